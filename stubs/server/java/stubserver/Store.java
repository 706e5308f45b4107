/*
 * Part of the replacement server that stands in for the app's unreachable backend, for tests and
 * the start: the in-memory state (seed plus everything requests create), stored files, money,
 * time and distance helpers, and the JSON shapes the app's models read.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class Store {

    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZone(ZoneOffset.UTC);
    static final String[] TABLES = {"users", "properties", "ads", "favorites", "rates", "conversations", "messages",
            "tickets", "ticket_messages", "bills", "documents", "loyalty_logs", "news"};

    final Path seedFile;
    final Path seedMedia;
    final Path media;
    JsonObject seed;
    final Map<String, List<JsonObject>> db = new LinkedHashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    String loadedAt;
    int supportId;
    private int fileNo;

    Store(Path seedFile) throws IOException {
        this.seedFile = seedFile;
        this.seedMedia = seedFile.toAbsolutePath().getParent().resolve("media");
        this.media = Files.createTempDirectory("foracquire-media");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                wipe();
                Files.deleteIfExists(media);
            } catch (IOException e) {
                // left for the system's temp cleaning
            }
        }));
        load();
    }

    /** Deletes every stored file (the seed's own media stay where they are). */
    private void wipe() throws IOException {
        try (var walk = Files.walk(media)) {
            for (Path p : walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                if (!p.equals(media)) Files.delete(p);
            }
        }
    }

    void load() throws IOException {
        seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        db.clear();
        ids.clear();
        fileNo = 0;
        wipe();
        for (String t : TABLES) db.put(t, new ArrayList<>());
        loadedAt = now();
        for (JsonElement n : seed.getAsJsonArray("news")) {
            JsonObject o = n.getAsJsonObject().deepCopy();
            o.addProperty("views", 0);
            insert("news", o);
        }
        JsonObject su = seed.getAsJsonObject("support_user");
        JsonObject u = newUser(su.get("username").getAsString(), su.get("phone_number").getAsString(), su.get("email").getAsString(), "company");
        u.addProperty("activated", true);
        u.addProperty("voximplant_id", u.get("id").getAsString());
        supportId = u.get("id").getAsInt();
    }

    // ---- tables ----

    List<JsonObject> all(String table) {
        return db.get(table);
    }

    JsonObject find(String table, Integer id) {
        if (id == null) return null;
        for (JsonObject o : db.get(table)) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    JsonObject insert(String table, JsonObject rec) {
        int next = ids.getOrDefault(table, 0) + 1;
        if (rec.has("id")) next = Math.max(next - 1, rec.get("id").getAsInt());
        else rec.addProperty("id", next);
        ids.put(table, next);
        db.get(table).add(rec);
        return rec;
    }

    int nextId(String counter) {
        int n = ids.getOrDefault(counter, 0) + 1;
        ids.put(counter, n);
        return n;
    }

    JsonObject newUser(String username, String phone, String email, String type) {
        JsonObject p = obj("id", nextId("profiles"), "account_type", type, "about", "", "industry", "", "establishment_date", "", "avatar", "", "created_at", now());
        return insert("users", obj("username", username, "email", email == null ? "" : email, "phone_number", phone, "voximplant_id", "",
                "activated", false, "logged_in", false, "token", null, "code", null, "code_expires", null, "fcm_token", "", "profile", p));
    }

    JsonObject userByPhone(String phone) {
        String d = phone == null ? "" : phone.replaceAll("\\D", "");
        if (d.isEmpty()) return null;
        for (JsonObject u : all("users")) if (u.get("phone_number").getAsString().replaceAll("\\D", "").equals(d)) return u;
        return null;
    }

    JsonObject userByProfile(Integer profileId) {
        for (JsonObject u : all("users")) if (profileId != null && u.getAsJsonObject("profile").get("id").getAsInt() == profileId) return u;
        return null;
    }

    JsonObject userByToken(String token) {
        for (JsonObject u : all("users")) if (token.equals(str(u, "token"))) return u;
        return null;
    }

    /** An item of a seed list (e.g. "assets"), or of "search_data.sizes". */
    JsonObject seedItem(String section, Integer id) {
        if (id == null) return null;
        JsonElement e = section.startsWith("search_data.") ? seed.getAsJsonObject("search_data").get(section.substring(12)) : seed.get(section);
        for (JsonElement x : e.getAsJsonArray()) if (x.getAsJsonObject().get("id").getAsInt() == id) return x.getAsJsonObject();
        return null;
    }

    JsonObject subBusiness(Integer id) {
        for (JsonElement a : seed.getAsJsonArray("property_activities"))
            for (JsonElement s : a.getAsJsonObject().getAsJsonArray("sub_business"))
                if (id != null && s.getAsJsonObject().get("id").getAsInt() == id) return s.getAsJsonObject();
        return null;
    }

    JsonObject country(String code) {
        for (JsonElement c : seed.getAsJsonArray("countries"))
            if (c.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) return c.getAsJsonObject();
        return null;
    }

    /** An active ad past its expire_date becomes expired; run before every read. */
    void expire() {
        Instant now = Instant.now();
        for (JsonObject a : all("ads")) {
            if (str(a, "status").equals("active") && Instant.parse(str(a, "expire_date")).isBefore(now)) a.addProperty("status", "expired");
        }
    }

    // ---- files ----

    /** Stores bytes under /media/<dir>/ and answers the path the app loads. */
    String save(String dir, byte[] data) throws IOException {
        String name = (++fileNo) + "." + ext(data);
        Path d = media.resolve(dir);
        Files.createDirectories(d);
        Files.write(d.resolve(name), data);
        return "/media/" + dir + "/" + name;
    }

    String saveText(String dir, String name, String text) throws IOException {
        Path d = media.resolve(dir);
        Files.createDirectories(d);
        Files.writeString(d.resolve(name), text, StandardCharsets.UTF_8);
        return "/media/" + dir + "/" + name;
    }

    /** The file behind a /media/ path: a stored one first, then one shipped with the seed. */
    Path mediaFile(String rel) {
        for (Path root : new Path[]{media, seedMedia}) {
            Path f = root.resolve(rel).normalize();
            if (f.startsWith(root) && Files.isRegularFile(f)) return f;
        }
        return null;
    }

    static String ext(byte[] d) {
        String t = mime(d);
        return t.equals("image/png") ? "png" : t.equals("image/jpeg") ? "jpg" : t.equals("image/webp") ? "webp" : "bin";
    }

    static String mime(byte[] d) {
        if (d.length >= 4 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "image/png";
        if (d.length >= 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8 && (d[2] & 0xff) == 0xff) return "image/jpeg";
        if (d.length >= 12 && new String(d, 0, 4, StandardCharsets.ISO_8859_1).equals("RIFF")
                && new String(d, 8, 4, StandardCharsets.ISO_8859_1).equals("WEBP")) return "image/webp";
        return "application/octet-stream";
    }

    // ---- values ----

    static String now() {
        return TS.format(Instant.now());
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Integer intOrNull(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    static BigDecimal big(String s) {
        return new BigDecimal(s);
    }

    static String plain(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    BigDecimal rate(String currency) {
        JsonElement r = currency == null ? null : seed.getAsJsonObject("currencies").get(currency.toUpperCase());
        return r == null ? BigDecimal.ONE : r.getAsBigDecimal();
    }

    /** value × rate[from] ÷ rate[to], to 2 decimals; unchanged without a target currency. */
    String conv(String value, String from, String to) {
        if (to == null || to.equalsIgnoreCase(from)) return value;
        return plain(big(value).multiply(rate(from)).divide(rate(to), 2, RoundingMode.HALF_UP));
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0088 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ---- shapes ----

    private static final Gson TREE = new Gson();

    /** An object from key, value pairs; values become JSON as Gson writes them (null stays null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : TREE.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    static JsonObject page(List<JsonObject> items) {
        return obj("count", items.size(), "next", null, "previous", null, "results", arr(items));
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.has(k) ? src.get(k).deepCopy() : JsonNull.INSTANCE);
        return o;
    }

    JsonObject term(JsonObject t) {
        return t == null ? null : pick(t, "id", "arabic", "english");
    }

    JsonObject activity(JsonObject a) {
        if (a == null) return null;
        JsonObject o = pick(a, "id", "english_title", "arabic_title");
        o.addProperty("created_at", loadedAt);
        JsonArray subs = new JsonArray();
        if (a.has("sub_business")) a.getAsJsonArray("sub_business").forEach(s -> subs.add(term(s.getAsJsonObject())));
        o.add("sub_business", subs);
        return o;
    }

    JsonObject countryShape(String code, boolean ar) {
        JsonObject c = code == null || code.isEmpty() ? null : country(code);
        return c == null ? null : obj("code", c.get("code"), "name", c.get(ar ? "name_ar" : "name_en"));
    }

    double rateAverage(int userId) {
        double sum = 0;
        int n = 0;
        for (JsonObject r : all("rates")) {
            JsonObject ad = find("ads", r.get("ad").getAsInt());
            if (ad != null && ad.get("user").getAsInt() == userId) {
                sum += r.get("rate").getAsDouble();
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(sum / n * 100) / 100.0;
    }

    JsonObject user(JsonObject u, boolean withToken) {
        JsonObject o = pick(u, "id", "username", "email", "phone_number");
        o.addProperty("rate_average", rateAverage(u.get("id").getAsInt()));
        o.addProperty("voximplant_id", str(u, "voximplant_id"));
        o.addProperty("is_updated", false);
        JsonObject p = u.getAsJsonObject("profile");
        JsonObject po = pick(p, "id", "account_type", "about", "industry", "establishment_date", "avatar");
        boolean verified = all("documents").stream().anyMatch(d -> d.get("profile").getAsInt() == p.get("id").getAsInt());
        po.addProperty("is_verified", verified);
        po.addProperty("created_at", str(p, "created_at"));
        o.add("profile", po);
        if (withToken) o.addProperty("token", str(u, "token"));
        return o;
    }

    JsonObject user(int id) {
        return user(find("users", id), false);
    }

    JsonObject property(JsonObject p, String cur) {
        String from = str(p, "currency");
        JsonObject o = pick(p, "id", "title");
        String desc = str(p, "description");
        o.addProperty("excerpt", desc.length() > 100 ? desc.substring(0, 100) : desc);
        o.add("description", p.get("description"));
        o.add("establish_date", p.get("establish_date"));
        o.add("location", p.get("location").deepCopy());
        for (String k : new String[]{"addr_line1", "addr_line2", "is_confidential_location", "area", "street_width", "street_direction", "age"})
            o.add(k, p.get(k));
        o.addProperty("total_assets_estimated_value", conv(str(p, "total_assets_estimated_value"), from, cur));
        o.addProperty("evaluation_val", conv(str(p, "evaluation_val"), from, cur));
        JsonArray assets = new JsonArray();
        for (JsonElement a : p.getAsJsonArray("assets")) {
            JsonObject s = seedItem("assets", a.getAsInt());
            if (s != null) assets.add(pick(s, "id", "arabic_name", "english_name"));
        }
        o.add("assets", assets);
        o.add("keywords", p.get("keywords").deepCopy());
        o.add("pictures", p.get("pictures").deepCopy());
        JsonArray fin = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("financial_results")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            for (String k : new String[]{"total_expenses", "total_revenues", "net_profit"}) f.addProperty(k, conv(str(f, k), from, cur));
            fin.add(f);
        }
        o.add("financial_results", fin);
        o.add("property_activity", activity(seedItem("property_activities", intOrNull(p, "property_activity"))));
        JsonObject type = seedItem("property_types", intOrNull(p, "property_type"));
        o.add("property_type", type == null ? null : pick(type, "id", "arabic_title", "english_title"));
        o.add("created_at", p.get("created_at"));
        return o;
    }

    JsonObject favorite(int userId, int adId) {
        for (JsonObject f : all("favorites")) if (f.get("user").getAsInt() == userId && f.get("ad").getAsInt() == adId) return f;
        return null;
    }

    JsonObject ad(JsonObject a, Req r) {
        int id = a.get("id").getAsInt();
        String from = str(a, "currency");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.add("user", user(a.get("user").getAsInt()));
        o.add("property", property(find("properties", a.get("property").getAsInt()), r.cur));
        o.addProperty("objective", obj("objective", str(a, "objective"), "original_price", conv(str(a, "price"), from, r.cur)).toString());
        o.add("status", a.get("status"));
        o.add("is_sponsored", a.get("is_sponsored"));
        JsonObject fav = r.user == null ? null : favorite(r.user.get("id").getAsInt(), id);
        o.addProperty("is_favorite", fav != null);
        o.add("favorite_id", fav == null ? JsonNull.INSTANCE : fav.get("id"));
        List<JsonObject> rates = all("rates").stream().filter(x -> x.get("ad").getAsInt() == id).collect(Collectors.toList());
        o.addProperty("rates", rates.isEmpty() ? 0 : Math.round(rates.stream().mapToDouble(x -> x.get("rate").getAsDouble()).average().getAsDouble() * 100) / 100.0);
        o.add("views", a.get("views"));
        o.addProperty("favorites_count", all("favorites").stream().filter(x -> x.get("ad").getAsInt() == id).count());
        o.addProperty("conversations_count", all("conversations").stream().filter(x -> x.get("ad").getAsInt() == id).count());
        o.add("against_value", a.get("against_value"));
        o.add("cancelation_reason", a.get("cancelation_reason"));
        JsonArray reasons = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("reasons")) reasons.add(term(seedItem("req_reasons", e.getAsInt())));
        o.add("reasons", reasons);
        o.add("innovation_phase", term(seedItem("innovation_phases", intOrNull(a, "innovation_phase"))));
        o.add("sub_business", term(subBusiness(intOrNull(a, "sub_business"))));
        o.add("contactrepresentative_set", a.get("contactrepresentative_set").deepCopy());
        for (String k : new String[]{"start_date", "expire_date", "created_at"}) o.add(k, a.get(k));
        o.addProperty("total_actual_revenue", conv(str(a, "total_actual_revenue"), from, r.cur));
        o.add("duration", JsonNull.INSTANCE);
        o.add("thumbnail", a.get("thumbnail"));
        o.add("country", countryShape(str(a, "country"), r.ar));
        for (String k : new String[]{"is_for_sale", "is_for_raising", "is_buy", "is_innovator"}) o.add(k, a.get(k));
        return o;
    }

    JsonObject conversation(JsonObject c, int viewer) {
        int id = c.get("id").getAsInt();
        return obj("id", id, "from_user", user(c.get("from_user").getAsInt()), "to_user", user(c.get("to_user").getAsInt()), "is_from_system", false,
                "not_seen_count", all("messages").stream().filter(m -> m.get("conversation").getAsInt() == id
                        && m.get("to_user").getAsInt() == viewer && !m.get("seen").getAsBoolean()).count(),
                "created_at", c.get("updated_at"));
    }

    /** A chat message (key "conversation") or a ticket message (key "ticket"). */
    JsonObject message(JsonObject m) {
        String parent = m.has("ticket") ? "ticket" : "conversation";
        JsonObject o = obj("id", m.get("id"), parent, m.get(parent), "from_user", user(m.get("from_user").getAsInt()), "to_user", user(m.get("to_user").getAsInt()));
        for (String k : new String[]{"body", "type", "image", "location"}) o.add(k, m.get(k));
        String[] ll = str(m, "location").split(",", 2);
        o.addProperty("lat", ll[0].trim());
        o.addProperty("lng", ll.length > 1 ? ll[1].trim() : "0");
        o.add("created_at", m.get("created_at"));
        o.addProperty("is_from_system", false);
        o.addProperty("not_seen_count", 0);
        return o;
    }

    JsonObject ticket(JsonObject t) {
        int id = t.get("id").getAsInt();
        List<JsonObject> msgs = all("ticket_messages").stream().filter(m -> m.get("ticket").getAsInt() == id)
                .sorted(Comparator.comparing((JsonObject m) -> m.get("id").getAsInt()).reversed()).map(this::message).collect(Collectors.toList());
        return obj("id", id, "from_user", user(t.get("from_user").getAsInt()), "to_user", user(t.get("to_user").getAsInt()),
                "is_closed", t.get("is_closed"), "messages", arr(msgs), "created_at", t.get("created_at"));
    }

    JsonObject bill(JsonObject b, Req r) {
        JsonObject ad = ad(find("ads", b.get("ad").getAsInt()), r);
        ad.add("cancelation_reason", b.get("cancelation_reason"));
        return obj("id", b.get("id"), "ad_detail", ad, "created_at", b.get("created_at"), "is_payed", b.get("is_payed"),
                "attachment", "http://" + r.host + str(b, "attachment"), "receipt", b.get("receipt"));
    }

    JsonObject loyalty(JsonObject l) {
        JsonObject o = pick(l, "id", "points_count");
        o.add("incident", pick(seedItem("incidents", l.get("incident").getAsInt()), "id", "arabic_title", "english_title", "points"));
        o.add("created_at", l.get("created_at"));
        return o;
    }

    JsonObject news(JsonObject n) {
        return pick(n, "id", "arabic_title", "english_title", "arabic_introduction", "english_introduction",
                "arabic_details", "english_details", "picture", "views", "created", "active");
    }
}
