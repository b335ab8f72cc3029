// Stand-in for the media hosts (HLS/DASH, images), the live-TV SDK's config hosts and the QoE analytics host.
package stubs.backend;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubs.backend.BackendStandIn.ApiError;
import stubs.backend.BackendStandIn.Resp;

import static stubs.backend.BackendStandIn.JSON;

/**
 * Serves small generated media: HLS playlists (clear and AES-128) whose segments are MPEG-TS
 * holding a PAT, a PMT and padding (no samples), a DASH manifest over the same segments (a live
 * channel's dynamic, a Widevine-protected film's over fragmented MP4 with no samples), PNG
 * tiles, the live-TV SDK's remote config and lists, and the QoE SDK's notify/rate answers.
 */
final class MediaRoutes {
    static final int SEGMENT_SECONDS = 6;
    static final int VOD_SEGMENTS = 5;
    static final int LIVE_WINDOW = 5;
    /** AES-128 key of the encrypted playlists (fixed, it protects nothing). */
    static final byte[] KEY = "stand-in-aes-key".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    private static final String[][] QUALITIES = {{"low", "640x360", "800000"}, {"high", "1280x720", "2500000"}};
    private static final Map<String, byte[]> PNG_CACHE = new ConcurrentHashMap<>();

    private final BackendStandIn s;

    private MediaRoutes(BackendStandIn s) {
        this.s = s;
    }

    static void register(BackendStandIn s) {
        new MediaRoutes(s).routes();
    }

    private static boolean live(String id) {
        return id.startsWith("ch-");
    }

    private void routes() {
        String m3u8 = "application/vnd.apple.mpegurl";
        // HLS: master -> per quality media playlist -> segments; "aes" variants are encrypted.
        s.on("GET", "media/{x}/{x}/master.m3u8", r -> {
            StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
            for (String[] q : QUALITIES) {
                b.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(q[2]).append(",RESOLUTION=").append(q[1])
                        .append(",CODECS=\"avc1.42e01e,mp4a.40.2\"\n").append(q[0]).append("/index.m3u8\n");
            }
            return Resp.text(m3u8, b.toString());
        });
        s.on("GET", "media/{x}/{x}/{x}/index.m3u8", r -> Resp.text(m3u8, mediaPlaylist(r.p[0], "aes".equals(r.p[1]))));
        s.on("GET", "media/{x}/{x}/{x}/seg{x}.ts", r -> {
            long seq = Long.parseLong(r.p[3]);
            byte[] ts = segment(seq);
            return Resp.bytes("video/mp2t", "aes".equals(r.p[1]) ? encrypt(ts, seq) : ts);
        });
        s.on("GET", "media/key", r -> Resp.bytes("application/octet-stream", KEY));
        // player counters (PlayerCounters): a channel's tracking config, whose event URLs come back here
        s.on("GET", "stat/config/{x}", r -> {
            s.state.counterRequests.add("config " + r.p[0]);
            ObjectNode tracking = JSON.createObjectNode();
            tracking.put("heartbeat_period_sec", 30);
            ObjectNode events = tracking.putObject("events");
            for (String e : new String[]{"first_play_or_ad", "content_end", "pause_end", "heartbeat"}) {
                events.putArray(e).add(s.base + "/stat/event/" + e + "?channel=" + r.p[0]
                        + "&sid={{SID}}&mode={{MODE}}&ts={{STREAM_TS}}&sec={{CONTENT_SEC}}");
            }
            ObjectNode o = JSON.createObjectNode();
            o.putObject("result").set("tracking", tracking);
            return o;
        });
        s.on("GET", "stat/event/{x}", r -> {
            s.state.counterRequests.add(r.p[0] + " " + r.q("channel"));
            return Resp.text("text/plain", "");
        });
        // Widevine licence server (drm/?asset=): it grants no licence
        s.on("POST", "drm/", r -> {
            // The stub ignores the request body and refuses every asset with a 403, unlike a real
            // Widevine licence server, which answers a valid licence challenge for an entitled
            // asset with a licence. It only records the asset and the cookie header.
            s.state.licenceRequests.add(r.q("asset") + " " + r.headers.get("cookie"));
            throw new ApiError(403, 1, "No licence for asset " + r.q("asset"));
        });
        s.on("GET", "media/{x}/manifest.mpd", r -> Resp.text("application/dash+xml", mpd(r.p[0])));
        s.on("GET", "media/{x}/dash/seg{x}.ts", r -> Resp.bytes("video/mp2t", segment(Long.parseLong(r.p[1]))));
        // a Widevine-protected film's DASH: fragmented MP4, its init segment with the encrypted track's format
        s.on("GET", "media/{x}/dash/init.mp4", r -> Resp.bytes("video/mp4", Mp4.init(KID)));
        s.on("GET", "media/{x}/dash/seg{x}.m4s", r -> Resp.bytes("video/mp4", Mp4.fragment(Long.parseLong(r.p[1]))));
        s.on("GET", "img/{x}/{x}", r -> Resp.bytes("image/png", png(r.p[0] + "/" + r.p[1])));

        // live-TV SDK: external stream -> remote config -> stream lists, session, whoami, EPG, ...
        s.on("GET", "tv1/channel/{x}", r -> {
            if (!s.catalog.channels.containsKey(r.p[0])) throw new ApiError(404, 1, "Channel not found");
            return JSON.createObjectNode().put("stream_url",
                    s.base + "/tv1/config/" + r.p[0] + ".json?cdn_domain=localhost:" + s.port);
        });
        s.on("GET", "tv1/config/{x}.json", r -> remoteConfig(r.p[0]));
        s.on("GET", "tv1/streams/{x}", r -> streams(r.p[0]));
        // an orbit's streams: the channel's own stream of that region
        s.on("GET", "tv1/streams/{x}/{x}", r -> streams(r.p[0] + "-" + r.p[1]));
        s.on("GET", "tv1/session", r -> JSON.createObjectNode().put("session", UUID.randomUUID().toString()));
        s.on("GET", "tv1/whoami", r -> {
            ObjectNode o = JSON.createObjectNode();
            o.putObject("result").put("block_user", false).put("proxy_type", "none");
            return o;
        });
        s.on("GET", "tv1/timezone", r -> {
            ObjectNode o = JSON.createObjectNode();
            o.putObject("result").put("timezone", "Europe/Moscow").put("geoname_id", 524901)
                    .put("region_iso3166_2_code", "RU-MOW");
            return o;
        });
        s.on("GET", "tv1/restrictions/{x}", r -> {
            ObjectNode o = JSON.createObjectNode();
            o.put("current_ts", Catalog.now());
            ArrayNode list = o.putArray("restrictions");
            for (com.fasterxml.jackson.databind.JsonNode d : tv1(r.p[0]).path("restrictions")) {
                ObjectNode e = list.addObject();
                e.put("begin_ts", Catalog.parseTime(d.path("begin").asText(), 0));
                e.put("end_ts", Catalog.parseTime(d.path("end").asText(), 0));
                for (String k : new String[]{"allowed_countries", "forbidden_countries"}) {
                    ArrayNode countries = e.putArray(k);
                    d.path(k).forEach(countries::add);
                }
                e.put("broadcasting_allowed", d.path("broadcasting_allowed").asBoolean());
            }
            return o;
        });
        s.on("GET", "tv1/epg/{x}", r -> {
            ObjectNode o = JSON.createObjectNode();
            o.put("current_ts", Catalog.now());
            o.put("timezone_sec", 0);
            o.put("title", r.p[0]);
            ArrayNode progs = o.putArray("programmes");
            if (s.catalog.channels.containsKey(r.p[0])) {
                for (com.fasterxml.jackson.databind.JsonNode p : s.catalog.upcoming(r.p[0], 3)) {
                    ObjectNode e = progs.addObject();
                    e.putArray("titles").addObject().put("title", p.get("name").asText()).put("lang_iso639_1", "ru");
                    e.put("begin", Catalog.parseTime(p.get("starts_at").asText(), 0));
                    e.put("end", Catalog.parseTime(p.get("ends_at").asText(), 0));
                    e.put("is_adverts_allowed", ads(r.p[0]));
                }
            }
            if (!ads(r.p[0])) o.putArray("ad_positions");
            return o;
        });
        s.on("GET", "tv1/ad_injections/{x}", r -> {
            ObjectNode o = JSON.createObjectNode();
            o.putArray("adverts");
            o.put("last_timestamp", Catalog.now());
            return o;
        });
        s.on("GET", "tv1/ads/{x}", r -> {
            ObjectNode o = JSON.createObjectNode();
            ObjectNode ads = o.putObject("result");
            if (ads(r.p[0])) ads.putArray("preroll").add(s.base + "/tv1/vast");
            return o;
        });
        s.on("GET", "tv1/vast", r -> Resp.text("application/xml", vast()));
        s.on("GET", "tv1/ad.ts", r -> Resp.bytes("video/mp2t", adMedia()));
        s.on("GET", "tv1/track/{x}", r -> {
            s.state.adTrackingRequests.add(r.p[0]);
            return Resp.bytes("text/plain", new byte[0]);
        });
        s.on("GET", "tv1/adfox", r -> JSON.createObjectNode().put("lpdid", "stand-in-lpdid"));

        // QoE analytics SDK
        s.on("GET", "uxzoom/3/notify", r -> {
            s.state.analyticsRequests.add("notify?" + query(r.q));
            return Resp.bytes("text/plain", new byte[0]);
        });
        s.on("GET", "uxzoom/2/rate", r -> {
            s.state.analyticsRequests.add("rate?" + query(r.q));
            return Resp.bytes("text/plain", new byte[0]);
        });
        s.on("GET", "uxzoom/2/service/rate", r -> {
            s.state.analyticsRequests.add("service/rate?" + query(r.q));
            return rateConfig();
        });
    }

    /** The channel's live-TV SDK settings in the data ("tv1": preroll, teleport_key, restrictions); missing when none. */
    private com.fasterxml.jackson.databind.JsonNode tv1(String channelId) {
        ObjectNode ch = s.catalog.channels.get(channelId);
        return ch == null ? com.fasterxml.jackson.databind.node.MissingNode.getInstance() : ch.path("tv1");
    }

    /** A channel with a preroll in the data. */
    private boolean ads(String channelId) {
        return tv1(channelId).path("preroll").asBoolean();
    }

    private ObjectNode streams(String mediaId) {
        ObjectNode o = JSON.createObjectNode();
        o.putArray("hls").add(s.base + "/media/" + mediaId + "/clear/master.m3u8");
        o.putArray("mpd").add(s.base + "/media/" + mediaId + "/manifest.mpd");
        o.putArray("mpdp");
        o.put("geo", "");
        o.put("country", "RU");
        o.put("hls_timestamp_delta", 0);
        o.put("dash_timestamp_delta", 0);
        o.put("client_timezone_delta", 0);
        return o;
    }

    /** One in-line linear ad of 12 s whose impression and tracking URLs reach tv1/track/{event}. */
    private String vast() {
        // Every request gets the same single 12 s linear ad, whatever the channel or query. A real
        // VAST ad server picks creatives per request.
        String t = s.base + "/tv1/track/";
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST version=\"3.0\">"
                + "<Ad id=\"stand-in-ad\"><InLine><AdSystem>stand-in</AdSystem><AdTitle>Ad</AdTitle>"
                + "<Impression><![CDATA[" + t + "impression]]></Impression>"
                + "<Creatives><Creative><Linear><Duration>00:00:12</Duration><TrackingEvents>");
        for (String e : new String[]{"creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
            b.append("<Tracking event=\"").append(e).append("\"><![CDATA[").append(t).append(e).append("]]></Tracking>");
        }
        return b.append("</TrackingEvents><MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
                + "<![CDATA[" + s.base + "/tv1/ad.ts]]></MediaFile></MediaFiles></Linear></Creative></Creatives>"
                + "</InLine></Ad></VAST>").toString();
    }

    /** The ad's media: one segment between PCRs 12 s apart, so a player reads a 12 s duration (no samples). */
    private static byte[] adMedia() {
        // The ad's media carries no coded video or audio, unlike a real ad creative. Only the two
        // PCRs, 12 × 90000 ticks apart, give a player its duration.
        ByteBuffer b = ByteBuffer.allocate(188 * 10);
        b.put(pcrPacket(0)).put(segment(0)).put(pcrPacket(12 * 90000L));
        return b.array();
    }

    private static byte[] pcrPacket(long pcr) {
        byte[] p = new byte[188];
        java.util.Arrays.fill(p, (byte) 0xff);
        p[0] = 0x47;
        p[1] = 0x01;
        p[2] = 0x00;
        p[3] = 0x20;
        p[4] = (byte) 183;
        p[5] = 0x10;
        p[6] = (byte) (pcr >> 25);
        p[7] = (byte) (pcr >> 17);
        p[8] = (byte) (pcr >> 9);
        p[9] = (byte) (pcr >> 1);
        p[10] = (byte) (((pcr & 1) << 7) | 0x7e);
        p[11] = 0x00;
        return p;
    }

    private static String query(Map<String, String> q) {
        StringBuilder b = new StringBuilder();
        new java.util.TreeMap<>(q).forEach((k, v) -> b.append(b.length() == 0 ? "" : "&").append(k).append('=').append(v));
        return b.toString();
    }

    /** The rating-screen config of the data ("quality_rating"): quota, thresholds, questions and scenarios. */
    private ObjectNode rateConfig() {
        return s.catalog.data.path("quality_rating").deepCopy();
    }

    private ObjectNode remoteConfig(String channelId) {
        String b = s.base + "/tv1/";
        ObjectNode c = JSON.createObjectNode();
        c.put("api_version", "1.0");
        c.put("player_title", channelId);
        c.put("streams_api_url", b + "streams/" + channelId);
        c.putArray("streams_api_urls").add(b + "streams/" + channelId);
        c.put("hls_session_url", b + "session");
        c.putArray("hls_session_urls").add(b + "session");
        c.putArray("whoami_urls").add(b + "whoami");
        c.put("ads_api_url", b + "ads/" + channelId);
        c.putArray("ads_api_urls").add(b + "ads/" + channelId);
        c.put("enable_ad_injections", false);
        c.put("ad_injections_url", b + "ad_injections/" + channelId);
        c.putArray("ad_injections_urls").add(b + "ad_injections/" + channelId);
        c.put("ad_injections_refresh_sec", 20);
        c.put("restrictions_api_url", b + "restrictions/" + channelId);
        c.putArray("restrictions_api_urls").add(b + "restrictions/" + channelId);
        c.put("restrictions_period_sec", 60);
        c.put("epg_api_url", b + "epg/" + channelId);
        c.put("timezone_api_url", b + "timezone");
        c.put("timezone", "Europe/Moscow");
        c.put("adfox_getid_url", b + "adfox?t=xml");
        c.put("connect_timeout_sec", 10);
        c.put("read_timeout_sec", 15);
        c.put("one_url_play_tries", 1);
        c.putArray("src_order").add("hls");
        // two regions; the first matches tv1/timezone's answer
        ArrayNode orbits = c.putArray("orbits");
        for (String[] o : new String[][]{{"msk", "Moscow", "Europe/Moscow", "524901", "RU-MOW"},
                {"vvo", "Vladivostok", "Asia/Vladivostok", "2013348", "RU-PRI"}}) {
            ObjectNode orbit = orbits.addObject();
            orbit.put("title", o[1]);
            orbit.putArray("timezones").add(o[2]);
            orbit.putArray("geoname_ids").add(Integer.parseInt(o[3]));
            orbit.putArray("region_iso3166_2_codes").add(o[4]);
            orbit.put("streams_api_url", b + "streams/" + channelId + "/" + o[0]);
            orbit.put("epg_api_url", b + "epg/" + channelId);
            orbit.put("restrictions_api_url", b + "restrictions/" + channelId);
            orbit.put("ad_injections_url", b + "ad_injections/" + channelId);
        }
        c.putArray("ad_positions");
        ObjectNode t = c.putObject("tracking");
        t.put("heartbeat_period_sec", 30);
        t.put("heartbeat_tns_period_sec", 30);
        ObjectNode ev = t.putObject("events");
        for (String e : new String[]{"init_end", "first_play_or_ad", "heartbeat", "heartbeat_tns", "content_end", "pause_end", "error", "stream_fail", "apierror"}) {
            ev.putArray(e).add(b + "track/" + e);
        }
        String key = tv1(channelId).path("teleport_key").asText(null);
        ObjectNode teleport = c.putObject("teleport_config").put("enabled", key != null);
        if (key != null) teleport.put("apiKey", key);
        return c;
    }

    private String mediaPlaylist(String id, boolean aes) {
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS + "\n");
        long first;
        int count;
        if (live(id)) {
            first = Catalog.now() / SEGMENT_SECONDS - LIVE_WINDOW;
            count = LIVE_WINDOW;
        } else {
            first = 0;
            count = VOD_SEGMENTS;
            b.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
        }
        b.append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
        if (aes) {
            b.append("#EXT-X-KEY:METHOD=AES-128,URI=\"").append(s.base).append("/media/key\"\n");
        }
        for (long i = first; i < first + count; i++) {
            b.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\nseg").append(i).append(".ts\n");
        }
        if (!live(id)) {
            b.append("#EXT-X-ENDLIST\n");
        }
        return b.toString();
    }

    private String mpd(String id) {
        if (s.catalog.films.containsKey(id) && s.catalog.films.get(id).path("widevine").asBoolean()) {
            return widevineMpd(id);
        }
        // a live channel's is dynamic: its segments numbered from the epoch as the live playlists', the window the
        // last ones up to now, with the publish time that players read (the player counters' stream time)
        String type = live(id)
                ? "type=\"dynamic\" availabilityStartTime=\"1970-01-01T00:00:00Z\" publishTime=\"" + Catalog.iso(Catalog.now())
                + "\" timeShiftBufferDepth=\"PT" + (LIVE_WINDOW * SEGMENT_SECONDS) + "S\" minimumUpdatePeriod=\"PT" + SEGMENT_SECONDS + "S\""
                : "type=\"static\" mediaPresentationDuration=\"PT" + (VOD_SEGMENTS * SEGMENT_SECONDS) + "S\"";
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" profiles=\"urn:mpeg:dash:profile:mp2t-simple:2011\" " + type
                + " minBufferTime=\"PT2S\">\n"
                + " <Period id=\"0\" start=\"PT0S\"><AdaptationSet mimeType=\"video/mp2t\" segmentAlignment=\"true\">\n"
                + "  <Representation id=\"low\" bandwidth=\"800000\" width=\"640\" height=\"360\" codecs=\"avc1.42e01e\">\n"
                + "   <SegmentTemplate media=\"" + s.base + "/media/" + id + "/dash/seg$Number$.ts\" startNumber=\"0\" duration=\""
                + SEGMENT_SECONDS + "\" timescale=\"1\"/>\n"
                + "  </Representation></AdaptationSet></Period>\n</MPD>\n";
    }

    /** The key id of the protected films (the licence server grants no key for it). */
    private static final byte[] KID = "stand-in-kid-001".getBytes(java.nio.charset.StandardCharsets.US_ASCII);

    /** A Widevine-protected DASH film: CENC with the Widevine system's pssh, as a player reads it to open a DRM session. */
    private String widevineMpd(String id) {
        String hex = String.format("%032x", new java.math.BigInteger(1, KID));
        String kid = hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16) + "-" + hex.substring(16, 20) + "-" + hex.substring(20);
        // Widevine's pssh data: key_id (field 2) and content_id (field 4)
        byte[] content = id.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        ByteBuffer data = ByteBuffer.allocate(4 + KID.length + content.length)
                .put((byte) 0x12).put((byte) KID.length).put(KID).put((byte) 0x22).put((byte) content.length).put(content);
        byte[] pssh = Mp4.pssh(Mp4.WIDEVINE, data.array());
        String dash = s.base + "/media/" + id + "/dash/";
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" xmlns:cenc=\"urn:mpeg:cenc:2013\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\""
                + " type=\"static\" mediaPresentationDuration=\"PT" + (VOD_SEGMENTS * SEGMENT_SECONDS) + "S\" minBufferTime=\"PT2S\">\n"
                + " <Period id=\"0\"><AdaptationSet mimeType=\"video/mp4\" segmentAlignment=\"true\">\n"
                + "  <ContentProtection schemeIdUri=\"urn:mpeg:dash:mp4protection:2011\" value=\"cenc\" cenc:default_KID=\"" + kid + "\"/>\n"
                + "  <ContentProtection schemeIdUri=\"urn:uuid:" + Mp4.WIDEVINE + "\"><cenc:pssh>"
                + java.util.Base64.getEncoder().encodeToString(pssh) + "</cenc:pssh></ContentProtection>\n"
                + "  <Representation id=\"low\" bandwidth=\"800000\" width=\"640\" height=\"360\" codecs=\"avc1.42c01e\">\n"
                + "   <SegmentTemplate initialization=\"" + dash + "init.mp4\" media=\"" + dash + "seg$Number$.m4s\" startNumber=\"0\""
                + " duration=\"" + SEGMENT_SECONDS + "\" timescale=\"1\"/>\n"
                + "  </Representation></AdaptationSet></Period>\n</MPD>\n";
    }

    // ---- MPEG-TS ----

    /** A segment of 188-byte packets: PAT, PMT (one H.264 stream on PID 0x100), then null packets. */
    static byte[] segment(long seq) {
        // The stub's segments hold only a PAT, a PMT, one PES with SPS and PPS, and null packets,
        // with no coded pictures or audio. A real media host's segments carry the programme
        // itself. Every sequence number yields the same bytes apart from the continuity counter
        // and the PTS.
        ByteBuffer buf = ByteBuffer.allocate(188 * 8);
        int cc = (int) (seq & 0x0f);
        buf.put(psiPacket(0x0000, cc, new byte[]{
                0x00, (byte) 0xb0, 0x0d, 0x00, 0x01, (byte) 0xc1, 0x00, 0x00, 0x00, 0x01, (byte) 0xf0, 0x00}));
        buf.put(psiPacket(0x1000, cc, new byte[]{
                0x02, (byte) 0xb0, 0x12, 0x00, 0x01, (byte) 0xc1, 0x00, 0x00, (byte) 0xe1, 0x00, (byte) 0xf0, 0x00,
                0x1b, (byte) 0xe1, 0x00, (byte) 0xf0, 0x00}));
        buf.put(videoHeaderPacket(cc, seq * SEGMENT_SECONDS * 90000L));
        while (buf.hasRemaining()) {
            byte[] nul = new byte[188];
            nul[0] = 0x47;
            nul[1] = 0x1f;
            nul[2] = (byte) 0xff;
            nul[3] = 0x10;
            java.util.Arrays.fill(nul, 4, 188, (byte) 0xff);
            buf.put(nul);
        }
        return buf.array();
    }

    /**
     * One PES packet on PID 0x100 carrying an H.264 SPS (baseline, 640x368) and PPS between access
     * unit delimiters, so a player learns the video format from every segment.
     */
    private static byte[] videoHeaderPacket(int cc, long pts) {
        byte[] es = {0x00, 0x00, 0x00, 0x01, 0x09, (byte) 0xf0,
                0x00, 0x00, 0x00, 0x01, 0x67, 0x42, (byte) 0xc0, 0x1e, (byte) 0xda, 0x02, (byte) 0x80, (byte) 0xbe, 0x40,
                0x00, 0x00, 0x00, 0x01, 0x68, (byte) 0xce, 0x3c, (byte) 0x80,
                0x00, 0x00, 0x00, 0x01, 0x09, (byte) 0xf0};
        byte[] pes = new byte[14 + es.length];
        pes[2] = 0x01;
        pes[3] = (byte) 0xe0;
        pes[6] = (byte) 0x80;
        pes[7] = (byte) 0x80;
        pes[8] = 0x05;
        pes[9] = (byte) (0x21 | ((pts >> 29) & 0x0e));
        pes[10] = (byte) (pts >> 22);
        pes[11] = (byte) (0x01 | ((pts >> 14) & 0xfe));
        pes[12] = (byte) (pts >> 7);
        pes[13] = (byte) (0x01 | ((pts << 1) & 0xfe));
        System.arraycopy(es, 0, pes, 14, es.length);
        byte[] p = new byte[188];
        java.util.Arrays.fill(p, (byte) 0xff);
        p[0] = 0x47;
        p[1] = 0x41;
        p[2] = 0x00;
        p[3] = (byte) (0x30 | cc);
        int stuffing = 184 - pes.length;
        p[4] = (byte) (stuffing - 1);
        p[5] = 0x00;
        System.arraycopy(pes, 0, p, 188 - pes.length, pes.length);
        return p;
    }

    private static byte[] psiPacket(int pid, int cc, byte[] sectionWithoutCrc) {
        byte[] p = new byte[188];
        java.util.Arrays.fill(p, (byte) 0xff);
        p[0] = 0x47;
        p[1] = (byte) (0x40 | (pid >> 8));
        p[2] = (byte) pid;
        p[3] = (byte) (0x10 | cc);
        p[4] = 0; // pointer field
        System.arraycopy(sectionWithoutCrc, 0, p, 5, sectionWithoutCrc.length);
        int crc = crc32Mpeg(sectionWithoutCrc);
        int at = 5 + sectionWithoutCrc.length;
        p[at] = (byte) (crc >>> 24);
        p[at + 1] = (byte) (crc >>> 16);
        p[at + 2] = (byte) (crc >>> 8);
        p[at + 3] = (byte) crc;
        return p;
    }

    static int crc32Mpeg(byte[] data) {
        int crc = 0xffffffff;
        for (byte b : data) {
            crc ^= (b & 0xff) << 24;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04c11db7 : crc << 1;
            }
        }
        return crc;
    }

    /** AES-128-CBC with PKCS7 padding; the IV is the media sequence number, as HLS says when no IV is given. */
    static byte[] encrypt(byte[] data, long seq) throws Exception {
        byte[] iv = ByteBuffer.allocate(16).putLong(8, seq).array();
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        return c.doFinal(data);
    }

    // ---- PNG ----

    /** A 160x90 one-colour PNG, the colour taken from the name. */
    static byte[] png(String name) {
        // The stub answers every image path with a 160x90 tile of one colour derived from the
        // path's hash code. A real image host serves the picture that the path names.
        return PNG_CACHE.computeIfAbsent(name, n -> {
            int w = 160, h = 90;
            int rgb = 0x202020 | (n.hashCode() & 0x7f7f7f);
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(rgb >> 16 & 0xff);
                    raw.write(rgb >> 8 & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream deflated = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            while (!d.finished()) {
                deflated.write(chunk, 0, d.deflate(chunk));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", deflated.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        });
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** ISO BMFF boxes of the protected films' fragmented MP4. */
    static final class Mp4 {
        static final UUID WIDEVINE = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");
        private static final byte[] SPS = {0x67, 0x42, (byte) 0xc0, 0x1e, (byte) 0xda, 0x02, (byte) 0x80, (byte) 0xbe, 0x40};
        private static final byte[] PPS = {0x68, (byte) 0xce, 0x3c, (byte) 0x80};

        static byte[] box(String type, byte[]... parts) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte[] p : parts) {
                out.writeBytes(p);
            }
            return ByteBuffer.allocate(8 + out.size()).putInt(8 + out.size())
                    .put(type.getBytes(java.nio.charset.StandardCharsets.US_ASCII)).put(out.toByteArray()).array();
        }

        /** A full box's version and flags. */
        private static byte[] full(int version, int flags) {
            return ByteBuffer.allocate(4).putInt(version << 24 | flags).array();
        }

        private static byte[] ints(int... values) {
            ByteBuffer b = ByteBuffer.allocate(values.length * 4);
            for (int v : values) {
                b.putInt(v);
            }
            return b.array();
        }

        private static byte[] matrix() {
            return ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        }

        static byte[] pssh(UUID system, byte[] data) {
            ByteBuffer b = ByteBuffer.allocate(16 + 4 + data.length)
                    .putLong(system.getMostSignificantBits()).putLong(system.getLeastSignificantBits()).putInt(data.length).put(data);
            return box("pssh", full(0, 0), b.array());
        }

        /**
         * A segment's moof and mdat: one sample, a coded slice whose header is clear and whose data is encrypted
         * (CENC subsamples, the IV and the clear/encrypted sizes in senc); no key opens it.
         */
        static byte[] fragment(long seq) {
            byte[] sample = ByteBuffer.allocate(16).putInt(12).put((byte) 0x65).array();
            byte[] senc = ByteBuffer.allocate(8 + 2 + 6).putLong(seq).putShort((short) 1).putShort((short) 5).putInt(11).array();
            byte[] moof = null;
            for (int offset = 0; moof == null || offset != moof.length + 8; ) {
                offset = moof == null ? 0 : moof.length + 8;
                moof = box("moof", box("mfhd", full(0, 0), ints((int) seq + 1)), box("traf",
                        box("tfhd", full(0, 0x020000), ints(1)),
                        box("tfdt", full(1, 0), ByteBuffer.allocate(8).putLong(seq * SEGMENT_SECONDS * 90000L).array()),
                        box("trun", full(0, 0x301), ints(1, offset, SEGMENT_SECONDS * 90000, sample.length)),
                        box("senc", full(0, 2), ints(1), senc)));
            }
            byte[] mdat = box("mdat", sample);
            return ByteBuffer.allocate(moof.length + mdat.length).put(moof).put(mdat).array();
        }

        /** ftyp and moov of one H.264 track (640x368) whose samples are CENC-encrypted under the key id. */
        static byte[] init(byte[] kid) {
            byte[] avcC = box("avcC", new byte[]{1, 0x42, (byte) 0xc0, 0x1e, (byte) 0xff, (byte) 0xe1, 0, (byte) SPS.length}, SPS,
                    new byte[]{1, 0, (byte) PPS.length}, PPS);
            byte[] sinf = box("sinf", box("frma", "avc1".getBytes()), box("schm", full(0, 0), "cenc".getBytes(), ints(0x10000)),
                    box("schi", box("tenc", full(0, 0), new byte[]{0, 0, 1, 8}, kid)));
            ByteBuffer visual = ByteBuffer.allocate(78).put(new byte[6]).putShort((short) 1).put(new byte[16])
                    .putShort((short) 640).putShort((short) 368).putInt(0x480000).putInt(0x480000).putInt(0).putShort((short) 1)
                    .put(new byte[32]).putShort((short) 0x18).putShort((short) -1);
            byte[] stbl = box("stbl", box("stsd", full(0, 0), ints(1), box("encv", visual.array(), avcC, sinf)),
                    box("stts", full(0, 0), ints(0)), box("stsc", full(0, 0), ints(0)), box("stsz", full(0, 0), ints(0, 0)),
                    box("stco", full(0, 0), ints(0)));
            byte[] minf = box("minf", box("vmhd", full(0, 1), new byte[8]),
                    box("dinf", box("dref", full(0, 0), ints(1), box("url ", full(0, 1)))), stbl);
            byte[] mdia = box("mdia", box("mdhd", full(0, 0), ints(0, 0, 90000, 0), new byte[]{0x55, (byte) 0xc4, 0, 0}),
                    box("hdlr", full(0, 0), ints(0), "vide".getBytes(), new byte[13]), minf);
            byte[] tkhd = box("tkhd", full(0, 7), ints(0, 0, 1, 0, 0, 0, 0, 0, 0), matrix(), ints(640 << 16, 368 << 16));
            byte[] mvhd = box("mvhd", full(0, 0), ints(0, 0, 1000, 0, 0x10000), new byte[]{1, 0}, new byte[10], matrix(),
                    new byte[24], ints(2));
            byte[] mvex = box("mvex", box("trex", full(0, 0), ints(1, 1, 0, 0, 0)));
            byte[] ftyp = box("ftyp", "iso6".getBytes(), ints(0), "iso6".getBytes(), "dash".getBytes());
            byte[] moov = box("moov", mvhd, box("trak", tkhd, mdia), mvex);
            return ByteBuffer.allocate(ftyp.length + moov.length).put(ftyp).put(moov).array();
        }
    }
}
