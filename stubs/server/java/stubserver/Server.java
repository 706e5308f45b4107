/*
 * The replacement server for the app's backend, which cannot be reached from here. Tests and the
 * start run it in their own JVM (ensureStarted) on 127.0.0.1, port from -Dforacquire.port (default
 * 8765), with state loaded from stubs/server/seed.json (or -Dforacquire.seed). Roots: /en/ (API),
 * /media/ (stored files), /maps/api/geocode/json (geocoding stand-in). See README.md.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

public final class Server {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static Server instance;

    private final HttpServer http;
    private final Store store;
    private final Api api;

    private Server(int port, Path seed) throws IOException {
        store = new Store(seed);
        api = new Api(store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        // Started from a daemon thread, so that the dispatcher thread it creates is a daemon too and
        // never keeps the JVM alive after the tests or the start end.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the server once per JVM and answers it. */
    public static synchronized Server ensureStarted() {
        if (instance == null) {
            try {
                instance = new Server(Integer.getInteger("foracquire.port", 8765),
                        Paths.get(System.getProperty("foracquire.seed", "stubs/server/seed.json")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    /** The running server (started if it was not). */
    public static Server get() {
        return ensureStarted();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The activation code last made for this phone and not yet used, or null. */
    public synchronized String activationCode(String phone) {
        JsonObject u = store.userByPhone(phone);
        return u == null ? null : Store.str(u, "code");
    }

    /** Test hook: changes a seed setting (e.g. ad_validity_days) until the next reset. */
    public synchronized void setting(String name, int value) {
        store.seed.getAsJsonObject("settings").addProperty(name, value);
    }

    /** Reloads the seed and drops everything requests created (users, ads, files, ...). */
    public synchronized void reset() {
        try {
            store.load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A copy of what the server now holds: one array per table (users, properties, ads, favorites,
     * rates, conversations, messages, tickets, ticket_messages, bills, documents, loyalty_logs, news),
     * with the stored records as kept (ids for references, money in the stored currency).
     */
    public synchronized JsonObject snapshot() {
        store.expire();
        JsonObject o = new JsonObject();
        store.db.forEach((name, rows) -> {
            JsonArray a = new JsonArray();
            rows.forEach(x -> a.add(x.deepCopy()));
            o.add(name, a);
        });
        return o;
    }

    /** One table of snapshot(). */
    public JsonArray table(String name) {
        return snapshot().getAsJsonArray(name);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                byte[] data;
                synchronized (this) {
                    Path f = store.mediaFile(path.substring(7));
                    data = f == null ? null : Files.readAllBytes(f);
                }
                if (data != null) {
                    send(ex, 200, path.endsWith(".txt") ? "text/plain; charset=utf-8" : Store.mime(data), data);
                    return;
                }
            }
            int status;
            JsonObject body;
            try {
                Req r = new Req(ex, path.startsWith("/en/") ? path.substring(4) : "");
                synchronized (this) {
                    if (path.startsWith("/en/")) body = api.handle(r);
                    else if (path.replaceAll("/+$", "").equals("/maps/api/geocode/json")) body = api.geocode(r);
                    else throw Req.fail(404, "detail", "No such file.");
                }
                status = r.status;
            } catch (Req.Fail f) {
                status = f.status;
                body = f.body;
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                status = 500;
                body = new JsonObject();
                body.addProperty("detail", "Server error.");
            }
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        ex.getResponseBody().write(data);
    }

    /** Runs the server alone: optional argument = port. */
    public static void main(String[] args) throws InterruptedException {
        if (args.length > 0) System.setProperty("foracquire.port", args[0]);
        Server s = ensureStarted();
        System.out.println("Replacement server on http://127.0.0.1:" + s.port() + "/en/");
        Thread.currentThread().join();
    }
}
