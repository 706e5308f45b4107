/*
 * Part of the replacement server that stands in for the app's unreachable backend, for tests and
 * the start: one request, with its query, its body parsed by Content-Type (form, multipart or JSON)
 * and its file parts.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {

    /** An error answer: status and JSON body. */
    static final class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, JsonObject body) {
            super(body.toString(), null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    /** "detail" gives {"detail":msg}; any other key gives {key:[msg]}. */
    static Fail fail(int status, String key, String msg) {
        JsonObject o = new JsonObject();
        if (key.equals("detail")) {
            o.addProperty(key, msg);
        } else {
            com.google.gson.JsonArray a = new com.google.gson.JsonArray();
            a.add(msg);
            o.add(key, a);
        }
        return new Fail(status, o);
    }

    static final class Part {
        final String name;
        final byte[] data;

        Part(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    final String method;
    final String[] seg;
    final Map<String, String> query = new HashMap<>();
    final JsonObject body = new JsonObject();
    final List<Part> files = new ArrayList<>();
    final boolean ar;
    final String host;
    final String token;
    JsonObject user;
    String cur;
    int status = 200;

    Req(HttpExchange ex, String path) throws IOException {
        method = ex.getRequestMethod().toUpperCase();
        String p = path.replaceAll("^/+|/+$", "");
        seg = p.isEmpty() ? new String[0] : p.split("/+");
        String lang = ex.getRequestHeaders().getFirst("Accept-Language");
        ar = lang != null && lang.toLowerCase().startsWith("ar");
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        token = auth == null ? null : auth.replaceFirst("(?i)^\\s*token\\s+", "").trim();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) parsePairs(raw, (k, v) -> query.put(k, v));
        String q = query.get("currency");
        cur = q == null || q.isEmpty() ? null : q.toUpperCase();
        byte[] data = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct.toLowerCase();
        if (data.length > 1 && data[0] == '-' && data[1] == '-') {
            multipart(data);
        } else if (data.length > 0) {
            String text = new String(data, StandardCharsets.UTF_8);
            if (ct.contains("json") || text.trim().startsWith("{")) {
                try {
                    JsonElement e = JsonParser.parseString(text);
                    if (e.isJsonObject()) {
                        e.getAsJsonObject().entrySet().forEach(en -> put(en.getKey(), en.getValue()));
                        return;
                    }
                } catch (RuntimeException notJson) {
                    // falls back to a form body
                }
            }
            parsePairs(text, (k, v) -> put(k, new JsonPrimitive(v)));
        }
    }

    private static void parsePairs(String s, java.util.function.BiConsumer<String, String> to) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            to.accept(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The boundary is read from the body's first line, so a wrong boundary header does no harm. */
    private void multipart(byte[] d) {
        int eol = indexOf(d, new byte[]{'\r', '\n'}, 0);
        if (eol < 0) return;
        byte[] delim = new String(d, 0, eol, StandardCharsets.ISO_8859_1).getBytes(StandardCharsets.ISO_8859_1);
        int pos = 0;
        while (true) {
            int start = pos + delim.length;
            if (start + 1 >= d.length || (d[start] == '-' && d[start + 1] == '-')) return;
            start += 2;
            int next = indexOf(d, delim, start);
            int head = indexOf(d, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) return;
            String headers = new String(d, start, head - start, StandardCharsets.UTF_8);
            byte[] value = java.util.Arrays.copyOfRange(d, head + 4, Math.max(head + 4, next - 2));
            String disposition = "";
            for (String h : headers.split("\r\n")) {
                if (h.toLowerCase().startsWith("content-disposition:")) disposition = h.substring(20);
            }
            Matcher n = NAME.matcher(disposition);
            if (n.find()) {
                if (FILENAME.matcher(disposition).find()) files.add(new Part(n.group(1), value));
                else put(n.group(1), new JsonPrimitive(new String(value, StandardCharsets.UTF_8)));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] d, byte[] p, int from) {
        outer:
        for (int i = from; i <= d.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (d[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Dotted keys become nested objects: "profile.about" is body.profile.about. */
    private void put(String key, JsonElement v) {
        String[] ks = key.split("\\.");
        JsonObject o = body;
        for (int i = 0; i < ks.length - 1; i++) {
            if (!(o.get(ks[i]) instanceof JsonObject)) o.add(ks[i], new JsonObject());
            o = o.getAsJsonObject(ks[i]);
        }
        o.add(ks[ks.length - 1], v);
    }

    JsonElement get(String key) {
        JsonElement e = body;
        for (String k : key.split("\\.")) {
            if (!(e instanceof JsonObject)) return null;
            e = ((JsonObject) e).get(k);
        }
        return e == null || e.isJsonNull() ? null : e;
    }

    boolean has(String key) {
        return get(key) != null;
    }

    String str(String key) {
        JsonElement e = get(key);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** "", "null" and absence give null; anything else must be a number. */
    Double num(String key) {
        String s = str(key);
        if (s == null || s.trim().isEmpty() || s.trim().equals("null")) return null;
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw fail(400, key, ar ? "يجب إدخال رقم صحيح." : "A valid number is required.");
        }
    }

    Integer id(String key) {
        Double d = num(key);
        return d == null ? null : d.intValue();
    }

    Boolean bool(String key) {
        String s = str(key);
        if (s == null) return null;
        if (s.equalsIgnoreCase("true")) return true;
        if (s.equalsIgnoreCase("false")) return false;
        return null;
    }

    Part file(String name) {
        for (Part p : files) if (p.name.equals(name)) return p;
        return null;
    }

    String q(String key) {
        String v = query.get(key);
        return v == null || v.isEmpty() ? null : v;
    }

    int seg(int i) {
        return Integer.parseInt(seg[i]);
    }

    String t(String en, String arabic) {
        return ar ? arabic : en;
    }
}
