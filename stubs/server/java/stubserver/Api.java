/*
 * Part of the replacement server that stands in for the app's unreachable backend, for tests and
 * the start: routing of the /en/ API and the work behind each endpoint, plus the geocoding stand-in.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import static stubserver.Store.obj;
import static stubserver.Store.str;

final class Api {

    private static final String PROPERTY_DEFAULTS = "{\"title\":\"\",\"description\":\"\",\"establish_date\":\"\",\"addr_line1\":\"\","
            + "\"addr_line2\":\"\",\"area\":\"\",\"street_width\":\"\",\"street_direction\":\"\",\"age\":\"\",\"is_confidential_location\":false,"
            + "\"currency\":\"SAR\",\"total_assets_estimated_value\":\"0\",\"evaluation_val\":\"0\",\"assets\":[],\"keywords\":[],\"pictures\":[],"
            + "\"financial_results\":[],\"property_activity\":null,\"property_type\":null}";
    private static final String AD_DEFAULTS = "{\"objective\":\"\",\"price\":\"0\",\"currency\":\"SAR\",\"is_sponsored\":false,\"views\":0,"
            + "\"against_value\":0,\"cancelation_reason\":0,\"reasons\":[],\"innovation_phase\":null,\"sub_business\":null,"
            + "\"contactrepresentative_set\":[],\"total_actual_revenue\":\"0\",\"thumbnail\":\"\",\"country\":\"\","
            + "\"is_for_sale\":false,\"is_for_raising\":false,\"is_buy\":false,\"is_innovator\":false}";

    private final Store s;
    private final SecureRandom rnd = new SecureRandom();

    Api(Store s) {
        this.s = s;
    }

    JsonObject handle(Req r) throws IOException {
        s.expire();
        if (r.token != null) {
            r.user = s.userByToken(r.token);
            if (r.user == null) throw unauthorized();
        }
        StringBuilder k = new StringBuilder(r.method).append(' ');
        for (int i = 0; i < r.seg.length; i++) k.append(i == 0 ? "" : "/").append(r.seg[i].matches("\\d{1,9}") ? "*" : r.seg[i]);
        switch (k.toString()) {
            case "POST api/auth/register": return register(r);
            case "POST api/auth/gencode": return gencode(r);
            case "POST api/auth/login": return login(r);
            case "POST documents": return document(r);
            case "GET users/*": me(r); return s.user(found(r, "users", r.seg(1)), false);
            case "PUT users/*": return updateUser(r);
            case "GET packages/basic-data": return Store.page(map(s.seed.getAsJsonArray("countries"), c -> basicData(c, r)));
            case "GET ads/property-activities": return Store.page(map(s.seed.getAsJsonArray("property_activities"), s::activity));
            case "GET ads/innovation-phase": return Store.page(map(s.seed.getAsJsonArray("innovation_phases"), s::term));
            case "GET ads/property-types": return Store.page(map(s.seed.getAsJsonArray("property_types"), t -> Store.pick(t, "id", "arabic_title", "english_title")));
            case "GET ads/assets": return Store.page(map(s.seed.getAsJsonArray("assets"), t -> Store.pick(t, "id", "arabic_name", "english_name")));
            case "GET ads/req-reasons": return Store.page(map(s.seed.getAsJsonArray("req_reasons"), s::term));
            case "GET ads/cancel-reasons": return Store.page(map(s.seed.getAsJsonArray("cancel_reasons"), s::term));
            case "GET search-data": return searchData();
            case "GET terms": return terms();
            case "GET basic_data/contact-us": return contactUs();
            case "GET ads": return ads(r);
            case "GET ads/*": {
                JsonObject a = found(r, "ads", r.seg(1));
                a.addProperty("views", a.get("views").getAsInt() + 1);
                return s.ad(a, r);
            }
            case "POST ads/properties": return saveProperty(r, true);
            case "PUT ads/properties/*": return saveProperty(r, false);
            case "POST ads/create": return saveAd(r, true);
            case "PUT ads/create/*": return saveAd(r, false);
            case "POST upload": return upload(r);
            case "POST ads/favorites": return addFavorite(r);
            case "DELETE ads/favorites/*": {
                s.all("favorites").remove(owned(r, "favorites", r.seg(2), "user"));
                return new JsonObject();
            }
            case "POST ads/rates": return rate(r);
            case "POST search": return search(r);
            case "GET msgs/conversations": return conversations(r);
            case "POST msgs/conversation/create": return createConversation(r);
            case "GET msgs/list": return listMessages(r);
            case "POST msgs/create": return createMessage(r);
            case "GET tickets/tickets": {
                int me = meId(r);
                return Store.page(newest(s.all("tickets"), t -> t.get("from_user").getAsInt() == me, s::ticket));
            }
            case "POST tickets/tickets": return createTicket(r);
            case "GET tickets/tickets/*": return s.ticket(owned(r, "tickets", r.seg(2), "from_user"));
            case "PUT tickets/tickets/*": {
                JsonObject t = owned(r, "tickets", r.seg(2), "from_user");
                Boolean closed = r.bool("is_closed");
                if (closed != null) t.addProperty("is_closed", closed);
                return s.ticket(t);
            }
            case "POST tickets/messages": return ticketMessage(r);
            case "GET ads/bills": {
                int me = meId(r);
                return Store.page(newest(s.all("bills"), b -> b.get("user").getAsInt() == me, b -> s.bill(b, r)));
            }
            case "PUT ads/bills/*": return payBill(r);
            case "GET loyalty/logs": {
                int me = meId(r);
                return Store.page(newest(s.all("loyalty_logs"), l -> l.get("user").getAsInt() == me, s::loyalty));
            }
            case "GET news": {
                List<JsonObject> l = new ArrayList<>(s.all("news"));
                l.sort(Comparator.comparing((JsonObject n) -> str(n, "created")).reversed());
                return Store.page(l.stream().map(s::news).collect(Collectors.toList()));
            }
            case "GET news/*": {
                JsonObject n = found(r, "news", r.seg(1));
                n.addProperty("views", n.get("views").getAsInt() + 1);
                return s.news(n);
            }
            default:
                throw Req.fail(404, "detail", r.t("No such page.", "لا توجد صفحة بهذا العنوان."));
        }
    }

    // ---- helpers ----

    static Req.Fail unauthorized() {
        return Req.fail(401, "detail", "Invalid token.");
    }

    static Req.Fail forbidden(Req r) {
        return Req.fail(403, "detail", r.t("You do not have permission to perform this action.", "ليس لديك صلاحية لتنفيذ هذا الإجراء."));
    }

    static Req.Fail required(Req r, String key) {
        return Req.fail(400, key, r.t("This field is required.", "هذا الحقل مطلوب."));
    }

    static Req.Fail invalid(Req r, String key) {
        return Req.fail(400, key, r.t("Invalid choice.", "اختيار غير صحيح."));
    }

    JsonObject me(Req r) {
        if (r.user == null) throw unauthorized();
        return r.user;
    }

    int meId(Req r) {
        return me(r).get("id").getAsInt();
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty() || v.trim().equals("null");
    }

    static String nonBlank(String v) {
        return blank(v) ? null : v.trim();
    }

    /** The record with that id, or 404 "No such <thing>." (never the words that mean "not registered"). */
    JsonObject found(Req r, String table, Integer id) {
        JsonObject o = s.find(table, id);
        if (o == null) {
            String thing = table.equals("news") ? "news item" : table.equals("properties") ? "property" : table.replaceAll("s$", "");
            throw Req.fail(404, "detail", r.t("No such " + thing + ".", "العنصر المطلوب غير موجود."));
        }
        return o;
    }

    /** A record that the caller owns through ownerKey; 401 for guests, 403 for others. */
    JsonObject owned(Req r, String table, Integer id, String ownerKey) {
        int me = meId(r);
        JsonObject o = found(r, table, id);
        if (o.get(ownerKey).getAsInt() != me) throw forbidden(r);
        return o;
    }

    void checkCaller(Req r, String key, int me) {
        Integer v = r.id(key);
        if (v != null && v != me) throw forbidden(r);
    }

    static List<JsonObject> map(JsonArray a, Function<JsonObject, JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        a.forEach(e -> l.add(f.apply(e.getAsJsonObject())));
        return l;
    }

    static List<JsonObject> newest(List<JsonObject> src, java.util.function.Predicate<JsonObject> keep, Function<JsonObject, JsonObject> shape) {
        return src.stream().filter(keep).sorted(Comparator.comparing((JsonObject o) -> o.get("id").getAsInt()).reversed())
                .map(shape).collect(Collectors.toList());
    }

    static void commit(JsonObject target, JsonObject work) {
        work.entrySet().forEach(e -> target.add(e.getKey(), e.getValue()));
    }

    /** Money from a request value: digits with optional decimals and sign; blank is "0". */
    String money(Req r, String key, JsonElement e) {
        String v = e == null || e.isJsonNull() ? "" : e.getAsString().replace(",", "").trim();
        if (blank(v)) return "0";
        try {
            return Store.plain(new BigDecimal(v));
        } catch (NumberFormatException x) {
            throw Req.fail(400, key, r.t("A valid number is required.", "يجب إدخال رقم صحيح."));
        }
    }

    static double[] point(String latLng) {
        if (latLng == null) return null;
        String[] p = latLng.split(",");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    double distance(JsonObject ad, double[] from) {
        JsonArray loc = s.find("properties", ad.get("property").getAsInt()).getAsJsonArray("location");
        return Store.km(from[0], from[1], loc.get(0).getAsDouble(), loc.get(1).getAsDouble());
    }

    static Comparator<JsonObject> byNewest() {
        return Comparator.comparing((JsonObject a) -> str(a, "created_at")).thenComparing(a -> a.get("id").getAsInt()).reversed();
    }

    static List<String> items(JsonElement e) {
        List<String> l = new ArrayList<>();
        if (e == null) return l;
        if (e.isJsonArray()) e.getAsJsonArray().forEach(x -> l.add(x.getAsString().trim()));
        else for (String x : e.getAsString().replaceAll("[\\[\\]\"]", "").split(",")) l.add(x.trim());
        l.removeIf(String::isEmpty);
        return l;
    }

    static Set<Integer> ids(Req r, String key) {
        Set<Integer> set = new HashSet<>();
        for (String x : items(r.get(key))) {
            try {
                set.add((int) Double.parseDouble(x));
            } catch (NumberFormatException e) {
                throw invalid(r, key);
            }
        }
        return set;
    }

    void award(int userId, String event) {
        for (JsonElement e : s.seed.getAsJsonArray("incidents")) {
            JsonObject inc = e.getAsJsonObject();
            if (!event.equals(str(inc, "event"))) continue;
            int prev = 0;
            for (JsonObject l : s.all("loyalty_logs")) if (l.get("user").getAsInt() == userId) prev = l.get("points_count").getAsInt();
            s.insert("loyalty_logs", obj("user", userId, "incident", inc.get("id"), "points", inc.get("points"),
                    "points_count", prev + inc.get("points").getAsInt(), "created_at", Store.now()));
        }
    }

    // ---- accounts ----

    JsonObject register(Req r) throws IOException {
        String type = r.str("profile.account_type");
        List<String> need = new ArrayList<>(List.of("username", "phone_number", "profile.account_type"));
        if ("company".equals(type)) need.addAll(List.of("profile.industry", "profile.establishment_date"));
        JsonObject err = new JsonObject();
        for (String k : need) if (blank(r.str(k))) err.add(k, required(r, k).body.get(k));
        if (!blank(type) && !type.equals("individual") && !type.equals("company")) err.add("profile.account_type", invalid(r, "x").body.get("x"));
        if (err.size() > 0) throw new Req.Fail(400, err);
        if (s.userByPhone(r.str("phone_number")) != null) throw Req.fail(400, "phone_number", "user with this phone number already exists.");
        JsonObject u = s.newUser(r.str("username").trim(), r.str("phone_number").trim(), r.str("email"), type);
        JsonObject p = u.getAsJsonObject("profile");
        for (String k : new String[]{"about", "industry", "establishment_date"}) if (r.has("profile." + k)) p.addProperty(k, r.str("profile." + k));
        Req.Part avatar = r.file("profile.avatar");
        if (avatar != null && avatar.data.length > 0) p.addProperty("avatar", s.save("avatars", avatar.data));
        if (r.has("fcm_token")) u.addProperty("fcm_token", r.str("fcm_token"));
        r.status = 201;
        return obj("status", true, "user", s.user(u, false));
    }

    JsonObject gencode(Req r) {
        JsonObject u = s.userByPhone(r.str("phone_number"));
        if (u == null) throw Req.fail(404, "detail", "Not found.");
        String c = String.format(Locale.ROOT, "%04d", rnd.nextInt(10000));
        int ttl = s.seed.getAsJsonObject("settings").get("code_ttl_minutes").getAsInt();
        u.addProperty("code", c);
        u.addProperty("code_expires", Store.TS.format(Instant.now().plus(ttl, ChronoUnit.MINUTES)));
        System.out.println("ACTIVATION CODE " + str(u, "phone_number") + " " + c);
        return obj("detail", "sent", "phone_number", str(u, "phone_number"));
    }

    JsonObject login(Req r) {
        JsonObject u = s.userByPhone(r.str("phone_number"));
        if (u == null) throw Req.fail(404, "detail", "Not found.");
        String want = str(u, "code"), got = r.str("code");
        if (want == null || got == null || !want.equals(got.trim()) || Instant.parse(str(u, "code_expires")).isBefore(Instant.now()))
            throw Req.fail(400, "code", r.t("Invalid or expired activation code.", "رمز التفعيل غير صحيح أو انتهت صلاحيته."));
        u.add("code", JsonNull.INSTANCE);
        u.add("code_expires", JsonNull.INSTANCE);
        u.addProperty("activated", true);
        if (str(u, "token") == null) {
            byte[] b = new byte[20];
            rnd.nextBytes(b);
            StringBuilder t = new StringBuilder();
            for (byte x : b) t.append(String.format(Locale.ROOT, "%02x", x));
            u.addProperty("token", t.toString());
        }
        u.addProperty("voximplant_id", u.get("id").getAsString());
        if (r.has("fcm_token")) u.addProperty("fcm_token", r.str("fcm_token"));
        if (!u.get("logged_in").getAsBoolean()) {
            u.addProperty("logged_in", true);
            award(u.get("id").getAsInt(), "register");
        }
        return obj("status", true, "user", s.user(u, true));
    }

    JsonObject document(Req r) throws IOException {
        Integer pid = r.id("profile");
        if (pid == null) throw required(r, "profile");
        JsonObject owner = s.userByProfile(pid);
        if (owner == null) throw Req.fail(404, "detail", r.t("No such profile.", "الملف المطلوب غير موجود."));
        if (r.user == null ? owner.get("logged_in").getAsBoolean() : r.user != owner) throw forbidden(r);
        Req.Part f = r.file("document");
        if (f == null || f.data.length == 0) throw Req.fail(400, "document", r.t("No file was submitted.", "لم يتم إرفاق ملف."));
        JsonObject d = s.insert("documents", obj("profile", pid, "document", s.save("documents", f.data),
                "is_auth_letter", Boolean.TRUE.equals(r.bool("is_auth_letter")), "created_at", Store.now()));
        r.status = 201;
        return Store.pick(d, "id", "profile", "document", "is_auth_letter", "created_at");
    }

    JsonObject updateUser(Req r) throws IOException {
        JsonObject u = owned(r, "users", r.seg(1), "id");
        boolean changed = false;
        for (String k : new String[]{"username", "email", "profile.about", "profile.industry", "profile.establishment_date"}) {
            if (!r.has(k)) continue;
            JsonObject target = k.startsWith("profile.") ? u.getAsJsonObject("profile") : u;
            String key = k.substring(k.indexOf('.') + 1), v = r.str(k);
            if (!v.equals(str(target, key))) {
                target.addProperty(key, v);
                changed = true;
            }
        }
        Req.Part avatar = r.file("profile.avatar");
        if (avatar != null && avatar.data.length > 0) {
            u.getAsJsonObject("profile").addProperty("avatar", s.save("avatars", avatar.data));
            changed = true;
        }
        JsonObject o = s.user(u, false);
        o.addProperty("is_updated", changed);
        return o;
    }

    // ---- lookups ----

    JsonObject basicData(JsonObject c, Req r) {
        return obj("id", c.get("id"), "country", s.countryShape(str(c, "code"), r.ar), "lat", c.get("lat"), "lng", c.get("lng"),
                "currency_currency", c.get("currency"));
    }

    JsonObject searchData() {
        JsonObject sd = s.seed.getAsJsonObject("search_data"), o = new JsonObject();
        o.add("sorting", Store.arr(map(sd.getAsJsonArray("sorting"), x -> Store.pick(x, "id", "arabic_value", "english_value"))));
        o.add("sizes", Store.arr(map(sd.getAsJsonArray("sizes"), s::activity)));
        o.add("distances", Store.arr(map(sd.getAsJsonArray("distances"), x -> Store.pick(x, "id", "distance"))));
        o.add("creation_times", Store.arr(map(sd.getAsJsonArray("creation_times"), x -> Store.pick(x, "id", "arabic_value", "english_value"))));
        return o;
    }

    JsonObject terms() {
        JsonObject t = s.seed.getAsJsonObject("terms"), o = new JsonObject();
        for (String k : new String[]{"about", "terms", "policy", "pledges"}) o.add(k, Store.pick(t.getAsJsonObject(k), "arabic", "english"));
        return o;
    }

    JsonObject contactUs() {
        JsonElement c = s.seed.get("contact_us");
        JsonArray a = c.isJsonArray() ? c.getAsJsonArray() : new JsonArray();
        if (c.isJsonObject()) a.add(c);
        return Store.page(map(a, x -> Store.pick(x, "id", "phone_number", "email")));
    }

    // ---- ads ----

    JsonObject ads(Req r) {
        List<JsonObject> l = new ArrayList<>(s.all("ads"));
        boolean active = "active".equals(r.q("ads"));
        if (active) l.removeIf(a -> !str(a, "status").equals("active"));
        if ("yes".equals(r.q("my-ads"))) {
            int me = meId(r);
            l.removeIf(a -> a.get("user").getAsInt() != me);
        }
        if ("yes".equals(r.q("fav-ads"))) {
            int me = meId(r);
            l.removeIf(a -> s.favorite(me, a.get("id").getAsInt()) == null);
        }
        if (r.q("user_pk") != null) {
            Integer pk = r.q("user_pk").matches("\\d{1,9}") ? Integer.valueOf(r.q("user_pk")) : null;
            l.removeIf(a -> !Integer.valueOf(a.get("user").getAsInt()).equals(pk));
        }
        l.sort(byNewest());
        double[] loc = point(r.q("location"));
        if (active && loc != null) l.sort(Comparator.comparingDouble(a -> distance(a, loc)));
        return Store.page(l.stream().map(a -> s.ad(a, r)).collect(Collectors.toList()));
    }

    JsonObject saveProperty(Req r, boolean create) {
        int me = meId(r);
        JsonObject p = create ? null : owned(r, "properties", r.seg(2), "user");
        JsonObject w = create ? JsonParser.parseString(PROPERTY_DEFAULTS).getAsJsonObject() : p.deepCopy();
        if (create) {
            w.addProperty("user", me);
            w.addProperty("created_at", Store.now());
        }
        String old = str(w, "currency"), cur = nonBlank(r.str("currency"));
        if (cur == null) cur = r.cur != null ? r.cur : old;
        cur = cur.toUpperCase();
        if (!cur.equals(old)) {
            for (String k : new String[]{"total_assets_estimated_value", "evaluation_val"}) w.addProperty(k, s.conv(str(w, k), old, cur));
            for (JsonElement f : w.getAsJsonArray("financial_results"))
                for (String k : new String[]{"total_expenses", "total_revenues", "net_profit"})
                    f.getAsJsonObject().addProperty(k, s.conv(str(f.getAsJsonObject(), k), old, cur));
        }
        w.addProperty("currency", cur);
        for (String k : new String[]{"title", "description", "establish_date", "addr_line1", "addr_line2", "area", "street_width", "street_direction", "age"})
            if (r.has(k)) w.addProperty(k, r.str(k));
        if (r.bool("is_confidential_location") != null) w.addProperty("is_confidential_location", r.bool("is_confidential_location"));
        for (String k : new String[]{"total_assets_estimated_value", "evaluation_val"}) if (r.has(k)) w.addProperty(k, money(r, k, r.get(k)));
        if (r.has("location")) w.add("location", location(r));
        if (r.has("keywords")) {
            JsonArray kw = new JsonArray();
            JsonElement e = r.get("keywords");
            List<String> words = e.isJsonArray() ? new ArrayList<>() : items(e);
            if (e.isJsonArray()) e.getAsJsonArray().forEach(x -> words.add(x.isJsonObject() ? str(x.getAsJsonObject(), "word") : x.getAsString()));
            for (String word : words) {
                if (blank(word)) continue;
                kw.add(obj("word", word.trim()));
            }
            w.add("keywords", kw);
        }
        if (r.has("assets")) {
            JsonArray a = new JsonArray();
            for (int id : ids(r, "assets")) if (s.seedItem("assets", id) != null) a.add(id);
            w.add("assets", a);
        }
        for (String k : new String[]{"property_type", "property_activity"}) {
            if (!r.has(k)) continue;
            Integer id = r.id(k);
            if (id != null && s.seedItem(k.equals("property_type") ? "property_types" : "property_activities", id) == null) throw invalid(r, k);
            w.add(k, id == null ? JsonNull.INSTANCE : new JsonPrimitive(id));
        }
        if (r.has("financial_results")) {
            JsonArray fin = new JsonArray();
            JsonElement e = r.get("financial_results");
            if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) {
                JsonObject in = x.getAsJsonObject();
                JsonObject f = obj("id", s.nextId("financial_results"), "year", blank(str(in, "year")) ? 0 : (int) in.get("year").getAsDouble());
                for (String k : new String[]{"total_expenses", "total_revenues", "net_profit"}) f.addProperty(k, money(r, "financial_results", in.get(k)));
                f.addProperty("created_at", Store.now());
                fin.add(f);
            }
            w.add("financial_results", fin);
        }
        if (blank(str(w, "title"))) throw required(r, "title");
        if (!w.has("location")) throw required(r, "location");
        if (w.get("property_activity").isJsonNull()) throw required(r, "property_activity");
        if (create) s.insert("properties", w);
        else commit(p, w);
        r.status = create ? 201 : 200;
        return s.property(create ? w : p, r.cur);
    }

    JsonArray location(Req r) {
        JsonElement e = r.get("location");
        if (e.isJsonObject()) e = e.getAsJsonObject().get("coordinates");
        JsonArray out = new JsonArray();
        try {
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsDouble());
            else if (e != null) for (String x : e.getAsString().split(",")) out.add(Double.parseDouble(x.trim()));
        } catch (RuntimeException bad) {
            out = new JsonArray();
        }
        if (out.size() != 2) throw Req.fail(400, "location", r.t("Give two coordinates, latitude first.", "أدخل الإحداثيين: خط العرض أولا."));
        return out;
    }

    JsonObject saveAd(Req r, boolean create) throws IOException {
        int me = meId(r);
        JsonObject a = create ? null : owned(r, "ads", r.seg(2), "user");
        checkCaller(r, "user", me);
        JsonObject w = create ? JsonParser.parseString(AD_DEFAULTS).getAsJsonObject() : a.deepCopy();
        if (create) {
            w.addProperty("user", me);
            w.addProperty("created_at", Store.now());
            restart(w);
        }
        if (create || r.has("property")) {
            Integer pid = r.id("property");
            if (pid == null) throw required(r, "property");
            JsonObject p = s.find("properties", pid);
            if (p == null) throw invalid(r, "property");
            if (p.get("user").getAsInt() != me) throw forbidden(r);
            w.addProperty("property", pid);
        }
        String cur = nonBlank(r.str("currency"));
        if (cur != null) {
            cur = cur.toUpperCase();
            String old = str(w, "currency");
            for (String k : new String[]{"price", "total_actual_revenue"}) w.addProperty(k, s.conv(str(w, k), old, cur));
            w.addProperty("currency", cur);
        }
        if (r.has("objective")) {
            JsonObject o;
            try {
                o = JsonParser.parseString(r.str("objective")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw invalid(r, "objective");
            }
            if (o.has("objective") && !o.get("objective").isJsonNull()) w.addProperty("objective", o.get("objective").getAsString());
            JsonElement price = o.has("price") ? o.get("price") : o.get("original_price");
            if (price != null && !price.isJsonNull()) w.addProperty("price", money(r, "objective", price));
        }
        if (blank(str(w, "objective")) && r.has("type")) w.addProperty("objective", r.str("type"));
        if (blank(str(w, "objective"))) throw required(r, "objective");
        if (r.has("request_reasons")) {
            JsonArray reasons = new JsonArray();
            for (int id : ids(r, "request_reasons")) {
                if (s.seedItem("req_reasons", id) == null) throw invalid(r, "request_reasons");
                reasons.add(id);
            }
            w.add("reasons", reasons);
        }
        for (String k : new String[]{"is_sponsored", "is_for_sale", "is_for_raising", "is_buy", "is_innovator"})
            if (r.bool(k) != null) w.addProperty(k, r.bool(k));
        if (r.has("total_actual_revenue")) w.addProperty("total_actual_revenue", money(r, "total_actual_revenue", r.get("total_actual_revenue")));
        if (r.has("country")) w.addProperty("country", r.str("country").trim().toUpperCase());
        Integer against = r.id("against_value");
        if (against != null) {
            if (against < 0 || against > 100) throw Req.fail(400, "against_value", r.t("Give a value from 0 to 100.", "أدخل قيمة من 0 إلى 100."));
            w.addProperty("against_value", against);
        }
        if (r.has("sub_business")) {
            Integer id = r.id("sub_business");
            if (id != null && s.subBusiness(id) == null) throw invalid(r, "sub_business");
            w.add("sub_business", id == null ? JsonNull.INSTANCE : new JsonPrimitive(id));
        }
        if (r.has("innovation_phase")) {
            Integer id = r.id("innovation_phase");
            if (id != null && s.seedItem("innovation_phases", id) == null) throw invalid(r, "innovation_phase");
            w.add("innovation_phase", id == null ? JsonNull.INSTANCE : new JsonPrimitive(id));
        }
        JsonElement rep = r.get("contactrepresentative_set");
        if (rep != null && rep.isJsonArray() && rep.getAsJsonArray().size() > 0) rep = rep.getAsJsonArray().get(rep.getAsJsonArray().size() - 1);
        if (rep != null && rep.isJsonObject()) {
            String name = str(rep.getAsJsonObject(), "name"), phone = str(rep.getAsJsonObject(), "phone_number");
            if (!blank(name) || !blank(phone)) {
                w.getAsJsonArray("contactrepresentative_set").add(obj("id", s.nextId("representatives"),
                        "name", name == null ? "" : name, "phone_number", phone == null ? "" : phone));
            }
        }
        Req.Part thumb = r.file("thumbnail");
        if (thumb != null && thumb.data.length > 0) w.addProperty("thumbnail", s.save("ads", thumb.data));
        String st = nonBlank(r.str("status"));
        JsonObject commission = null;
        if (create) {
            w.addProperty("status", "pending".equals(st) ? "pending" : "active");
        } else if (st != null && !st.equals(str(w, "status"))) {
            if (st.equals("active")) {
                restart(w);
                w.addProperty("cancelation_reason", 0);
            } else if (st.equals("cancelled")) {
                Integer id = r.id("cancelation_reason");
                JsonObject reason = s.seedItem("cancel_reasons", id);
                if (reason == null) throw id == null ? required(r, "cancelation_reason") : invalid(r, "cancelation_reason");
                w.addProperty("cancelation_reason", id);
                if (reason.has("commission") && reason.get("commission").getAsBoolean()) commission = reason;
            } else {
                throw Req.fail(400, "status", r.t("This status cannot be set.", "لا يمكن تعيين هذه الحالة."));
            }
            w.addProperty("status", st);
        }
        if (create) {
            a = s.insert("ads", w);
            award(me, "publish_ad");
            r.status = 201;
        } else {
            commit(a, w);
        }
        if (commission != null) bill(a, commission);
        return s.ad(a, r);
    }

    void restart(JsonObject ad) {
        Instant now = Instant.now();
        int days = s.seed.getAsJsonObject("settings").get("ad_validity_days").getAsInt();
        ad.addProperty("start_date", Store.TS.format(now));
        ad.addProperty("expire_date", Store.TS.format(now.plus(days, ChronoUnit.DAYS)));
    }

    void bill(JsonObject ad, JsonObject reason) throws IOException {
        JsonObject b = s.insert("bills", obj("user", ad.get("user"), "ad", ad.get("id"), "cancelation_reason", reason.get("id"),
                "is_payed", false, "receipt", "", "created_at", Store.now()));
        JsonObject p = s.find("properties", ad.get("property").getAsInt());
        String text = "Bill #" + b.get("id").getAsInt() + "\n"
                + "Ad #" + ad.get("id").getAsInt() + ": " + str(p, "title") + "\n"
                + "Reason: " + str(reason, "english") + " / " + str(reason, "arabic") + "\n"
                + "Commission due for a deal closed through the app.\n"
                + "Issued: " + str(b, "created_at") + "\n"
                + "Ad period: " + str(ad, "start_date") + " - " + str(ad, "expire_date") + "\n";
        b.addProperty("attachment", s.saveText("bills", b.get("id").getAsInt() + ".txt", text));
    }

    JsonObject upload(Req r) throws IOException {
        JsonObject p = owned(r, "properties", r.id("property"), "user");
        List<Req.Part> parts = r.files.stream().filter(f -> f.name.startsWith("pictures"))
                .sorted(Comparator.comparingLong(f -> f.name.replaceAll("\\D", "").isEmpty() ? 0 : Long.parseLong(f.name.replaceAll("\\D", ""))))
                .collect(Collectors.toList());
        JsonArray pics = new JsonArray();
        for (Req.Part f : parts) pics.add(obj("id", s.nextId("pictures"), "picture", s.save("pictures", f.data)));
        p.add("pictures", pics);
        r.status = 201;
        return obj("property", p.get("id"), "pictures", pics.deepCopy());
    }

    // ---- favourites, rates ----

    JsonObject addFavorite(Req r) {
        int me = meId(r);
        checkCaller(r, "user", me);
        Integer adId = r.id("ad");
        if (adId == null) throw required(r, "ad");
        found(r, "ads", adId);
        JsonObject f = s.favorite(me, adId);
        if (f == null) {
            f = s.insert("favorites", obj("user", me, "ad", adId, "created_at", Store.now()));
            r.status = 201;
        }
        return Store.pick(f, "id", "user", "ad", "created_at");
    }

    JsonObject rate(Req r) {
        int me = meId(r);
        checkCaller(r, "user", me);
        Integer adId = r.id("ad");
        if (adId == null) throw required(r, "ad");
        JsonObject ad = found(r, "ads", adId);
        if (ad.get("user").getAsInt() == me) throw Req.fail(400, "detail", r.t("You cannot rate your own ad.", "لا يمكنك تقييم إعلانك."));
        Double value = r.num("rate");
        if (value == null) throw required(r, "rate");
        if (value < 1 || value > 5) throw Req.fail(400, "rate", r.t("Give a rate from 1 to 5.", "اختر تقييما من 1 إلى 5."));
        JsonObject rec = null;
        for (JsonObject x : s.all("rates")) if (x.get("ad").getAsInt() == adId && x.get("user").getAsInt() == me) rec = x;
        if (rec == null) {
            rec = s.insert("rates", obj("ad", adId, "user", me, "created_at", Store.now()));
            r.status = 201;
        }
        rec.addProperty("rate", value);
        return Store.pick(rec, "id", "ad", "user", "rate");
    }

    // ---- search ----

    JsonObject search(Req r) {
        String cur = nonBlank(r.str("currency"));
        if (cur != null) r.cur = cur.toUpperCase();
        JsonElement le = r.get("location");
        double[] loc = null;
        if (le != null && le.isJsonArray() && le.getAsJsonArray().size() == 2) {
            loc = new double[]{le.getAsJsonArray().get(0).getAsDouble(), le.getAsJsonArray().get(1).getAsDouble()};
            if (loc[0] == 0 && loc[1] == 0) loc = null;
        }
        Set<String> types = new HashSet<>(items(r.get("objective")));
        Set<Integer> acts = ids(r, "property_activities"), sizes = ids(r, "company_sizes");
        String country = nonBlank(r.str("country"));
        BigDecimal min = blank(r.str("min_val")) ? null : new BigDecimal(money(r, "min_val", r.get("min_val")));
        BigDecimal max = blank(r.str("max_val")) ? null : new BigDecimal(money(r, "max_val", r.get("max_val")));
        JsonObject ct = s.seedItem("search_data.creation_times", r.id("creation_time"));
        Instant since = ct == null || ct.get("days").isJsonNull() ? null : Instant.now().minus(ct.get("days").getAsLong(), ChronoUnit.DAYS);
        JsonObject dist = s.seedItem("search_data.distances", r.id("distance"));
        Double km = dist == null || dist.get("km").isJsonNull() || loc == null ? null : dist.get("km").getAsDouble();
        JsonObject sort = s.seedItem("search_data.sorting", r.id("sorting"));
        String order = sort == null ? "newest" : str(sort, "order");
        final double[] at = loc;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : s.all("ads")) {
            if (!str(a, "status").equals("active")) continue;
            JsonObject p = s.find("properties", a.get("property").getAsInt());
            BigDecimal price = new BigDecimal(s.conv(str(a, "price"), str(a, "currency"), r.cur));
            if (!types.isEmpty() && items(a.get("objective")).stream().noneMatch(types::contains)) continue;
            if (country != null && !country.equalsIgnoreCase(str(a, "country"))) continue;
            if (!acts.isEmpty() && !acts.contains(Store.intOrNull(p, "property_activity"))) continue;
            if (!sizes.isEmpty() && sizes.stream().noneMatch(id -> inSize(a, id))) continue;
            if (min != null && price.compareTo(min) < 0) continue;
            if (max != null && price.compareTo(max) > 0) continue;
            if (since != null && Instant.parse(str(a, "created_at")).isBefore(since)) continue;
            if (km != null && distance(a, at) > km) continue;
            l.add(a);
        }
        l.sort(byNewest());
        Function<JsonObject, BigDecimal> sar = a -> new BigDecimal(s.conv(str(a, "price"), str(a, "currency"), "SAR"));
        if (order.equals("oldest")) l.sort(byNewest().reversed());
        else if (order.equals("price_asc")) l.sort(Comparator.comparing(sar));
        else if (order.equals("price_desc")) l.sort(Comparator.comparing(sar).reversed());
        else if (order.equals("nearest") && at != null) l.sort(Comparator.comparingDouble(a -> distance(a, at)));
        return obj("ads", Store.arr(l.stream().map(a -> s.ad(a, r)).collect(Collectors.toList())));
    }

    boolean inSize(JsonObject ad, int sizeId) {
        JsonObject size = s.seedItem("search_data.sizes", sizeId);
        if (size == null) return false;
        BigDecimal v = new BigDecimal(s.conv(str(ad, "total_actual_revenue"), str(ad, "currency"), "SAR"));
        JsonElement lo = size.get("min_revenue"), hi = size.get("max_revenue");
        return (lo == null || lo.isJsonNull() || v.compareTo(lo.getAsBigDecimal()) >= 0)
                && (hi == null || hi.isJsonNull() || v.compareTo(hi.getAsBigDecimal()) <= 0);
    }

    // ---- conversations ----

    boolean party(JsonObject c, int me) {
        return c.get("from_user").getAsInt() == me || c.get("to_user").getAsInt() == me;
    }

    JsonObject conversations(Req r) {
        int me = meId(r);
        List<JsonObject> mine = s.all("conversations").stream().filter(c -> party(c, me))
                .sorted(Comparator.comparing((JsonObject c) -> str(c, "updated_at")).thenComparing(c -> c.get("id").getAsInt()).reversed())
                .collect(Collectors.toList());
        Map<Integer, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject c : mine) groups.computeIfAbsent(c.get("ad").getAsInt(), k -> new JsonArray()).add(s.conversation(c, me));
        List<JsonObject> out = new ArrayList<>();
        groups.forEach((adId, set) -> out.add(obj("id", adId,
                "title", str(s.find("properties", s.find("ads", adId).get("property").getAsInt()), "title"), "conversation_set", set)));
        return Store.page(out);
    }

    JsonObject createConversation(Req r) {
        int me = meId(r);
        checkCaller(r, "from_user", me);
        Integer adId = r.id("ad"), to = r.id("to_user");
        if (adId == null) throw required(r, "ad");
        if (to == null) throw required(r, "to_user");
        found(r, "ads", adId);
        found(r, "users", to);
        if (to == me) throw Req.fail(400, "detail", r.t("You cannot write to yourself.", "لا يمكنك مراسلة نفسك."));
        for (JsonObject c : s.all("conversations")) {
            if (c.get("ad").getAsInt() == adId && party(c, me) && party(c, to)) return s.conversation(c, me);
        }
        String now = Store.now();
        JsonObject c = s.insert("conversations", obj("ad", adId, "from_user", me, "to_user", to, "created_at", now, "updated_at", now));
        r.status = 201;
        return s.conversation(c, me);
    }

    JsonObject conversation(Req r, Integer id) {
        int me = meId(r);
        if (id == null) throw required(r, "conversation");
        JsonObject c = found(r, "conversations", id);
        if (!party(c, me)) throw forbidden(r);
        return c;
    }

    JsonObject listMessages(Req r) {
        int me = meId(r);
        String q = r.q("conversation_id");
        JsonObject c = conversation(r, q != null && q.matches("\\d{1,9}") ? Integer.valueOf(q) : null);
        int id = c.get("id").getAsInt();
        List<JsonObject> l = s.all("messages").stream().filter(m -> m.get("conversation").getAsInt() == id).collect(Collectors.toList());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : l) {
            if (m.get("to_user").getAsInt() == me) m.addProperty("seen", true);
            out.add(s.message(m));
        }
        return Store.page(out);
    }

    JsonObject newMessage(Req r, int me, int to) throws IOException {
        checkCaller(r, "from_user", me);
        Req.Part img = r.file("image") != null ? r.file("image") : r.file("attachData");
        return obj("from_user", me, "to_user", to, "body", r.has("body") ? r.str("body") : "",
                "type", nonBlank(r.str("type")) == null ? "text" : r.str("type").trim(),
                "image", img != null && img.data.length > 0 ? s.save("messages", img.data) : "",
                "location", nonBlank(r.str("location")) == null ? "0,0" : r.str("location").trim(), "created_at", Store.now());
    }

    JsonObject createMessage(Req r) throws IOException {
        int me = meId(r);
        Integer id = r.id("conversation");
        String q = r.q("conversation_id");
        if (id == null && q != null && q.matches("\\d{1,9}")) id = Integer.valueOf(q);
        JsonObject c = conversation(r, id);
        int to = c.get("from_user").getAsInt() == me ? c.get("to_user").getAsInt() : c.get("from_user").getAsInt();
        JsonObject m = newMessage(r, me, to);
        m.add("conversation", c.get("id"));
        m.addProperty("seen", false);
        s.insert("messages", m);
        c.add("updated_at", m.get("created_at"));
        r.status = 201;
        return s.message(m);
    }

    // ---- tickets ----

    JsonObject createTicket(Req r) {
        int me = meId(r);
        checkCaller(r, "from_user", me);
        r.status = 201;
        return s.ticket(s.insert("tickets", obj("from_user", me, "to_user", s.supportId, "is_closed", false, "created_at", Store.now())));
    }

    JsonObject ticketMessage(Req r) throws IOException {
        int me = meId(r);
        Integer id = r.id("ticket");
        if (id == null) throw required(r, "ticket");
        JsonObject t = owned(r, "tickets", id, "from_user");
        if (t.get("is_closed").getAsBoolean()) throw Req.fail(400, "detail", r.t("This ticket is closed.", "هذه التذكرة مغلقة."));
        Integer to = r.id("to_user");
        if (to == null || to == me || s.find("users", to) == null) to = t.get("to_user").getAsInt();
        JsonObject m = newMessage(r, me, to);
        m.addProperty("ticket", id);
        s.insert("ticket_messages", m);
        r.status = 201;
        return s.message(m);
    }

    // ---- bills ----

    JsonObject payBill(Req r) throws IOException {
        JsonObject b = owned(r, "bills", r.seg(2), "user");
        Req.Part f = r.file("receipt");
        if (f == null || f.data.length == 0) throw Req.fail(400, "receipt", r.t("No file was submitted.", "لم يتم إرفاق ملف."));
        b.addProperty("receipt", s.save("receipts", f.data));
        b.addProperty("is_payed", true);
        return s.bill(b, r);
    }

    // ---- geocoding stand-in ----

    JsonObject geocode(Req r) {
        // Results come only from the seeded cities list, unlike the Google Geocoding API, which
        // resolves real places. No API key is checked here, while the Google service denies
        // requests without one.
        List<JsonObject> cities = map(s.seed.getAsJsonArray("cities"), c -> c);
        JsonArray res = new JsonArray();
        if (r.q("latlng") != null) {
            double[] p = point(r.q("latlng"));
            // A malformed latlng fails here with HTTP 400 and a detail body. The Google service
            // answers 200 with status INVALID_REQUEST.
            if (p == null) throw Req.fail(400, "detail", "Give latlng as <lat>,<lng>.");
            // Reverse lookup gives at most two results, where Google returns a list from street
            // level up. The nearest city is included only if the point lies within its radius_km,
            // and that city's country is always added. For example, a point 30 km from a city
            // whose radius_km is 20 gets only the country result. An empty city list gives
            // ZERO_RESULTS.
            JsonObject best = cities.stream().min(Comparator.comparingDouble(c -> cityKm(c, p))).orElse(null);
            if (best != null) {
                if (cityKm(best, p) <= best.get("radius_km").getAsDouble()) res.add(cityResult(best, r.ar));
                res.add(countryResult(str(best, "country"), cities, r.ar));
            }
        } else {
            // Forward lookup keeps each city whose lower-cased English name, or whose Arabic name,
            // contains the lower-cased address. A blank or missing address therefore matches every
            // seeded city, limited only by the country filter. Google rejects a request with
            // neither address nor components as INVALID_REQUEST.
            String text = r.q("address") == null ? "" : r.q("address").trim().toLowerCase();
            String cc = null;
            // Of the components filter only country: is honoured. Other Google component filters,
            // such as locality or postal_code, are ignored.
            for (String comp : (r.q("components") == null ? "" : r.q("components")).split("\\|"))
                if (comp.toLowerCase().startsWith("country:")) cc = comp.substring(8).trim();
            for (JsonObject c : cities) {
                if (cc != null && !cc.equalsIgnoreCase(str(c, "country"))) continue;
                if (str(c, "name_en").toLowerCase().contains(text) || str(c, "name_ar").contains(text)) res.add(cityResult(c, r.ar));
            }
        }
        return obj("status", res.size() > 0 ? "OK" : "ZERO_RESULTS", "results", res);
    }

    static double cityKm(JsonObject c, double[] p) {
        return Store.km(p[0], p[1], c.get("lat").getAsDouble(), c.get("lng").getAsDouble());
    }

    static JsonObject component(String longName, String shortName, String... types) {
        return obj("long_name", longName, "short_name", shortName, "types", types);
    }

    static JsonObject latLng(double lat, double lng) {
        return obj("lat", lat, "lng", lng);
    }

    /** {location, viewport} for a centre and a south-west / north-east box. */
    static JsonObject geometry(double lat, double lng, double[] box) {
        return obj("location", latLng(lat, lng), "viewport", obj("northeast", latLng(box[2], box[3]), "southwest", latLng(box[0], box[1])));
    }

    static double[] box(JsonObject c) {
        double lat = c.get("lat").getAsDouble(), lng = c.get("lng").getAsDouble(), r = c.get("radius_km").getAsDouble();
        // The viewport is a box of radius_km around the centre, not a real boundary as Google
        // returns. It uses 111.32 km per degree of latitude, shrunk by cos(lat) for longitude. For
        // example, radius 22.264 km at latitude 60 gives ±0.2° latitude and ±0.4° longitude.
        double dLat = r / 111.32, dLng = r / (111.32 * Math.cos(Math.toRadians(lat)));
        return new double[]{lat - dLat, lng - dLng, lat + dLat, lng + dLng};
    }

    JsonObject result(String placeId, String address, String[] types, JsonArray comps, JsonObject geometry) {
        return obj("place_id", placeId, "formatted_address", address, "types", types, "address_components", comps, "geometry", geometry);
    }

    JsonObject cityResult(JsonObject c, boolean ar) {
        JsonObject country = s.country(str(c, "country"));
        String name = str(c, ar ? "name_ar" : "name_en"), region = str(c, ar ? "region_ar" : "region_en"), cn = str(country, ar ? "name_ar" : "name_en");
        JsonArray comps = new JsonArray();
        comps.add(component(name, name, "locality", "political"));
        comps.add(component(region, region, "administrative_area_level_1", "political"));
        comps.add(component(cn, str(country, "code"), "country", "political"));
        return result(str(c, "place_id"), name + (ar ? "، " : ", ") + region + (ar ? "، " : ", ") + cn, new String[]{"locality", "political"},
                comps, geometry(c.get("lat").getAsDouble(), c.get("lng").getAsDouble(), box(c)));
    }

    JsonObject countryResult(String code, List<JsonObject> cities, boolean ar) {
        JsonObject country = s.country(code);
        double lat = country.get("lat").getAsDouble(), lng = country.get("lng").getAsDouble();
        // The country viewport starts as ±2° around the seeded centre and widens to cover each of
        // its cities' boxes, rather than the country's true extent. For example, a centre at 24,45
        // starts as 22..26 by 43..47, and a city box reaching latitude 27 moves the north edge to
        // 27.
        double[] b = {lat - 2, lng - 2, lat + 2, lng + 2};
        for (JsonObject c : cities) {
            if (!code.equalsIgnoreCase(str(c, "country"))) continue;
            double[] x = box(c);
            b = new double[]{Math.min(b[0], x[0]), Math.min(b[1], x[1]), Math.max(b[2], x[2]), Math.max(b[3], x[3])};
        }
        String cn = str(country, ar ? "name_ar" : "name_en");
        JsonArray comps = new JsonArray();
        comps.add(component(cn, str(country, "code"), "country", "political"));
        // This place_id is built from the country code, so SA gives seed-country-sa, unlike
        // Google's opaque place IDs. City results reuse each seed's place_id instead.
        return result("seed-country-" + str(country, "code").toLowerCase(), cn, new String[]{"country", "political"}, comps, geometry(lat, lng, b));
    }
}
