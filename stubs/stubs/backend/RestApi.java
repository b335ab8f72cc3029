// Stand-in for the backend's REST API (the paths of BmpApi.kt, relative to api_address_prod).
package stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubs.backend.BackendStandIn.ApiError;
import stubs.backend.BackendStandIn.Req;
import stubs.backend.State.Household;
import stubs.backend.State.Order;

import static stubs.backend.BackendStandIn.JSON;
import static stubs.backend.Catalog.iso;
import static stubs.backend.Catalog.now;

/** The REST routes. Handlers return a JsonNode (200), a Resp, or null ({}); errors throw ApiError. */
final class RestApi {
    private final BackendStandIn s;
    private final Catalog cat;
    private final State st;

    private RestApi(BackendStandIn s) {
        this.s = s;
        this.cat = s.catalog;
        this.st = s.state;
        cat.state = st;
    }

    static void register(BackendStandIn s) {
        new RestApi(s).routes();
    }

    private static ObjectNode obj() {
        return JSON.createObjectNode();
    }

    private static ArrayNode arr() {
        return JSON.createArrayNode();
    }

    private static ApiError notFound(String what) {
        return new ApiError(404, 1, what + " not found");
    }

    private void routes() {
        auth();
        profile();
        meta();
        notifications();
        content();
        personal();
        purchases();
        misc();
    }

    // ---------------------------------------------------------------- auth

    private String sms() {
        return cat.data.path("sms_code").asText("1234");
    }

    private JsonNode user(String msisdn) {
        for (JsonNode u : cat.data.path("users")) {
            if (u.path("msisdn").asText().equals(msisdn)) {
                return u;
            }
        }
        return null;
    }

    private static String digits(String msisdn) {
        return msisdn == null ? null : msisdn.replaceAll("[^0-9]", "");
    }

    private String msisdnOf(Req r) {
        String m = digits(r.b("msisdn"));
        if (m == null || m.length() < 10) {
            throw new ApiError(400, 2, "Wrong phone number");
        }
        return m;
    }

    /** The registered household of an msisdn, with the data file's password on first use. */
    private Household registered(String msisdn) {
        Household h = st.registered(msisdn);
        JsonNode u = user(msisdn);
        if (h.password == null && u != null) {
            h.password = u.path("password").asText(null);
            h.email = u.path("email").asText(null);
            for (JsonNode p : u.path("suspended")) h.suspended.add(p.asText());
        }
        if (h.cards.isEmpty()) {
            h.cards.put("card-" + h.id.substring(0, 8), "4111 11** **** 1111");
        }
        return h;
    }

    ObjectNode householdJson(Household h) {
        ObjectNode o = obj();
        o.put("id", h.id);
        o.put("role", h.role);
        if (h.msisdn == null) o.putNull("msisdn"); else o.put("msisdn", h.msisdn);
        ObjectNode c = o.putObject("contacts");
        c.put("receipt_msisdn", h.msisdn);
        c.put("receipt_email", h.email);
        c.put("subscription_email", h.email);
        o.putObject("flags").put("accept_subscription", h.acceptSubscription);
        o.put("is_fmc", false);
        o.put("has_session", true);
        return o;
    }

    /** HouseholdAuthContext (GuestAuthContext adds url_traffic_check). */
    private ObjectNode authContext(Household h) {
        ObjectNode o = householdJson(h);
        o.put("devices_remain", 5);
        o.put("url_traffic_check", s.base + "/traffic_check");
        return o;
    }

    private ObjectNode confirmation(String msisdn) {
        ObjectNode o = obj();
        o.put("msisdn", msisdn);
        o.put("code_expires_at", iso(now() + 900));
        return o;
    }

    /** Starts a code flow for the session's household. */
    private ObjectNode startCode(Req r, String flow, String msisdn) {
        Household h = r.household();
        h.pendingMsisdn = msisdn;
        h.pendingFlow = flow;
        h.pendingPassword = r.b("password");
        return confirmation(msisdn);
    }

    /** Checks the code, then logs the session into the registered household of the pending msisdn. */
    private ObjectNode confirmCode(Req r, String... flows) {
        Household h = r.household();
        if (h.pendingMsisdn == null || !Arrays.asList(flows).contains(h.pendingFlow)) {
            throw new ApiError(400, 3, "No confirmation is pending");
        }
        String code = r.b("code");
        if (!sms().equals(code)) {
            throw new ApiError(400, 90, "Wrong confirmation code");
        }
        Household target = registered(h.pendingMsisdn);
        if (h.pendingPassword != null && !h.pendingPassword.isEmpty()) {
            target.password = h.pendingPassword;
        }
        target.device = h.device;
        if (h.email != null && ("register".equals(h.pendingFlow) || "msisdn_only".equals(h.pendingFlow))) {
            // registration asks for the e-mail before the code, so it stands on the guest's household
            target.email = h.email;
            target.acceptSubscription = h.acceptSubscription;
        }
        h.pendingMsisdn = null;
        h.pendingFlow = null;
        h.pendingPassword = null;
        r.newSessionId = st.openSession(target);
        return authContext(target);
    }

    private void auth() {
        s.on("POST", "auth/register/guest", r -> {
            Household h = st.newHousehold();
            JsonNode device = r.body == null ? null : r.body.get("device");
            if (device instanceof ObjectNode) {
                h.device = (ObjectNode) device;
            }
            r.newSessionId = st.openSession(h);
            return authContext(h);
        });
        s.on("POST", "auth/register/auto", r -> {
            throw new ApiError(403, 2, "Automatic registration needs the operator's network");
        });
        s.on("POST", "auth/check/msisdn", r -> {
            String m = msisdnOf(r);
            Household known = null;
            for (Household h : st.households.values()) {
                if (m.equals(h.msisdn) && !h.isGuest()) known = h;
            }
            JsonNode u = user(m);
            if (known == null && u == null) {
                throw new ApiError(404, 2, "The number is not registered");
            }
            boolean passwordSet = (known != null && known.password != null) || (u != null && u.has("password"));
            return obj().put("password_set", passwordSet);
        });
        s.on("POST", "auth/check/password", r -> {
            Household h = r.household();
            if (h.password == null || !h.password.equals(r.b("password"))) {
                throw new ApiError(400, 5, "Wrong password");
            }
            return obj();
        });
        s.on("POST", "auth/register/msisdn", r -> startCode(r, "register", msisdnOf(r)));
        s.on("POST", "auth/register/msisdn_only", r -> {
            String m = msisdnOf(r);
            ObjectNode o = startCode(r, "msisdn_only", m);
            o.put("password_set", user(m) != null);
            return o;
        });
        s.on("POST", "auth/confirm/msisdn", r -> confirmCode(r, "register", "msisdn_only"));
        s.on("POST", "auth/login/msisdn", r -> {
            String m = msisdnOf(r);
            Household target = registered(m);
            if (target.password == null || !target.password.equals(r.b("password"))) {
                throw new ApiError(400, 5, "Wrong phone number or password");
            }
            Household current = r.householdOrNull();
            if (current != null && current.device != null) {
                target.device = current.device;
            }
            r.newSessionId = st.openSession(target);
            return authContext(target);
        });
        s.on("POST", "auth/login/code", r -> {
            Household h = r.household();
            if (h.isGuest()) {
                throw new ApiError(403, 3, "Sign in first");
            }
            String code = r.b("code");
            if (code == null || code.isEmpty()) {
                throw new ApiError(400, 6, "Code is empty");
            }
            return obj();
        });
        s.on("POST", "auth/password_reset", r -> startCode(r, "reset", msisdnOf(r)));
        s.on("POST", "auth/password_set", r -> startCode(r, "set", msisdnOf(r)));
        s.on("POST", "auth/password_change", r -> {
            Household h = r.household();
            if (h.isGuest() || h.msisdn == null) {
                throw new ApiError(403, 3, "Sign in first");
            }
            if (h.password != null && !h.password.equals(r.b("password"))) {
                throw new ApiError(400, 5, "Wrong password");
            }
            h.pendingMsisdn = h.msisdn;
            h.pendingFlow = "change";
            h.pendingPassword = r.b("new_password");
            return confirmation(h.msisdn);
        });
        s.on("POST", "auth/password_reset/confirm", r -> confirmCode(r, "reset"));
        s.on("POST", "auth/password_set/confirm", r -> confirmCode(r, "set"));
        s.on("POST", "auth/password_change/confirm", r -> confirmCode(r, "change"));
        s.on("POST", "auth/mobileid/msisdn", r -> {
            startCode(r, "mobileid", msisdnOf(r));
            return null;
        });
        s.on("GET", "auth/mobileid_check", r -> {
            Household h = r.household();
            ObjectNode o = obj();
            if (h.pendingMsisdn == null || !"mobileid".equals(h.pendingFlow)) {
                o.put("status", "unknown");
                o.putNull("household_context");
                return o;
            }
            Household target = registered(h.pendingMsisdn);
            target.device = h.device;
            // a new household with no e-mail: the app may ask for it and send it on this session, which then becomes the household's
            h.pendingFlow = target.email == null ? "mobileid_email" : null;
            if (h.pendingFlow == null) h.pendingMsisdn = null;
            r.newSessionId = st.openSession(target);
            o.put("status", "accepted");
            o.set("household_context", authContext(target));
            return o;
        });
        s.on("POST", "traffic_check", r -> obj().put("renew_profile", false));
        s.on("DELETE", "auto_tests/msisdn/{x}/household", r -> {
            st.households.values().removeIf(h -> r.p[0].equals(h.msisdn));
            st.sessions.values().removeIf(h -> r.p[0].equals(h.msisdn));
            return null;
        });
        s.on("GET", "auto_tests/msisdn/{x}/sms_code", r -> obj().put("code", sms()).put("kind", "sms"));
    }

    // ---------------------------------------------------------------- profile

    ObjectNode profileJson(Household h) {
        ObjectNode p = obj();
        p.set("device", h.device == null ? obj() : h.device);
        p.set("household", householdJson(h));
        ObjectNode m = p.putObject("msisdn");
        m.put("fin_block", false);
        m.put("balance", 500);
        m.put("sg_block", false);
        m.put("tp_to_unknown", false);
        // the operator flag: numbers the data marks as the operator's
        JsonNode u = h.msisdn == null ? null : user(h.msisdn);
        m.put("megafon", u != null && u.path("megafon").asBoolean());
        m.putNull("time_shift");
        p.put("password_set", h.password != null);
        p.set("bundles", cat.data.path("bundles").deepCopy());
        p.put("url_traffic_check", s.base + "/traffic_check");
        return p;
    }

    private void profile() {
        s.on("GET", "profile", r -> profileJson(r.household()));
        s.on("PATCH", "profile/household", r -> {
            Household h = r.household();
            if ("mobileid_email".equals(h.pendingFlow)) {
                Household guest = h;
                h = registered(guest.pendingMsisdn);
                guest.pendingMsisdn = null;
                guest.pendingFlow = null;
                r.newSessionId = st.openSession(h);
            }
            JsonNode contacts = r.body == null ? null : r.body.get("receipt_contacts");
            if (contacts == null && r.body != null) contacts = r.body.get("contacts"); // HouseholdPatchData sends its contacts under this name
            if (contacts != null) {
                if (contacts.hasNonNull("receipt_email")) h.email = contacts.get("receipt_email").asText();
                if (contacts.hasNonNull("subscription_email")) h.email = contacts.get("subscription_email").asText();
            }
            JsonNode flags = r.body == null ? null : r.body.get("flags");
            if (flags != null && flags.has("accept_subscription")) {
                h.acceptSubscription = flags.get("accept_subscription").asBoolean();
            }
            return authContext(h);
        });
        s.on("PATCH", "profile/device", r -> {
            Household h = r.household();
            if (r.body instanceof ObjectNode) {
                h.device = (ObjectNode) r.body;
            }
            return h.device == null ? obj() : h.device;
        });
        s.on("PATCH", "profile/device/flags", r -> {
            Household h = r.household();
            if (r.body != null) {
                r.body.fields().forEachRemaining(e -> h.deviceFlags.put(e.getKey(), e.getValue().asBoolean()));
            }
            return null;
        });
        s.on("POST", "profile/generate_code", r -> {
            r.household();
            return obj().put("code", String.format(Locale.ROOT, "%06d", (now() / 60) % 1000000))
                    .put("expires_at", iso(now() + 600));
        });
        s.on("GET", "promotions", r -> {
            Household h = r.household();
            ObjectNode o = obj();
            o.put("fin_block", false);
            o.putArray("upgrade_rate_plans");
            ArrayNode promos = o.putArray("promotions");
            for (JsonNode p : cat.data.path("promotions")) promos.add(p);
            ArrayNode offers = o.putArray("personal_offers");
            Iterator<Map.Entry<String, JsonNode>> po = cat.data.path("personal_offers").fields();
            while (po.hasNext()) {
                Map.Entry<String, JsonNode> e = po.next();
                if (h.declinedOffers.contains(e.getKey())) continue;
                offers.addObject().put("id", e.getKey()).put("name", e.getValue().path("name").asText())
                        .put("sticker_text", e.getValue().path("sticker_text").asText()).put("sticker_color", e.getValue().path("sticker_color").asText())
                        .put("description", e.getValue().path("description").asText()).put("mechanics", "subscription");
            }
            ArrayNode codes = o.putArray("promocodes");
            Iterator<Map.Entry<String, JsonNode>> it = cat.data.path("promocodes").fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> e = it.next();
                if (h.usedPromocodes.contains(e.getKey())) {
                    codes.addObject().put("code_group_id", e.getKey())
                            .put("title", e.getValue().path("title").asText())
                            .put("description", e.getValue().path("description").asText());
                }
            }
            o.putArray("subs_external");
            return o;
        });
        s.on("GET", "guest/promotions", r -> arr());
    }

    // ---------------------------------------------------------------- metadata

    ObjectNode contentMeta() {
        ObjectNode m = obj();
        m.set("genres", cat.data.path("genres").deepCopy());
        m.set("countries", cat.data.path("countries").deepCopy());
        ObjectNode f = m.putObject("filter_parameters");
        f.put("film_year_min", 1990);
        f.put("series_year_min", 2000);
        ArrayNode fp = f.putArray("film_packages");
        ArrayNode sp = f.putArray("series_packages");
        for (ObjectNode p : cat.packages.values()) {
            ObjectNode item = obj().put("id", p.get("id").asText()).put("name", p.get("name").asText());
            String kind = p.get("kind").asText();
            if (!"ChannelsGroup".equals(kind)) fp.add(item);
            if ("SeasonsGroup".equals(kind) || "Mixed".equals(kind)) sp.add(item.deepCopy());
        }
        return m;
    }

    private void meta() {
        s.on("GET", "info", r -> {
            Household h = r.householdOrNull();
            ObjectNode o = obj();
            o.set("content_meta", contentMeta());
            o.putArray("global_promotions");
            if (h != null) o.set("profile", profileJson(h));
            ObjectNode sock = o.putObject("socket_server");
            sock.put("enabled", true);
            sock.put("addr", "http://localhost:" + s.socketPort());
            sock.put("path", "/socket.io");
            o.put("personal_offers_unread", 0);
            o.set("menu", cat.data.path("menu").deepCopy());
            o.putArray("channels_counters");
            // player counters of the free channels: each one's tracking config comes from the stand-in
            ArrayNode counters = o.putArray("channels_counters_valvoro_tv");
            for (String id : cat.channels.keySet()) {
                if (cat.ownedVia(id, null) != null) {
                    counters.addObject().put("id", id).put("stat_config_url", s.base + "/stat/config/" + id);
                }
            }
            return o;
        });
        s.on("GET", "content/meta", r -> {
            if (r.q.containsKey("service_unavailable")) {
                throw new ApiError(503, 1, "Technical works are going on");
            }
            if (r.q.containsKey("old_client")) {
                throw new ApiError(401, 500, "Please update the app");
            }
            return contentMeta();
        });
        s.on("GET", "guest/onboarding", r -> {
            ObjectNode o = obj();
            ObjectNode ob = cat.data.path("onboarding").deepCopy();
            ob.set("images", cat.images("onboarding"));
            o.set("onboarding", ob);
            return o;
        });
        s.on("GET", "guest/onboarding/v2", r -> cat.data.path("onboarding_v2").deepCopy());
        s.on("GET", "global/device_list", r -> cat.data.path("devices").deepCopy());
        s.on("GET", "content/images/{x}", r -> cat.images(r.p[0]));
        s.on("GET", "popups", r -> {
            ObjectNode o = obj();
            for (String code : r.q("codes", "").split(",")) {
                if ("popup_email_subscription_off".equals(code)) {
                    // the e-mail dialog asks with it before the newsletter goes off: its first button confirms
                    ObjectNode p = popup("info", code, "Unsubscribe from the newsletter?", "Offers will no longer come by e-mail.");
                    ((ArrayNode) p.get("buttons")).addObject().put("type", "button_other").put("text", "Unsubscribe").put("action", "confirm");
                    o.set(code, p);
                } else if (!code.isEmpty()) {
                    o.set(code, popup("info", code, "Notice", "Nothing new here yet."));
                }
            }
            return o;
        });
        s.on("GET", "cross-sales", r -> arr());
    }

    static ObjectNode popup(String type, String code, String header, String body) {
        ObjectNode p = obj();
        p.put("type", type);
        p.put("code", code);
        p.put("header", header);
        p.put("body", body);
        p.put("close_button_text", "Close");
        p.put("close_button_type", "button_x");
        p.putArray("buttons");
        return p;
    }

    // ---------------------------------------------------------------- notifications

    private void notifications() {
        s.on("GET", "notifications", r -> {
            Household h = r.household();
            boolean important = r.qb("only_important");
            ObjectNode o = obj();
            o.put("personal_offers_unread", 0);
            ArrayNode list = o.putArray("notifications");
            for (JsonNode n : cat.data.path("notifications")) {
                if (h.readNotifications.contains(n.path("id").asInt())) continue;
                if (important && !n.path("important").asBoolean()) continue;
                ObjectNode c = n.deepCopy();
                c.remove("important");
                list.add(c);
            }
            return o;
        });
        s.on("POST", "notifications/{x}/viewed", r -> {
            r.household().readNotifications.add(Integer.parseInt(r.p[0]));
            return null;
        });
        s.on("GET", "notifications/settings", r -> {
            Household h = r.household();
            return h.notificationSettings != null ? h.notificationSettings : cat.data.path("notification_settings");
        });
        s.on("PATCH", "notifications/settings", r -> {
            Household h = r.household();
            // the app sends each option's key and set only: those switch the household's copy of the settings
            JsonNode settings = (h.notificationSettings != null ? h.notificationSettings : cat.data.path("notification_settings")).deepCopy();
            for (JsonNode sent : r.body == null ? obj() : r.body.path("groups")) {
                for (JsonNode group : settings.path("groups")) {
                    if (group.path("id").asLong() != sent.path("id").asLong()) continue;
                    for (JsonNode option : group.path("options")) {
                        for (JsonNode o : sent.path("options")) {
                            if (o.path("key").asText().equals(option.path("key").asText())) {
                                ((ObjectNode) option).put("set", o.path("set").asBoolean());
                            }
                        }
                    }
                }
            }
            h.notificationSettings = settings;
            return null;
        });
        s.on("POST", "notifications/push/received", r -> {
            st.pushReceived.add(r.body.path("push_id").asText());
            return null;
        });
        s.on("POST", "notifications/push/opened", r -> {
            st.pushOpened.add(r.body.path("push_id").asText());
            return null;
        });
    }

    // ---------------------------------------------------------------- content

    private ObjectNode screenCollections(String screen, int limit, Household h) {
        ObjectNode o = obj();
        ArrayNode cols = o.putArray("collections");
        for (JsonNode cd : cat.data.path("collections").path(screen)) {
            cols.add(cat.collection(cd, screen, 0, limit, h));
        }
        return o;
    }

    private List<String> page(List<String> ids, Req r) {
        int offset = Math.max(0, r.qi("offset", 0));
        int limit = r.qi("limit", 0);
        List<String> out = new ArrayList<>();
        for (int i = offset; i < ids.size() && (limit <= 0 || out.size() < limit); i++) {
            out.add(ids.get(i));
        }
        return out;
    }

    private Set<Integer> ints(String csv) {
        Set<Integer> out = new HashSet<>();
        if (csv != null) {
            for (String p : csv.split(",")) {
                try {
                    out.add(Integer.parseInt(p.trim()));
                } catch (NumberFormatException ignored) {
                    // skip
                }
            }
        }
        return out;
    }

    private boolean hasGenre(ObjectNode n, Set<Integer> genres) {
        if (genres.isEmpty()) return true;
        for (JsonNode g : n.path("genres")) {
            if (genres.contains(g.asInt())) return true;
        }
        return false;
    }

    private List<String> filtered(Map<String, ObjectNode> src, Req r) {
        Set<Integer> genres = ints(r.q.getOrDefault("genre_ids", r.q.get("genres")));
        String pkg = r.q("package_id", r.q("packages"));
        boolean onlyAvailable = r.qb("only_available");
        Household h = r.householdOrNull();
        Set<Integer> countries = ints(r.q("country_ids"));
        List<String> out = new ArrayList<>();
        for (ObjectNode n : src.values()) {
            String id = n.get("id").asText();
            if (!hasGenre(n, genres)) continue;
            if (pkg != null && !cat.packagesOf(id).contains(pkg)) continue;
            if (onlyAvailable && cat.ownedVia(id, h) == null) continue;
            if (!countries.isEmpty() && !anyIn(n.path("countries"), countries)) continue;
            if (!inRange(n.path("year"), r.q("year_min"), r.q("year_max"))) continue;
            if (!inRange(n.path("ratings").path("imdb"), r.q("imdb_min"), r.q("imdb_max"))) continue;
            if (!inRange(n.path("ratings").path("kinopoisk"), r.q("kinopoisk_min"), r.q("kinopoisk_max"))) continue;
            // "by tariff": the profile answer holds no bundles, so nothing is priced by one
            if (r.qb("only_bundle_prices")) continue;
            // "on promotion": priced by a package with a promotional period (none in the data: an empty page)
            if (r.qb("only_promo_prices") && cat.packagesOf(id).stream().map(cat.packages::get)
                    .noneMatch(p -> p != null && p.path("promo_period").asInt() > 0)) continue;
            out.add(id);
        }
        // sort: date (newest year first, the app's default), imdb, kinopoisk, gross_world; highest first
        String sort = r.q("sort");
        if (sort != null) {
            String key = "date".equals(sort) ? "year" : sort;
            out.sort(Comparator.comparingDouble((String id) -> {
                ObjectNode n = src.get(id);
                return -(n.has(key) ? n.path(key).asDouble() : n.path("ratings").path(key).asDouble());
            }));
        }
        return out;
    }

    private boolean anyIn(JsonNode ids, Set<Integer> wanted) {
        for (JsonNode c : ids) if (wanted.contains(c.asInt())) return true;
        return false;
    }

    /** A range filter: a value missing from the data is outside any set range. */
    private boolean inRange(JsonNode v, String min, String max) {
        if (min == null && max == null) return true;
        if (!v.isNumber()) return false;
        return (min == null || v.asDouble() >= Double.parseDouble(min)) && (max == null || v.asDouble() <= Double.parseDouble(max));
    }

    private ObjectNode schedule(String channelId, long from, long to, Household h) {
        if (!cat.channels.containsKey(channelId)) throw notFound("Channel");
        ObjectNode o = obj();
        o.set("channel", cat.content(channelId, h));
        o.set("ownership", cat.ownership(channelId, h));
        o.set("programs", cat.programs(channelId, from, to));
        return o;
    }

    private List<String> channelIds(Req r, Household h, String genreParam) {
        Set<Integer> genres = ints(r.q(genreParam));
        boolean onlyAvailable = r.qb("only_available");
        boolean favorite = r.qb("favorite");
        List<String> out = new ArrayList<>();
        for (ObjectNode c : cat.channels.values()) {
            String id = c.get("id").asText();
            if (!hasGenre(c, genres)) continue;
            if (onlyAvailable && cat.ownedVia(id, h) == null) continue;
            if (favorite && (h == null || !h.favorites.contains(id))) continue;
            if (r.q("sport_kind_id") != null || r.q("sport_kind") != null) {
                if (!hasGenre(c, Set.of(53))) continue;
            }
            out.add(id);
        }
        return out;
    }

    private void content() {
        s.on("GET", "content/collections", r -> screenCollections(r.q("screen", "main"), r.qi("limit", 0), r.householdOrNull()));
        s.on("GET", "content/collections/stories", r -> {
            ObjectNode c = obj();
            c.put("id", 0);
            c.put("style", "stories");
            c.put("name", "Stories");
            c.put("items_count", 0);
            c.putArray("items");
            return c;
        });
        s.on("GET", "content/collections/{x}", r -> {
            ObjectNode cd = cat.collectionData(r.p[0]);
            if (cd == null) {
                for (String[] g : HISTORY_GROUPS) {
                    if (g[0].equals(r.p[0]) || ("history-" + g[1]).equals(r.p[0])) return historyGroup(g, r.household(), r.qi("offset", 0), r.qi("limit", 0));
                }
                if (r.q("query") != null) {
                    return searchCollection(r.q("query"), r.q("kind", "Film"), r.householdOrNull());
                }
                throw notFound("Collection");
            }
            return cat.collection(cd, cd.path("screen").asText(), r.qi("offset", 0), r.qi("limit", 0), r.householdOrNull());
        });
        s.on("GET", "content/banners", r -> banners(r.q("screen", "main"), r.householdOrNull()));
        s.on("GET", "content/trailers", r -> {
            ObjectNode o = obj();
            o.put("package_id", cat.films.keySet().iterator().next());
            o.put("position", 0);
            String id = cat.films.keySet().iterator().next();
            o.set("trailer", cat.stream("trailer-" + id, "Film"));
            return o;
        });

        // channels and schedules
        s.on("GET", "content/channels", r -> {
            Household h = r.householdOrNull();
            ArrayNode out = arr();
            for (String id : page(channelIds(r, h, "genre_ids"), r)) out.add(cat.content(id, h));
            return out;
        });
        s.on("GET", "content/channels/{x}/schedule", r -> {
            long now = now();
            long from = Catalog.parseTime(r.q("starts_at"), now - 12 * 3600);
            long to = Catalog.parseTime(r.q("ends_at"), now + 12 * 3600);
            return schedule(r.p[0], from, to, r.householdOrNull());
        });
        s.on("GET", "content/channels/{x}/upcoming", r -> {
            if (!cat.channels.containsKey(r.p[0])) throw notFound("Channel");
            return cat.upcoming(r.p[0], r.qi("count", 3));
        });
        s.on("GET", "content/programs/{x}", r -> {
            String ch = cat.programChannel(r.p[0]);
            if (ch == null) throw notFound("Programme");
            Household h = r.householdOrNull();
            ObjectNode o = obj();
            o.set("programme", cat.program(r.p[0]));
            o.set("channel", cat.content(ch, h));
            return o;
        });
        s.on("GET", "content/tv_live", r -> {
            Household h = r.householdOrNull();
            ArrayNode out = cat.cvms(page(channelIds(r, h, "channel_genre_id"), r), h);
            // a live item's content is the programme on air, with its channel beside it
            out.forEach(vm -> ((ObjectNode) vm).remove("package"));
            return out;
        });
        s.on("GET", "content/tv_upcoming", r -> {
            Household h = r.householdOrNull();
            List<String> ids = channelIds(r, h, "genre_ids");
            if (r.qb("channels_history") && h != null) {
                List<String> watched = new ArrayList<>();
                for (String id : h.history.keySet()) if (ids.contains(id)) watched.add(id);
                ids = watched;
            }
            ArrayNode out = arr();
            int count = r.qi("count", 3);
            for (String id : page(ids, r)) {
                ObjectNode o = obj();
                o.set("channel", cat.content(id, h));
                o.set("ownership", cat.ownership(id, h));
                o.set("programs", cat.upcoming(id, count <= 0 ? 3 : count));
                out.add(o);
            }
            return out;
        });

        // groups and packages
        for (String[] g : new String[][]{{"channels_groups", "ChannelsGroup"}, {"mixed_groups", "Mixed"}, {"seasons_groups", "SeasonsGroup"}}) {
            final String kind = g[1];
            s.on("GET", "content/" + g[0], r -> {
                List<String> ids = new ArrayList<>();
                for (ObjectNode p : cat.packages.values()) {
                    String k = p.get("kind").asText();
                    if (k.equals(kind) || ("Mixed".equals(kind) && "MixedEst".equals(k))) ids.add(p.get("id").asText());
                }
                return cat.cvms(page(ids, r), r.householdOrNull());
            });
            s.on("GET", "content/" + g[0] + "/{x}", r -> packageDetails(r.p[0], r.householdOrNull()));
        }
        s.on("GET", "content/group_package/{x}/items", r -> {
            if (!cat.packages.containsKey(r.p[0])) throw notFound("Package");
            Household h = r.householdOrNull();
            Set<String> kinds = new HashSet<>(Arrays.asList(r.q("kinds", "Channel,Film,Series").split(",")));
            List<String> ch = new ArrayList<>(), fi = new ArrayList<>(), se = new ArrayList<>();
            for (String id : cat.itemsOf(r.p[0])) {
                String k = cat.kind(id);
                if ("Channel".equals(k)) ch.add(id);
                else if ("Film".equals(k)) fi.add(id);
                else if ("Series".equals(k)) se.add(id);
            }
            ObjectNode o = obj();
            o.set("channels", kinds.contains("Channel") ? cat.cvms(page(ch, r), h) : arr());
            o.put("channels_count", ch.size());
            o.set("films", kinds.contains("Film") ? cat.cvms(page(fi, r), h) : arr());
            o.put("films_count", fi.size());
            o.set("series_list", kinds.contains("Series") ? cat.cvms(page(se, r), h) : arr());
            o.put("series_count", se.size());
            return o;
        });

        // films, series
        s.on("GET", "content/films", r -> {
            List<String> ids = filtered(cat.films, r);
            ObjectNode o = obj();
            o.put("total_count", ids.size());
            o.set("films", cat.cvms(page(ids, r), r.householdOrNull()));
            return o;
        });
        s.on("GET", "content/films/{x}", r -> {
            if (!cat.films.containsKey(r.p[0])) throw notFound("Film");
            ObjectNode o = obj();
            o.set("package", cat.content(r.p[0], r.householdOrNull()));
            o.put("trailer", true);
            return o;
        });
        s.on("GET", "content/series", r -> {
            Household h = r.householdOrNull();
            ArrayNode out = arr();
            for (String id : page(filtered(cat.series, r), r)) out.add(seriesItem(id, h));
            return out;
        });
        s.on("GET", "content/series/{x}", r -> {
            if (!cat.series.containsKey(r.p[0])) throw notFound("Series");
            return obj().set("package", cat.seriesWithSeasons(r.p[0], r.householdOrNull()));
        });
        s.on("GET", "content/latest", r -> {
            List<String> ids = new ArrayList<>(cat.films.keySet());
            ids.addAll(cat.series.keySet());
            return cat.cvms(page(ids, r), r.householdOrNull());
        });
        s.on("GET", "content/{x}/similar", r -> {
            String id = r.p[0];
            String kind = cat.kind(id);
            if (kind == null) throw notFound("Content");
            Household h = r.householdOrNull();
            List<String> ids = new ArrayList<>();
            Map<String, ObjectNode> pool = "Series".equals(kind) ? cat.series : "Channel".equals(kind) ? cat.channels : cat.films;
            for (String other : pool.keySet()) {
                if (!other.equals(id) && (!r.qb("only_available") || cat.ownedVia(other, h) != null)) ids.add(other);
            }
            return obj().set("similar", cat.cvms(ids, h));
        });

        // search
        s.on("GET", "content/search", r -> search(r));
        s.on("GET", "content/search/suggest", r -> search(r));
        s.on("GET", "content/atv_search_dump", r -> {
            ObjectNode o = obj();
            for (String[] k : new String[][]{{"films", "Film"}, {"series", "Series"}, {"channels", "Channel"}}) {
                ArrayNode list = o.putArray(k[0]);
                Map<String, ObjectNode> src = k[1].equals("Film") ? cat.films : k[1].equals("Series") ? cat.series : cat.channels;
                for (ObjectNode n : src.values()) {
                    ObjectNode e = list.addObject();
                    e.put("id", n.get("id").asText());
                    e.put("name", n.get("name").asText());
                    e.put("kind", k[1]);
                    e.set("images", cat.images(n.get("id").asText()));
                    e.put("duration", n.path("duration").asInt());
                    e.put("year", n.path("year").asInt());
                    e.set("genres", n.path("genres").deepCopy());
                    e.put("seasons_count", n.path("seasons").size());
                }
            }
            return o;
        });

        // sport
        s.on("GET", "content/sport/events", r -> {
            String kind = r.q("sport_kind");
            Map<Integer, ArrayNode> byCompetition = new java.util.LinkedHashMap<>();
            Map<Integer, Integer> sportOf = new java.util.HashMap<>();
            for (JsonNode e : cat.data.path("sport").path("events")) {
                JsonNode comp = competition(e.path("competition_id").asInt());
                JsonNode sport = sport(comp.path("sport_id").asInt());
                if (kind != null && !kind.isEmpty() && !kind.equals(sport.path("alias").asText())
                        && !kind.equals(sport.path("id").asText())) continue;
                if (r.qb("highlight") && e.path("start_offset_min").asInt() > 24 * 60) continue;
                int cid = comp.path("id").asInt();
                byCompetition.computeIfAbsent(cid, k -> arr()).add(sportEvent(e));
                sportOf.put(cid, sport.path("id").asInt());
            }
            ArrayNode out = arr();
            for (Map.Entry<Integer, ArrayNode> e : byCompetition.entrySet()) {
                ObjectNode g = out.addObject();
                g.put("sport_id", sportOf.get(e.getKey()));
                g.put("competition_id", e.getKey());
                g.set("items", e.getValue());
            }
            return out;
        });
        s.on("GET", "content/sport/events/{x}", r -> sportEvent(event(r.p[0])));
        s.on("GET", "content/sport/competition/{x}/events", r -> {
            int cid = Integer.parseInt(r.p[0]);
            String exclude = r.q("exclude_event");
            JsonNode comp = competition(cid);
            if (comp.isMissingNode()) throw notFound("Competition");
            ArrayNode items = arr();
            for (JsonNode e : cat.data.path("sport").path("events")) {
                if (e.path("competition_id").asInt() == cid && !e.path("id").asText().equals(exclude)) items.add(sportEvent(e));
            }
            ObjectNode o = obj();
            o.put("sport_id", comp.path("sport_id").asInt());
            o.put("competition_id", cid);
            o.set("items", items);
            return o;
        });

        // streams
        s.on("GET", "content/{x}/streams", r -> streams(r));
        s.on("POST", "content/{x}/playback_options", r -> {
            Household h = r.household();
            if (!cat.exists(r.p[0])) throw notFound("Content");
            long position = r.body == null ? 0 : r.body.path("position").asLong(0);
            h.touchHistory(r.p[0], position > 100000 ? position / 1000 : position);
            return null;
        });
    }

    private ObjectNode packageDetails(String id, Household h) {
        if (!cat.packages.containsKey(id)) throw notFound("Package");
        ObjectNode o = obj();
        JsonNode content = cat.content(id, h);
        o.set("package", content);
        String pk = cat.kind(id); // the details read the package under its kind's key
        o.set("ChannelsGroup".equals(pk) ? "channels_group" : "SeasonsGroup".equals(pk) ? "seasons_group" : "mixed", content);
        int ch = 0, fi = 0, se = 0;
        for (String item : cat.itemsOf(id)) {
            String k = cat.kind(item);
            if ("Channel".equals(k)) ch++;
            else if ("Film".equals(k)) fi++;
            else if ("Series".equals(k)) se++;
        }
        o.put("channels_count", ch);
        o.put("films_count", fi);
        o.put("series_count", se);
        o.putArray("content_sorting").add("Channel").add("Film").add("Series");
        return o;
    }

    private ArrayNode banners(String screen, Household h) {
        ArrayNode out = arr();
        for (JsonNode b : cat.data.path("banners")) {
            boolean onScreen = "chromecast".equals(screen);
            for (JsonNode sc : b.path("screens")) onScreen |= sc.asText().equals(screen);
            if (!onScreen) continue;
            ObjectNode item = obj();
            ObjectNode banner = item.putObject("banner");
            banner.put("id", b.path("id").asInt());
            banner.put("title", b.path("title").asText());
            banner.put("description", b.path("description").asText());
            banner.put("color", Catalog.COLORS[b.path("id").asInt() % Catalog.COLORS.length]);
            banner.set("processed_image_ids", cat.images("banner-" + b.path("id").asText()));
            if (b.has("package_id")) {
                String pid = b.get("package_id").asText();
                banner.put("package_id", pid);
                item.set("package", cat.content(pid, h));
                ObjectNode vm = cat.cvm(pid, h);
                if (vm != null && vm.has("payment_label")) {
                    item.set("payment_label", vm.get("payment_label"));
                    item.set("payment_text", vm.get("payment_text"));
                }
            }
            if (b.has("channel_id")) {
                String cid = b.get("channel_id").asText();
                banner.put("channel_id", cid);
                item.set("channel", cat.content(cid, h));
                // the app's banner rows keep a banner by its content ("package") or its event
                item.set("package", cat.content(cid, h));
            }
            if (b.has("event")) item.set("event", sportEvent(event(b.get("event").asText())).get("event"));
            out.add(item);
        }
        return out;
    }

    private List<String> matches(String query, String kind) {
        String qy = query == null ? "" : query.toLowerCase(Locale.ROOT).trim();
        List<String> out = new ArrayList<>();
        Map<String, ObjectNode> src = "Series".equals(kind) ? cat.series : "Channel".equals(kind) ? cat.channels
                : "Film".equals(kind) ? cat.films : null;
        if (src == null) return out;
        for (ObjectNode n : src.values()) {
            String hay = (n.path("name").asText() + " " + n.path("description").asText() + " "
                    + n.path("cast").toString() + " " + n.path("directors").toString()).toLowerCase(Locale.ROOT);
            if (qy.isEmpty() || hay.contains(qy)) out.add(n.get("id").asText());
        }
        return out;
    }

    private ObjectNode searchCollection(String query, String kind, Household h) {
        List<String> ids = matches(query, kind);
        ObjectNode c = obj();
        c.put("id", Math.abs((kind + query).hashCode() % 100000));
        c.put("alias", "search-" + kind.toLowerCase(Locale.ROOT));
        c.put("name", kind);
        c.put("style", "common");
        c.put("screen", "search");
        c.put("items_count", ids.size());
        ObjectNode search = c.putObject("search");
        search.put("kind", kind);
        search.put("query", query);
        c.set("items", cat.cvms(ids, h));
        return c;
    }

    private Object search(Req r) {
        Household h = r.householdOrNull();
        String query = r.q("query", "");
        if (r.q.containsKey("kinds")) {
            ObjectNode o = obj();
            ArrayNode cols = o.putArray("collections");
            for (String kind : r.q("kinds").split(",")) {
                ObjectNode c = searchCollection(query, kind.trim(), h);
                if (c.get("items_count").asInt() > 0) cols.add(c);
            }
            return o;
        }
        return cat.cvms(page(matches(query, r.q("kind", "Film")), r), h);
    }

    private JsonNode competition(int id) {
        for (JsonNode c : cat.data.path("sport").path("competitions")) {
            if (c.path("id").asInt() == id) return c;
        }
        return com.fasterxml.jackson.databind.node.MissingNode.getInstance();
    }

    private JsonNode sport(int id) {
        for (JsonNode c : cat.data.path("sport").path("kinds")) {
            if (c.path("id").asInt() == id) return c;
        }
        return com.fasterxml.jackson.databind.node.MissingNode.getInstance();
    }

    private JsonNode event(String idOrAlias) {
        for (JsonNode e : cat.data.path("sport").path("events")) {
            if (e.path("alias").asText().equals(idOrAlias) || e.path("id").asText().equals(idOrAlias)) return e;
        }
        throw notFound("Event");
    }

    /** SportEvent: event, competition, sport and its programmes on the channel. */
    private ObjectNode sportEvent(JsonNode e) {
        long start = (now() / 60 + e.path("start_offset_min").asLong()) * 60;
        long end = start + e.path("duration_min").asLong(120) * 60;
        ObjectNode o = obj();
        ObjectNode ev = o.putObject("event");
        ev.put("id", e.path("id").asInt());
        ev.put("name", e.path("name").asText());
        ev.put("alias", e.path("alias").asText());
        ev.put("description", e.path("name").asText() + ", " + e.path("stage").asText());
        ev.set("processed_image_ids", cat.images("event-" + e.path("id").asText()));
        ev.put("competition_stage", e.path("stage").asText());
        ev.put("parental_rating", 0);
        ev.put("start_at", iso(start));
        JsonNode comp = competition(e.path("competition_id").asInt());
        ObjectNode c = o.putObject("competition");
        c.put("id", comp.path("id").asInt());
        c.put("name", comp.path("name").asText());
        c.put("alias", comp.path("alias").asText());
        c.set("processed_image_ids", cat.images("competition-" + comp.path("id").asText()));
        JsonNode sp = sport(comp.path("sport_id").asInt());
        o.putObject("sport").put("id", sp.path("id").asInt()).put("name", sp.path("name").asText())
                .put("alias", sp.path("alias").asText());
        ArrayNode progs = o.putArray("programmes");
        ObjectNode p = progs.addObject();
        String channel = e.path("channel_id").asText();
        p.put("id", "event-" + e.path("id").asText());
        p.put("kind", "Programme");
        p.put("name", e.path("name").asText());
        p.put("channel_id", channel);
        p.set("group_package_ids", e.path("packages").deepCopy());
        p.put("starts_at", iso(start));
        p.put("ends_at", iso(end));
        p.set("images", cat.images("event-" + e.path("id").asText()));
        return o;
    }

    private Object streams(Req r) {
        String id = r.p[0];
        String kind = cat.kind(id);
        if (kind == null) throw notFound("Content");
        Household h = r.householdOrNull();
        ObjectNode o = obj();
        boolean owned = cat.ownedVia(id, h) != null;
        boolean trailerKind = "Film".equals(kind) || "Series".equals(kind) || "Season".equals(kind) || "Episode".equals(kind);
        if (trailerKind) {
            o.set("trailer", cat.stream("trailer-" + id, kind));
        }
        String streamId = "Programme".equals(kind) ? id : id;
        if (owned) {
            ObjectNode enc = cat.stream(streamId, kind);
            Long pos = h == null ? null : h.history.get(id);
            enc.put("position", pos == null ? 0 : pos);
            o.set("encrypted", enc);
            JsonNode ch = cat.channels.get(id);
            if (ch != null && ch.path("external").asBoolean() && !"chromecast".equals(r.q("display_type"))) {
                o.putObject("external_streams").put("androidtv", s.base + "/tv1/channel/" + id);
            }
            // a season's streams carry its trailer (the series card plays it); history keeps what is watched
            if (h != null && !r.qb("offline") && !"Season".equals(kind)) {
                h.touchHistory(id, pos == null ? 0 : pos);
            }
        } else if (h == null || h.isGuest()) {
            o.set("popup", popup("info", "popup_register_need", "Sign in to watch",
                    "Sign in and subscribe to watch this."));
        }
        o.put("playback_restriction", false);
        if (o.has("encrypted")) {
            // the media cookie the app keeps with the stream and sends to the licence server (which refuses)
            return BackendStandIn.Resp.json(200, o).header("Set-Cookie", "MediaToken=" + java.util.UUID.randomUUID() + "; Path=/");
        }
        return o;
    }

    // ---------------------------------------------------------------- favourites, history, ratings

    private String kindGroup(String kind) {
        if ("Film".equals(kind)) return "films";
        if ("Series".equals(kind) || "Season".equals(kind) || "Episode".equals(kind)) return "series";
        if ("Channel".equals(kind)) return "channels";
        return null;
    }

    /** A SeriesListResponse.Item, as GET content/series and the favourites' series send it. */
    private ObjectNode seriesItem(String id, Household h) {
        ObjectNode vm = cat.cvm(id, h);
        ObjectNode item = obj();
        item.put("seasons_count", cat.series.get(id).path("seasons").size());
        if (vm.has("payment_label")) item.set("payment_label", vm.get("payment_label"));
        if (vm.has("payment_text")) item.set("payment_text", vm.get("payment_text"));
        item.set("series", vm.get("package"));
        return item;
    }

    /** The history groups: id, kind group, name. */
    private static final String[][] HISTORY_GROUPS = {{"1", "films", "Films"}, {"2", "series", "Series"}, {"3", "channels", "TV channels"}};

    /** One history group as a collection: GET content/history lists them, GET content/collections/{id} opens one (its "Все"). */
    private ObjectNode historyGroup(String[] g, Household h, int offset, int limit) {
        List<String> ids = new ArrayList<>();
        synchronized (h.history) {
            for (String id : h.history.keySet()) if (g[1].equals(kindGroup(cat.kind(id)))) ids.add(id);
        }
        java.util.Collections.reverse(ids);
        ObjectNode c = obj();
        c.put("id", Integer.parseInt(g[0]));
        c.put("alias", "history-" + g[1]);
        c.put("name", g[2]);
        c.put("style", "history");
        c.put("screen", "history");
        c.put("items_count", ids.size());
        ArrayNode items = c.putArray("items");
        Set<String> listed = new HashSet<>();
        for (String id : ids.subList(Math.min(offset, ids.size()), limit > 0 ? Math.min(offset + limit, ids.size()) : ids.size())) {
            // an episode is listed as its series (with the season and episode), as the app's series tile reads it
            JsonNode ep = cat.episodes.get(id);
            ObjectNode vm = cat.cvm(ep == null ? id : ep.get("series_id").asText(), h);
            if (!listed.add(vm.get("package").get("id").asText())) continue;
            if (ep != null) {
                vm.set("season", cat.content(ep.get("season_id").asText(), h));
                vm.set("episode", cat.content(id, h));
            }
            vm.put("type", "recent");
            items.add(vm);
        }
        return c;
    }

    private void personal() {
        s.on("POST", "content/{x}/favorite", r -> {
            if (!cat.exists(r.p[0])) throw notFound("Content");
            r.household().favorites.add(r.p[0]);
            return null;
        });
        s.on("DELETE", "content/{x}/favorite", r -> {
            r.household().favorites.remove(r.p[0]);
            return null;
        });
        s.on("GET", "content/favorites", r -> {
            Household h = r.household();
            String kind = r.q("kind");
            ObjectNode o = obj();
            for (String[] k : new String[][]{{"films", "Film"}, {"series", "Series"}, {"channels", "Channel"}}) {
                List<String> ids = new ArrayList<>();
                synchronized (h.favorites) {
                    for (String id : h.favorites) if (k[1].equals(cat.kind(id))) ids.add(id);
                }
                java.util.Collections.reverse(ids);
                ObjectNode sec = o.putObject(k[0]);
                sec.put("count", ids.size());
                ArrayNode items = arr();
                if (kind == null || kind.equals(k[1])) {
                    if ("Series".equals(k[1])) for (String id : page(ids, r)) items.add(seriesItem(id, h));
                    else items = cat.cvms(page(ids, r), h);
                }
                sec.set("packages", items);
            }
            return o;
        });
        s.on("DELETE", "content/favorites", r -> {
            Household h = r.household();
            Set<String> kinds = new HashSet<>();
            Set<String> ids = new HashSet<>();
            if (r.q("kind") != null) kinds.add(r.q("kind"));
            if (r.body != null) {
                for (JsonNode k : r.body.path("kinds")) kinds.add(k.asText());
                for (JsonNode i : r.body.path("package_ids")) ids.add(i.asText());
            }
            synchronized (h.favorites) {
                h.favorites.removeIf(id -> ids.contains(id) || kinds.contains(cat.kind(id)));
            }
            return null;
        });
        s.on("GET", "content/history", r -> {
            ObjectNode o = obj();
            ArrayNode cols = o.putArray("history");
            for (String[] g : HISTORY_GROUPS) {
                ObjectNode c = historyGroup(g, r.household(), 0, r.qi("limit", 0));
                if (c.get("items_count").asInt() > 0) cols.add(c);
            }
            return o;
        });
        s.on("DELETE", "content/history", r -> {
            Household h = r.household();
            Set<String> ids = new HashSet<>(Arrays.asList(r.q("package_ids", "").split(",")));
            Set<String> groups = new HashSet<>();
            for (String c : r.q("collection_ids", "").split(",")) {
                if (c.equals("1")) groups.add("films");
                if (c.equals("2")) groups.add("series");
                if (c.equals("3")) groups.add("channels");
            }
            boolean all = r.q.isEmpty();
            synchronized (h.history) {
                h.history.keySet().removeIf(id -> all || ids.contains(id) || groups.contains(kindGroup(cat.kind(id))));
            }
            return null;
        });
        s.on("GET", "content/my", r -> {
            Household h = r.householdOrNull();
            String kind = r.q("kind");
            List<String> ids = new ArrayList<>();
            for (Map<String, ObjectNode> m : List.of(cat.channels, cat.films, cat.series, cat.packages)) {
                for (String id : m.keySet()) {
                    if ((kind == null || kind.equals(cat.kind(id))) && cat.ownedVia(id, h) != null) ids.add(id);
                }
            }
            return cat.cvms(page(ids, r), h);
        });
        for (String verb : new String[]{"like", "dislike"}) {
            final int value = verb.equals("like") ? 1 : -1;
            s.on("POST", "content/ratings/{x}/" + verb, r -> {
                Household h = r.household();
                if (!cat.exists(r.p[0])) throw notFound("Content");
                h.likes.put(r.p[0], value);
                return obj().set("user_data", cat.userData(r.p[0], h));
            });
            s.on("DELETE", "content/ratings/{x}/" + verb, r -> {
                Household h = r.household();
                h.likes.remove(r.p[0], value);
                return obj().set("user_data", cat.userData(r.p[0], h));
            });
        }
        s.on("POST", "content/ratings/{x}/rate", r -> {
            Household h = r.household();
            h.rates.put(r.p[0], r.body == null ? 0 : r.body.path("rating").asInt());
            return precision(h);
        });
        s.on("POST", "content/ratings/{x}/skip_rate", r -> {
            r.household().rates.putIfAbsent(r.p[0], 0);
            return null;
        });
        s.on("GET", "content/rate_helper", r -> {
            Household h = r.household();
            ObjectNode o = precision(h);
            ArrayNode list = o.putArray("packages");
            int limit = r.qi("limit", 10);
            for (String id : cat.films.keySet()) {
                if (!h.rates.containsKey(id) && list.size() < limit) list.add(cat.content(id, h));
            }
            return o;
        });
        s.on("GET", "content/recommendations", r -> {
            Household h = r.householdOrNull();
            ObjectNode o = h == null ? obj() : precision(h);
            List<String> ids = new ArrayList<>(cat.films.keySet());
            ids.addAll(cat.series.keySet());
            o.set("items", cat.cvms(page(ids, r), h));
            return o;
        });
        s.on("GET", "voting/{x}", r -> voting(r.p[0], r.household()));
        s.on("POST", "voting/{x}/{x}", r -> vote(r, true));
        s.on("DELETE", "voting/{x}/{x}", r -> vote(r, false));
    }

    private ObjectNode precision(Household h) {
        ObjectNode o = obj();
        int rated = h.rates.size();
        o.put("profile_completeness", Math.min(100, rated * 10));
        o.put("rates_count", rated);
        o.put("type", rated >= 5 ? "hot" : "cold");
        o.put("show_new_only", false);
        return o;
    }

    private static final int VOTES_PER_USER = 3;

    private ObjectNode voting(String channelId, Household h) {
        JsonNode v = cat.data.path("voting").path(channelId);
        if (v.isMissingNode()) throw notFound("Voting");
        long id = v.path("id").asLong();
        Set<Long> mine = h.votes.getOrDefault(id, new HashSet<>());
        ObjectNode o = obj();
        o.put("id", id);
        o.put("title", v.path("title").asText());
        o.put("description", v.path("description").asText());
        o.put("status", "active");
        o.put("votes_left", VOTES_PER_USER - mine.size());
        ArrayNode items = o.putArray("items");
        for (JsonNode it : v.path("items")) {
            long iid = it.path("id").asLong();
            ObjectNode i = items.addObject();
            i.put("id", iid);
            i.put("title", it.path("title").asText());
            i.put("status", "active");
            i.put("voted", mine.contains(iid));
            i.put("votes_total", votesFor(id, iid));
            i.put("image", s.base + "/img/vote-" + iid + "/tile.png");
        }
        return o;
    }

    private long votesFor(long voteId, long itemId) {
        long n = 0;
        for (Household any : st.households.values()) {
            Set<Long> v = any.votes.get(voteId);
            if (v != null && v.contains(itemId)) n++;
        }
        return n;
    }

    private ObjectNode vote(Req r, boolean add) {
        Household h = r.household();
        long voteId = Long.parseLong(r.p[0]);
        long itemId = Long.parseLong(r.p[1]);
        Set<Long> mine = h.votes.computeIfAbsent(voteId, k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
        if (add) {
            if (mine.size() >= VOTES_PER_USER && !mine.contains(itemId)) throw new ApiError(409, 1, "No votes left");
            mine.add(itemId);
        } else {
            mine.remove(itemId);
        }
        return obj().put("votes_total", votesFor(voteId, itemId)).put("votes_left", VOTES_PER_USER - mine.size());
    }

    // ---------------------------------------------------------------- purchases

    private ObjectNode orderJson(Order o) {
        ObjectNode j = obj();
        j.put("id", o.id);
        j.put("status", o.status);
        j.put("ownership_type", o.ownershipType);
        j.put("payment_type", o.paymentType);
        j.put("price", o.price);
        j.put("household_id", o.householdId);
        j.put("package_id", o.packageId);
        if (o.msisdn != null) j.put("msisdn", o.msisdn);
        if (o.extra.containsKey("code_valid_until")) j.put("code_valid_until", o.extra.get("code_valid_until"));
        if ("failed".equals(o.status)) {
            j.set("popup", popup("warning", "payment_failed", "Payment declined",
                    "Payments are not taken here, so the order was not paid."));
        }
        return j;
    }

    private Order order(Req r) {
        Household h = r.household();
        Order o = st.orders.get(Integer.parseInt(r.p[0]));
        if (o == null || !o.householdId.equals(h.id)) throw notFound("Order");
        return o;
    }

    /** A poll of an order in progress ends it failed: the stand-in takes no payment. */
    private ObjectNode poll(Order o) {
        o.polls++;
        if ("in_progress".equals(o.status) && o.polls >= 1) {
            o.status = "failed";
        }
        return orderJson(o);
    }

    private Order newOrder(Req r, boolean payNow) {
        Household h = r.household();
        String id = r.p[0];
        if (!cat.exists(id)) throw notFound("Package");
        if (cat.ownedVia(id, h) != null && !payNow) throw new ApiError(409, 2, "Already available");
        List<String> pk = cat.packagesOf(id);
        ObjectNode pkg = pk.isEmpty() ? null : cat.packages.get(pk.get(0));
        String paymentType = r.q("card") != null ? "card" : r.q("payment_type", "mobile");
        String ownershipType = r.q("ownership_type", pkg == null ? "subs1" : pkg.path("ownership_type").asText("subs1"));
        int price = pkg == null ? 0 : pkg.path("price").asInt() * 100; // in kopecks, as Order reads it
        String msisdn = r.q("msisdn", h.msisdn);
        String status = "mobile".equals(paymentType) && !payNow ? "awaiting_confirmation" : "in_progress";
        Order o = new Order(st.nextId(), h.id, id, ownershipType, paymentType, price, msisdn, payNow, status);
        // the code sent for the order stays valid for 15 minutes, whatever the order's status becomes
        if ("awaiting_confirmation".equals(status)) o.extra.put("code_valid_until", iso(now() + 900));
        st.orders.put(o.id, o);
        return o;
    }

    private ObjectNode paymentMethods(Household h) {
        ObjectNode o = obj();
        if (h.msisdn != null) {
            o.set("primary_msisdn", msisdnMethod(h.msisdn));
        }
        // the other numbers' list comes only with numbers in it (the app heads any list it gets)
        if (!h.extraMsisdns.isEmpty()) {
            ArrayNode extra = o.putArray("additional_msisdns");
            for (String m : h.extraMsisdns) extra.add(msisdnMethod(m));
        }
        ArrayNode links = o.putArray("links");
        synchronized (h.cards) {
            for (Map.Entry<String, String> c : h.cards.entrySet()) {
                ObjectNode card = links.addObject();
                card.put("link_id", c.getKey());
                card.put("pan", c.getValue());
                card.put("is_expired", false);
                card.put("type", "visa");
                card.putObject("buy");
                card.putObject("delete");
            }
        }
        ArrayNode fresh = o.putArray("new");
        fresh.addObject().put("payment_type", "card");
        fresh.addObject().put("payment_type", "mobile");
        return o;
    }

    private static ObjectNode msisdnMethod(String msisdn) {
        ObjectNode m = obj();
        m.put("msisdn", msisdn);
        m.put("payment_type", "mobile");
        m.put("fin_block", false);
        m.putObject("buy");
        return m;
    }

    private ObjectNode unsubscribe(Req r) {
        Household h = r.household();
        String id = r.p[0];
        if (!cat.packages.containsKey(id)) throw notFound("Package");
        ObjectNode o = obj();
        if (cat.ownedVia(id, h) == null) {
            o.putNull("household_package_id");
            o.set("popup", popup("info", "nothing_to_cancel", "Nothing to cancel", "There is no paid subscription to this package."));
        } else {
            // an owned subscription (only free ones here) is cancelled with the reasons form the app fills in
            o.put("household_package_id", Math.abs(id.hashCode() % 100000));
            ObjectNode form = popup("poll", "unsubscribe_reasons", "Why do you unsubscribe?", "");
            for (String reason : new String[]{"Too expensive", "Nothing to watch"}) {
                ((ArrayNode) form.get("buttons")).addObject().put("type", "button_radio_button").put("text", reason);
            }
            ((ArrayNode) form.get("buttons")).addObject().put("type", "button_text_input").put("text", "Other");
            o.set("popup", form);
        }
        return o;
    }

    private void purchases() {
        s.on("GET", "purchases/packages/{x}/ownership", r -> {
            if (!cat.exists(r.p[0])) throw notFound("Content");
            return cat.ownershipStatus(r.p[0], r.householdOrNull());
        });
        s.on("GET", "purchases/events/{x}/ownership", r -> {
            JsonNode e = event(r.p[0]);
            Household h = r.householdOrNull();
            for (JsonNode p : e.path("packages")) {
                if (cat.ownedVia(p.asText(), h) != null) return cat.ownershipStatus(p.asText(), h);
            }
            JsonNode first = e.path("packages").path(0);
            return first.isMissingNode() ? obj() : cat.ownershipStatus(first.asText(), h);
        });
        s.on("GET", "purchases/packages/{x}/payment_methods", r -> {
            if (!cat.exists(r.p[0])) throw notFound("Package");
            return paymentMethods(r.household());
        });
        s.on("GET", "purchases/payment_methods", r -> paymentMethods(r.household()));
        s.on("DELETE", "purchases/payment_methods", r -> {
            Household h = r.household();
            if (r.q("link_id") != null && h.cards.remove(r.q("link_id")) == null) throw notFound("Card");
            if (r.q("msisdn") != null) h.extraMsisdns.remove(digits(r.q("msisdn")));
            return null;
        });
        s.on("POST", "purchases/payment_methods/sync_cards", r -> {
            r.household();
            return null;
        });
        s.on("GET", "purchases/msisdns", r -> {
            Household h = r.household();
            ArrayNode a = arr();
            if (h.msisdn != null) a.add(h.msisdn);
            for (String m : h.extraMsisdns) a.add(m);
            return a;
        });
        s.on("GET", "purchases/msisdns/{x}", r -> {
            r.household().extraMsisdns.add(digits(r.p[0]));
            return obj().put("payment_type", "mobile");
        });
        s.on("POST", "purchases/packages/{x}", r -> {
            Order o = newOrder(r, false);
            if ("new".equals(r.q("card"))) {
                return obj().put("inplat_form_url", s.base + "/card_form?order_id=" + o.id).put("order_id", o.id);
            }
            return orderJson(o);
        });
        s.on("GET", "orders/{x}", r -> poll(order(r)));
        s.on("POST", "orders/{x}/confirm", r -> {
            Order o = order(r);
            if (!"awaiting_confirmation".equals(o.status)) throw new ApiError(400, 7, "The order waits for no code");
            if (!sms().equals(r.q("code"))) throw new ApiError(400, 260, "Wrong confirmation code");
            o.status = "in_progress";
            return orderJson(o);
        });
        s.on("POST", "orders/{x}/resend_code", r -> {
            Order o = order(r);
            if ("awaiting_confirmation".equals(o.status)) o.extra.put("code_valid_until", iso(now() + 900));
            return orderJson(o);
        });
        s.on("POST", "subscriptions/packages/{x}/pay_now", r -> orderJson(newOrder(r, true)));
        s.on("GET", "pay_now_order/{x}", r -> poll(order(r)));
        s.on("DELETE", "subscriptions/packages/{x}", r -> unsubscribe(r));
        s.on("POST", "subscriptions/packages/{x}/unsubscribe_reasons", r -> {
            Household h = r.household();
            JsonNode answers = r.body == null ? null : r.body.get("answers");
            if (answers == null || answers.size() == 0) throw new ApiError(400, 11, "No answers");
            for (JsonNode a : answers) h.unsubscribeReasons.add(r.p[0] + ": " + a.path("level1").asText());
            ObjectNode o = obj();
            o.putObject("toast").put("text", "Thank you for your answer");
            return o;
        });
        s.on("GET", "promocodes/{x}", r -> {
            r.household();
            JsonNode code = cat.data.path("promocodes").path(r.p[0].toUpperCase(Locale.ROOT));
            if (code.isMissingNode()) throw new ApiError(404, 10, "Promo code not found");
            ObjectNode p = popup("info", "promocode", code.path("title").asText(), code.path("description").asText());
            ((ArrayNode) p.get("buttons")).addObject().put("type", "button_free").put("text", "Activate")
                    .put("action", "promocode_activate");
            return obj().set("popup", p);
        });
        s.on("POST", "promocodes/{x}/activate", r -> {
            Household h = r.household();
            String key = r.p[0].toUpperCase(Locale.ROOT);
            JsonNode code = cat.data.path("promocodes").path(key);
            if (code.isMissingNode()) throw new ApiError(404, 10, "Promo code not found");
            if (!h.usedPromocodes.add(key)) throw new ApiError(409, 10, "Promo code already used");
            return popup("success_screen", "promocode_activated", "Promo code activated", code.path("description").asText());
        });
        s.on("GET", "personal_offers/{x}", r -> {
            Household h = r.household();
            JsonNode offer = cat.data.path("personal_offers").path(r.p[0]);
            if (offer.isMissingNode() || h.declinedOffers.contains(r.p[0])) throw notFound("Personal offer");
            ObjectNode o = obj();
            ObjectNode po = o.putObject("personal_offer");
            po.put("id", r.p[0]);
            po.put("name", offer.path("name").asText());
            po.put("description", offer.path("description").asText());
            po.put("sticker_text", offer.path("sticker_text").asText());
            po.put("mechanics", "subscription");
            po.putObject("images").put("personal_offer_poster", s.base + "/img/" + r.p[0] + "/poster.png")
                    .put("personal_offer_tile", s.base + "/img/" + r.p[0] + "/tile.png");
            ArrayNode buttons = o.putArray("buttons");
            // the package's own purchase button, through the payment methods of the older purchase flow
            for (JsonNode b : cat.ownershipStatus(offer.path("package_id").asText(), h).path("purchase_buttons")) {
                buttons.add(((ObjectNode) b.deepCopy()).put("action", "show_payment_methods"));
            }
            ObjectNode poll = popup("poll", "personal_offer_decline", "Why not?", "");
            String[] reasons = {"Too expensive", "Not interested"};
            for (int i = 0; i < reasons.length; i++) {
                ((ArrayNode) poll.get("buttons")).addObject().put("type", "button_other").put("text", reasons[i])
                        .put("action", "personal_offer_decline").put("decline_reason", String.valueOf(i + 1));
            }
            buttons.addObject().put("type", "button_decline").put("text", "No, thanks").put("action", "show_popup_in_button").set("popup", poll);
            o.put("personal_offers_unread", "1");
            return o;
        });
        s.on("POST", "personal_offers/{x}/decline", r -> {
            r.household().declinedOffers.add(r.p[0]);
            return null;
        });
        s.on("POST", "autopayments", r -> {
            Household h = r.household();
            Order o = new Order(st.nextId(), h.id, "autopayment", "subs1", "card", 0, null, false, "in_progress");
            st.orders.put(o.id, o);
            return obj().put("id", String.valueOf(o.id)).put("status", "in_progress").putNull("popup");
        });
        s.on("GET", "autopayments/status/{x}", r -> {
            Order o = order(r);
            o.status = "failed";
            return obj().put("id", String.valueOf(o.id)).put("status", "failed").putNull("popup");
        });
        s.on("GET", "autopayments/check", r -> {
            r.household();
            return obj().putNull("autopayments");
        });
        s.on("DELETE", "autopayments", r -> {
            Household h = r.household();
            if (r.qb("delete_cards")) h.cards.clear();
            return null;
        });
    }

    // ---------------------------------------------------------------- misc

    private void misc() {
        s.on("GET", "card_form", r -> BackendStandIn.Resp.text("text/html; charset=utf-8",
                "<html><body><h3>Card form (stand-in)</h3><p>Payments are not taken here.</p>"
                        + "<a href=\"" + s.base + "/card_submit?success=false&order_id=" + r.q("order_id", "")
                        + "\">Back</a></body></html>"));
        s.on("GET", "card_submit", r -> BackendStandIn.Resp.text("text/html; charset=utf-8",
                "<html><body>Not paid.</body></html>"));
    }
}
