// Stand-in for the backend's content catalogue: reads stubs/backend-data.json and builds the app's entity JSON.
package stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.BackendStandIn.JSON;

/** Content of the stand-in and the JSON shapes of the app's entity classes. */
public final class Catalog {
    static final int SLOT_SECONDS = 3600;
    static final String[] COLORS = {"#1e88e5", "#43a047", "#fb8c00", "#8e24aa", "#e53935", "#00897b"};
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    final JsonNode data;
    final String base;
    State state;
    final Map<String, ObjectNode> films = new LinkedHashMap<>();
    final Map<String, ObjectNode> series = new LinkedHashMap<>();
    final Map<String, ObjectNode> channels = new LinkedHashMap<>();
    final Map<String, ObjectNode> packages = new LinkedHashMap<>();
    /** Season id to its data, with "series_id" added. */
    final Map<String, ObjectNode> seasons = new LinkedHashMap<>();
    /** Episode id to its data, with "season_id", "series_id" and "number" added. */
    final Map<String, ObjectNode> episodes = new LinkedHashMap<>();

    private Catalog(JsonNode data, String base) {
        this.data = data;
        this.base = base;
        index(data.path("films"), films);
        index(data.path("series"), series);
        index(data.path("channels"), channels);
        index(data.path("packages"), packages);
        for (ObjectNode s : series.values()) {
            for (JsonNode season : s.path("seasons")) {
                ObjectNode se = (ObjectNode) season;
                se.put("series_id", s.get("id").asText());
                seasons.put(se.get("id").asText(), se);
                int n = 1;
                for (JsonNode ep : se.path("episodes")) {
                    ObjectNode e = (ObjectNode) ep;
                    e.put("season_id", se.get("id").asText());
                    e.put("series_id", s.get("id").asText());
                    e.put("number", n++);
                    episodes.put(e.get("id").asText(), e);
                }
            }
        }
    }

    private static void index(JsonNode list, Map<String, ObjectNode> into) {
        for (JsonNode n : list) {
            into.put(n.get("id").asText(), (ObjectNode) n);
        }
    }

    /** Reads the data file: -Dbackend.data, else stubs/backend-data.json under the working folder or above the classes. */
    static Catalog load(String base) {
        String text;
        try {
            text = readData();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read its data file", e);
        }
        try {
            return new Catalog(JSON.readTree(text.replace("{base}", base)), base);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: bad data file", e);
        }
    }

    private static String readData() throws IOException {
        List<File> candidates = new ArrayList<>();
        String prop = System.getProperty("backend.data");
        if (prop != null) {
            candidates.add(new File(prop));
        }
        candidates.add(new File("stubs/backend-data.json"));
        try {
            URL where = Catalog.class.getProtectionDomain().getCodeSource().getLocation();
            File dir = new File(where.toURI());
            for (int i = 0; i < 4 && dir != null; i++, dir = dir.getParentFile()) {
                candidates.add(new File(dir, "stubs/backend-data.json"));
            }
        } catch (Exception ignored) {
            // no code source: the working folder must do
        }
        for (File f : candidates) {
            if (f.isFile()) {
                return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
        }
        try (InputStream in = Catalog.class.getResourceAsStream("/backend-data.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        throw new IOException("stubs/backend-data.json not found (set -Dbackend.data=<file>)");
    }

    // ---- time ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String iso(long epochSeconds) {
        return OffsetDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), ZoneOffset.UTC).format(ISO);
    }

    /** Reads a time query value: ISO-8601, epoch seconds or "now"; def when absent or unreadable. */
    static long parseTime(String v, long def) {
        if (v == null || v.isEmpty()) {
            return def;
        }
        if ("now".equalsIgnoreCase(v)) {
            return now();
        }
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException ignored) {
            // not a number
        }
        try {
            return OffsetDateTime.parse(v.replace(' ', '+')).toEpochSecond();
        } catch (RuntimeException e) {
            return def;
        }
    }

    // ---- kinds and packages ----

    /** The ContentKind name of an id, or null when unknown. */
    String kind(String id) {
        if (id == null) {
            return null;
        }
        if (films.containsKey(id)) return "Film";
        if (series.containsKey(id)) return "Series";
        if (seasons.containsKey(id)) return "Season";
        if (episodes.containsKey(id)) return "Episode";
        if (channels.containsKey(id)) return "Channel";
        if (packages.containsKey(id)) return packages.get(id).get("kind").asText();
        if (programChannel(id) != null) return "Programme";
        return null;
    }

    boolean exists(String id) {
        return kind(id) != null;
    }

    /** Package ids that hold the content; a package holds itself. */
    List<String> packagesOf(String id) {
        List<String> out = new ArrayList<>();
        ObjectNode src = null;
        if (packages.containsKey(id)) {
            out.add(id);
            return out;
        }
        if (films.containsKey(id)) src = films.get(id);
        else if (series.containsKey(id)) src = series.get(id);
        else if (channels.containsKey(id)) src = channels.get(id);
        else if (seasons.containsKey(id)) src = series.get(seasons.get(id).get("series_id").asText());
        else if (episodes.containsKey(id)) src = series.get(episodes.get(id).get("series_id").asText());
        else if (programChannel(id) != null) src = channels.get(programChannel(id));
        if (src != null) {
            for (JsonNode p : src.path("packages")) {
                out.add(p.asText());
            }
        }
        return out;
    }

    /** Content ids in a package. */
    List<String> itemsOf(String packageId) {
        List<String> out = new ArrayList<>();
        for (Map<String, ObjectNode> m : List.of(channels, films, series)) {
            for (ObjectNode n : m.values()) {
                for (JsonNode p : n.path("packages")) {
                    if (p.asText().equals(packageId)) {
                        out.add(n.get("id").asText());
                    }
                }
            }
        }
        return out;
    }

    boolean isFreePackage(String packageId) {
        ObjectNode p = packages.get(packageId);
        return p != null && p.path("free").asBoolean();
    }

    /**
     * The package through which the household owns the content: a free package, or one with an
     * order a test set "completed". The stand-in itself never completes an order.
     */
    String ownedVia(String id, State.Household h) {
        List<String> pkgs = packagesOf(id);
        for (String p : pkgs) {
            if (isFreePackage(p)) {
                return p;
            }
        }
        if (h != null && state != null) {
            for (State.Order o : state.orders.values()) {
                if (o.householdId.equals(h.id) && "completed".equals(o.status)
                        && (o.packageId.equals(id) || pkgs.contains(o.packageId))) {
                    return o.packageId;
                }
            }
        }
        return null;
    }

    ObjectNode ownership(String id, State.Household h) {
        String via = ownedVia(id, h);
        if (via == null) {
            return suspended(id, h);
        }
        ObjectNode o = JSON.createObjectNode();
        boolean free = isFreePackage(via);
        o.put("package_id", via);
        o.put("status", "active");
        o.put("ownership_type", free ? "subs1" : packages.containsKey(via)
                ? packages.get(via).path("ownership_type").asText("subs1") : "est");
        o.put("payment_type", free ? "free" : "mobile");
        o.put("expires_at", iso(now() + 365L * 24 * 3600));
        return o;
    }

    /**
     * A subscription of the household's that is suspended for want of payment: watching is off and
     * the ownership carries the pay-now offer (a pay-now order never completes here).
     */
    private ObjectNode suspended(String id, State.Household h) {
        if (h == null) {
            return null;
        }
        for (String p : packagesOf(id)) {
            ObjectNode pkg = packages.get(p);
            if (pkg == null || !h.suspended.contains(p)) {
                continue;
            }
            ObjectNode o = JSON.createObjectNode();
            o.put("package_id", p);
            o.put("status", "suspended");
            o.put("ownership_type", pkg.path("ownership_type").asText("subs1"));
            o.put("payment_type", "mobile");
            o.put("expires_at", iso(now() + 365L * 24 * 3600));
            ObjectNode payNow = o.putObject("pay_now");
            payNow.put("header", pkg.get("name").asText() + " is suspended");
            payNow.put("text", "The last payment did not go through. Pay " + pkg.path("price").asInt() + " ₽ to watch again.");
            payNow.putObject("button").put("type", "button_charge").put("text", "Pay now").put("action", "subscription_pay");
            return o;
        }
        return null;
    }

    /** Main purchase price of a package in the Price shape. */
    ObjectNode price(ObjectNode pkg) {
        ObjectNode price = JSON.createObjectNode();
        String type = pkg.path("ownership_type").asText("subs1");
        price.put("ownership_type", type);
        price.put("payment_type", "mobile");
        price.put("payment_interval", "est".equals(type) ? 0 : pkg.path("price_interval").asInt(30));
        price.put("price", pkg.path("price").asInt() * 100); // Price reads kopecks; the data holds roubles
        price.put("promo_period", pkg.path("promo_period").asInt());
        return price;
    }

    /** OwnershipStatus: the ownership, or the purchase buttons of the paid packages. */
    ObjectNode ownershipStatus(String id, State.Household h) {
        ObjectNode st = JSON.createObjectNode();
        ObjectNode own = ownership(id, h);
        st.set("ownership", own);
        ArrayNode buttons = st.putArray("purchase_buttons");
        st.put("show_icon_gift", false);
        if (own == null) {
            for (String p : packagesOf(id)) {
                ObjectNode pkg = packages.get(p);
                if (pkg == null || isFreePackage(p)) {
                    continue;
                }
                ObjectNode b = buttons.addObject();
                boolean est = "est".equals(pkg.path("ownership_type").asText());
                b.put("type", "button_charge");
                b.put("text", est ? "Buy in " + pkg.get("name").asText() + " for " + pkg.path("price").asInt() + " ₽"
                        : "Subscribe to " + pkg.get("name").asText() + ": " + pkg.path("price").asInt() + " ₽ for "
                        + pkg.path("price_interval").asInt(30) + " days");
                b.put("action", "show_checkout");
                ObjectNode checkout = b.putObject("checkout");
                checkout.put("header", est ? "Buy to keep" : "Subscription");
                checkout.put("package_name", pkg.get("name").asText());
                checkout.put("offer_text", "By paying you accept the offer.");
                checkout.put("info_text", pkg.path("description").asText());
                checkout.putNull("additional_text");
                checkout.put("show_offer", false);
                checkout.putNull("offer_url");
                ObjectNode meta = b.putObject("purchase_meta");
                meta.set("package", content(p, h));
                meta.set("price", price(pkg));
                meta.putArray("prices").add(price(pkg));
            }
            if (buttons.size() > 0) {
                st.put("top_text", "Available by subscription");
            }
        }
        return st;
    }

    // ---- images ----

    ObjectNode images(String id) {
        ObjectNode im = JSON.createObjectNode();
        for (String key : new String[]{"tile", "tile_vertical", "tile_large", "poster", "poster_2020", "poster_2018",
                "secondary_poster", "logo_tile", "logo_schedule", "logo_on_air", "logo_program", "logo_poster",
                "tile_tv", "logo_trp_tv", "tile_history", "tile_onboarding", "tile_wide_collection", "poster_sport", "crossale_poster"}) {
            im.put(key, base + "/img/" + id + "/" + key + ".png");
        }
        return im;
    }

    // ---- content JSON ----

    /** The BaseContent JSON of an id (kind-specific fields), or null. */
    ObjectNode content(String id, State.Household h) {
        String kind = kind(id);
        if (kind == null) {
            return null;
        }
        ObjectNode c = JSON.createObjectNode();
        c.put("kind", kind);
        c.put("id", id);
        c.set("images", images(id));
        c.put("hidden", false);
        ObjectNode src;
        switch (kind) {
            case "Film":
                src = films.get(id);
                video(c, src, h);
                ObjectNode fm = videoMeta(src);
                fm.put("duration", src.path("duration").asInt(5400));
                fm.put("allow_offline", true);
                c.set("meta", fm);
                break;
            case "Series":
                src = series.get(id);
                video(c, src, h);
                c.set("meta", videoMeta(src));
                break;
            case "Season": {
                src = seasons.get(id);
                ObjectNode parent = series.get(src.get("series_id").asText());
                c.put("name", src.get("name").asText());
                c.put("description", parent.path("description").asText());
                c.put("year", src.path("year").asInt());
                c.set("genres", parent.path("genres").deepCopy());
                c.put("parental_rating", parent.path("parental_rating").asInt());
                c.set("meta", videoMeta(parent));
                break;
            }
            case "Episode": {
                src = episodes.get(id);
                ObjectNode parent = series.get(src.get("series_id").asText());
                c.put("name", src.get("name").asText());
                c.put("description", parent.path("description").asText());
                c.put("parental_rating", parent.path("parental_rating").asInt());
                ObjectNode em = c.putObject("meta");
                em.put("episode_number", src.get("number").asInt());
                em.put("duration", src.path("duration").asInt(2700));
                em.put("allow_offline", true);
                em.putArray("bitrates").add(800000).add(2500000);
                Long pos = h == null ? null : h.history.get(id);
                if (pos != null) {
                    c.put("watch_progress", progress(pos, src.path("duration").asInt(2700)));
                }
                break;
            }
            case "Channel": {
                src = channels.get(id);
                c.put("name", src.get("name").asText());
                c.put("description", src.path("description").asText(src.get("name").asText() + ", round the clock."));
                c.set("genres", src.path("genres").deepCopy());
                c.put("parental_rating", src.path("parental_rating").asInt(0));
                c.put("favorite", h != null && h.favorites.contains(id));
                ObjectNode cm = c.putObject("meta");
                int number = src.path("number").asInt();
                cm.put("channel_number", number);
                cm.put("color", COLORS[Math.abs(number) % COLORS.length]);
                cm.put("recorded", true);
                cm.put("interactive_live", src.path("interactive_live").asBoolean());
                break;
            }
            case "Programme":
                return program(id);
            default: {
                src = packages.get(id);
                c.put("name", src.get("name").asText());
                c.put("description", src.path("description").asText());
                ObjectNode pm = c.putObject("meta");
                pm.put("price", src.path("price").asInt());
                pm.put("price_interval", src.path("price_interval").asInt());
                c.put("available_through_landing", false);
            }
        }
        return c;
    }

    private static int progress(long position, int duration) {
        return duration <= 0 ? 0 : (int) Math.min(100, position * 100 / duration);
    }

    private void video(ObjectNode c, ObjectNode src, State.Household h) {
        String id = src.get("id").asText();
        c.put("name", src.get("name").asText());
        c.put("description", src.path("description").asText());
        c.put("parental_rating", src.path("parental_rating").asInt());
        c.set("genres", src.path("genres").deepCopy());
        c.set("countries", src.path("countries").deepCopy());
        c.put("year", src.path("year").asInt());
        c.put("favorite", h != null && h.favorites.contains(id));
        c.set("user_data", userData(id, h));
        Long pos = h == null ? null : h.history.get(id);
        if (pos != null && src.has("duration")) {
            c.put("watch_progress", progress(pos, src.get("duration").asInt()));
        }
    }

    private static ObjectNode videoMeta(ObjectNode src) {
        ObjectNode m = JSON.createObjectNode();
        m.set("cast", src.path("cast").isMissingNode() ? JSON.createArrayNode() : src.get("cast").deepCopy());
        m.set("directors", src.path("directors").isMissingNode() ? JSON.createArrayNode() : src.get("directors").deepCopy());
        m.put("has_hd", true);
        m.set("ratings", src.path("ratings").isMissingNode() ? JSON.createObjectNode() : src.get("ratings").deepCopy());
        m.putArray("awards");
        return m;
    }

    /** UserRateData: the household's own like or dislike and the counts of all households. */
    ObjectNode userData(String id, State.Household h) {
        int likes = 0;
        int dislikes = 0;
        if (state != null) {
            for (State.Household any : state.households.values()) {
                Integer v = any.likes.get(id);
                if (v != null && v > 0) likes++;
                if (v != null && v < 0) dislikes++;
            }
        }
        Integer mine = h == null ? null : h.likes.get(id);
        ObjectNode u = JSON.createObjectNode();
        Integer rate = h == null ? null : h.rates.get(id);
        if (rate == null) u.putNull("rating"); else u.put("rating", rate);
        u.put("expected_rate", 7.5);
        ObjectNode l = u.putObject("likes");
        l.put("set", mine != null && mine > 0);
        l.put("count", likes);
        l.put("text", String.valueOf(likes));
        ObjectNode d = u.putObject("dislikes");
        d.put("set", mine != null && mine < 0);
        d.put("count", dislikes);
        d.put("text", String.valueOf(dislikes));
        return u;
    }

    /** A ContentViewModel: the content under "package" with its ownership and counts. */
    ObjectNode cvm(String id, State.Household h) {
        ObjectNode c = content(id, h);
        if (c == null) {
            return null;
        }
        ObjectNode vm = JSON.createObjectNode();
        vm.set("package", c);
        vm.set("ownership", ownership(id, h));
        String kind = c.get("kind").asText();
        if ("Series".equals(kind)) {
            vm.put("seasons_count", series.get(id).path("seasons").size());
        }
        if (packages.containsKey(id)) {
            int ch = 0, fi = 0, se = 0;
            for (String item : itemsOf(id)) {
                String k = kind(item);
                if ("Channel".equals(k)) ch++;
                else if ("Film".equals(k)) fi++;
                else if ("Series".equals(k)) se++;
            }
            vm.put("channels_count", ch);
            vm.put("films_count", fi);
            vm.put("series_count", se);
            ObjectNode pkg = packages.get(id);
            if (!isFreePackage(id)) {
                vm.putArray("prices").add(price(pkg));
            }
        }
        if ("Channel".equals(kind)) {
            vm.set("channel", c.deepCopy());
            vm.set("programme", program(programId(id, now())));
        }
        if (vm.get("ownership").isNull()) {
            List<String> paid = packagesOf(id);
            if (!paid.isEmpty() && packages.containsKey(paid.get(0))) {
                ObjectNode p = packages.get(paid.get(0));
                vm.put("payment_label", p.path("price").asInt() + " ₽");
                vm.put("payment_text", "In " + p.get("name").asText());
            }
        }
        return vm;
    }

    ArrayNode cvms(Iterable<String> ids, State.Household h) {
        ArrayNode out = JSON.createArrayNode();
        for (String id : ids) {
            ObjectNode vm = cvm(id, h);
            if (vm != null) {
                out.add(vm);
            }
        }
        return out;
    }

    // ---- schedule ----

    static String programId(String channelId, long at) {
        return "p" + Math.floorDiv(at, SLOT_SECONDS) + "-" + channelId;
    }

    /** The channel of a programme id, or null when the id is no programme of a known channel. */
    String programChannel(String id) {
        if (id == null || !id.startsWith("p")) {
            return null;
        }
        int dash = id.indexOf('-');
        if (dash < 2) {
            return null;
        }
        try {
            Long.parseLong(id.substring(1, dash));
        } catch (NumberFormatException e) {
            return null;
        }
        String ch = id.substring(dash + 1);
        return channels.containsKey(ch) ? ch : null;
    }

    long programStart(String id) {
        return Long.parseLong(id.substring(1, id.indexOf('-'))) * SLOT_SECONDS;
    }

    ObjectNode program(String id) {
        String ch = programChannel(id);
        if (ch == null) {
            return null;
        }
        long slot = programStart(id) / SLOT_SECONDS;
        JsonNode titles = channels.get(ch).path("schedule");
        String title = titles.size() == 0 ? "On air" : titles.get((int) Math.floorMod(slot, (long) titles.size())).asText();
        ObjectNode p = JSON.createObjectNode();
        p.put("kind", "Programme");
        p.put("id", id);
        p.put("name", title);
        p.put("description", title + " on " + channels.get(ch).get("name").asText() + ".");
        p.put("parental_rating", 0);
        p.put("hidden", false);
        p.set("images", images(id));
        p.putArray("genres").add(title.toLowerCase().contains("news") ? 31 : 32);
        p.put("starts_at", iso(slot * SLOT_SECONDS));
        p.put("ends_at", iso((slot + 1) * SLOT_SECONDS));
        ObjectNode m = p.putObject("meta");
        m.put("recorded", slot * SLOT_SECONDS < now());
        return p;
    }

    /** Programmes of a channel that overlap [from, to], at most a day back and a day ahead of now. */
    ArrayNode programs(String channelId, long from, long to) {
        long now = now();
        from = Math.max(from, now - 24 * 3600);
        to = Math.min(Math.max(to, from), now + 24 * 3600);
        ArrayNode out = JSON.createArrayNode();
        for (long slot = Math.floorDiv(from, SLOT_SECONDS); slot * SLOT_SECONDS <= to; slot++) {
            out.add(program(programId(channelId, slot * SLOT_SECONDS)));
        }
        return out;
    }

    /** The current programme and the next count - 1. */
    ArrayNode upcoming(String channelId, int count) {
        ArrayNode out = JSON.createArrayNode();
        long now = now();
        for (int i = 0; i < Math.max(1, count); i++) {
            out.add(program(programId(channelId, now + (long) i * SLOT_SECONDS)));
        }
        return out;
    }

    // ---- collections ----

    /** The data of a collection by alias or id, with its screen, or null. */
    ObjectNode collectionData(String aliasOrId) {
        Iterator<Map.Entry<String, JsonNode>> screens = data.path("collections").fields();
        while (screens.hasNext()) {
            Map.Entry<String, JsonNode> screen = screens.next();
            for (JsonNode c : screen.getValue()) {
                if (c.path("alias").asText().equals(aliasOrId) || c.path("id").asText().equals(aliasOrId)) {
                    ObjectNode copy = c.deepCopy();
                    copy.put("screen", screen.getKey());
                    return copy;
                }
            }
        }
        return null;
    }

    /** A ContentCollection with items [offset, offset + limit) (limit <= 0: all). */
    ObjectNode collection(JsonNode cd, String screen, int offset, int limit, State.Household h) {
        ObjectNode c = JSON.createObjectNode();
        JsonNode items = cd.path("items");
        c.put("id", cd.path("id").asInt());
        c.put("alias", cd.path("alias").asText());
        c.put("name", cd.path("name").asText());
        c.put("style", cd.path("style").asText("common"));
        c.put("screen", screen);
        c.put("items_count", items.size());
        c.put("details_link", "tvapp://content/collections/" + cd.path("alias").asText() + "?referrer_screen=" + screen);
        c.put("description", cd.path("description").asText(""));
        c.set("images", images("collection-" + cd.path("id").asText()));
        c.put("scroll_limit", 20);
        List<String> ids = new ArrayList<>();
        for (int i = Math.max(0, offset); i < items.size() && (limit <= 0 || ids.size() < limit); i++) {
            ids.add(items.get(i).asText());
        }
        c.set("items", cvms(ids, h));
        if ("subscriptions_management".equals(screen)) {
            // the management list: a subscription's switch is on while owned, and turning it off asks first
            for (JsonNode vm : c.get("items")) {
                JsonNode own = vm.get("ownership");
                ((ObjectNode) vm).put("toggle_switched_on", own != null && !own.isNull());
                if (own instanceof ObjectNode) {
                    ObjectNode ask = RestApi.popup("info", "unsubscribe", "Unsubscribe from " + vm.path("package").path("name").asText() + "?", "");
                    ((ArrayNode) ask.get("buttons")).addObject().put("type", "button_other").put("text", "Unsubscribe").put("action", "default_action");
                    ((ObjectNode) own).set("popup", ask);
                }
            }
        }
        c.putArray("collections");
        return c;
    }

    // ---- details ----

    /** SeriesDetails.package: the series with its seasons and episodes. */
    ObjectNode seriesWithSeasons(String id, State.Household h) {
        ObjectNode s = content(id, h);
        ArrayNode seasonsOut = s.putArray("seasons");
        for (JsonNode season : series.get(id).path("seasons")) {
            ObjectNode sd = seasonsOut.addObject();
            String sid = season.get("id").asText();
            sd.set("season", content(sid, h));
            ArrayNode eps = sd.putArray("episodes");
            for (JsonNode e : season.path("episodes")) {
                eps.add(content(e.get("id").asText(), h));
            }
            sd.put("trailer", true);
        }
        return s;
    }

    ObjectNode stream(String id, String kind) {
        ObjectNode s = JSON.createObjectNode();
        s.put("id", id);
        s.put("hls_url", base + "/media/" + id + "/clear/master.m3u8");
        s.put("hls_aes_url", base + "/media/" + id + "/aes/master.m3u8");
        s.put("dash_url", base + "/media/" + id + "/manifest.mpd");
        s.put("position", 0);
        return s;
    }
}
