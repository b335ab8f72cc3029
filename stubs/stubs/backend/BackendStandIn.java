// Stand-in for the app's backend: REST API of BmpApi, media, live-TV SDK config, QoE analytics and socket.io, on localhost.
package stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fi.iki.elonen.NanoHTTPD;

/**
 * HTTP server of the stand-in. Start it in-process with {@link #start(int)} and end it with
 * {@link #stop()}; {@link #main(String[])} runs it alone (port from the first argument, default
 * 18080). The socket.io server listens on port + 1.
 */
public final class BackendStandIn {
    public static final int DEFAULT_PORT = 18080;
    static final ObjectMapper JSON = new ObjectMapper();

    private static BackendStandIn running;

    public final int port;
    public final String base;
    public final Catalog catalog;
    public final State state = new State();
    private final List<Route> routes = new ArrayList<>();
    private SocketStandIn socket;
    private final NanoHTTPD http;

    private BackendStandIn(int port) {
        this.http = new NanoHTTPD("127.0.0.1", port) {
            @Override
            public Response serve(IHTTPSession session) {
                return BackendStandIn.this.serve(session);
            }

            @Override
            protected boolean useGzipWhenAccepted(Response r) {
                return false; // every client gets plain bodies, whatever it accepts
            }
        };
        this.port = port;
        this.base = "http://localhost:" + port;
        this.catalog = Catalog.load(base);
        RestApi.register(this);
        MediaRoutes.register(this);
    }

    /** Starts the stand-in on 127.0.0.1:port (socket.io on port + 1); a running one is returned as is. */
    public static synchronized BackendStandIn start(int port) {
        if (running != null) {
            return running;
        }
        BackendStandIn server = new BackendStandIn(port);
        try {
            server.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on " + port, e);
        }
        try {
            server.socket = SocketStandIn.start(port + 1, server.state);
        } catch (Exception | LinkageError e) {
            // e.g. the port is taken or netty is missing: the REST part still runs
            System.err.println("backend stand-in: socket.io server not started: " + e);
        }
        running = server;
        return server;
    }

    public static synchronized BackendStandIn start() {
        return start(DEFAULT_PORT);
    }

    /** The running instance, or null. */
    public static synchronized BackendStandIn get() {
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            if (running.socket != null) {
                running.socket.stop();
            }
            running.http.stop();
            running = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendStandIn server = start(port);
        System.out.println("backend stand-in on " + server.base + "/ (socket.io on port " + (port + 1) + "); Ctrl-C ends it");
        Runtime.getRuntime().addShutdownHook(new Thread(BackendStandIn::stop));
        Thread.currentThread().join();
    }

    public int socketPort() {
        return port + 1;
    }

    // ---- routing ----

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /** Adds a route; the path is relative to the root, "{x}" matches one segment, "*" the rest. */
    void on(String method, String path, Handler handler) {
        String regex = Pattern.quote(path).replace("{x}", "\\E([^/]+)\\Q").replace("*", "\\E(.*)\\Q");
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    /** An API error in the shape BmpApiErrorHandler reads: code = HTTP status * 1000 + n. */
    static final class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int n, String message) {
            super(message);
            this.status = status;
            this.code = status * 1000 + n;
        }
    }

    /** A finished answer: status, type, bytes and extra headers. */
    static final class Resp {
        int status = 200;
        String mime = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        final Map<String, String> headers = new LinkedHashMap<>();

        static Resp json(int status, Object node) {
            Resp r = new Resp();
            r.status = status;
            try {
                r.body = JSON.writeValueAsBytes(node);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return r;
        }

        static Resp bytes(String mime, byte[] body) {
            Resp r = new Resp();
            r.mime = mime;
            r.body = body;
            return r;
        }

        static Resp text(String mime, String body) {
            return bytes(mime, body.getBytes(StandardCharsets.UTF_8));
        }

        Resp header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** One request: method, path, path parameters, query, body and the session. */
    final class Req {
        final String method;
        final String path;
        final String[] p;
        final Map<String, String> q;
        final Map<String, String> headers;
        final JsonNode body;
        final String sessionId;
        /** Set-Cookie to send back (after a login or registration). */
        String newSessionId;

        Req(String method, String path, String[] p, Map<String, String> q, Map<String, String> headers,
            JsonNode body, String sessionId) {
            this.method = method;
            this.path = path;
            this.p = p;
            this.q = q;
            this.headers = headers;
            this.body = body;
            this.sessionId = sessionId;
        }

        /** Household of the session, or null when there is none. */
        State.Household householdOrNull() {
            if (newSessionId != null) {
                return state.household(newSessionId);
            }
            return sessionId == null ? null : state.household(sessionId);
        }

        /** Household of the session; answers 401 without a valid one. */
        State.Household household() {
            State.Household h = householdOrNull();
            if (h == null) {
                throw new ApiError(401, 1, "Session is missing or expired");
            }
            return h;
        }

        String q(String name) {
            return q.get(name);
        }

        String q(String name, String def) {
            String v = q.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        int qi(String name, int def) {
            try {
                return Integer.parseInt(q.get(name));
            } catch (RuntimeException e) {
                return def;
            }
        }

        boolean qb(String name) {
            return "true".equalsIgnoreCase(q.get(name)) || "1".equals(q.get(name));
        }

        String b(String field) {
            JsonNode v = body == null ? null : body.get(field);
            return v == null || v.isNull() ? null : v.asText();
        }

        BackendStandIn server() {
            return BackendStandIn.this;
        }
    }

    private NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
        String method = session.getMethod() == null ? "GET" : session.getMethod().name();
        String uri = session.getUri();
        String path = uri.startsWith("/") ? uri.substring(1) : uri;
        // the session keeps the last query string on a kept-alive connection; this request's own parameters tell
        // whether it had one
        Map<String, String> query = parseQuery(session.getParameters().isEmpty() ? null : session.getQueryParameterString());
        Map<String, String> headers = session.getHeaders();
        Resp resp;
        try {
            JsonNode body = readBody(session, headers);
            String sessionId = sessionIdFrom(headers.get("cookie"));
            resp = dispatch(method, path, query, headers, body, sessionId);
        } catch (ApiError e) {
            resp = error(e);
        } catch (Exception e) {
            e.printStackTrace();
            resp = error(new ApiError(500, 1, "Stand-in failure: " + e));
        }
        return toResponse(resp);
    }

    /** Runs a request without HTTP (also used by the tests' own code, if they like). */
    Resp dispatch(String method, String path, Map<String, String> query, Map<String, String> headers,
                  JsonNode body, String sessionId) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(method)) {
                continue;
            }
            String[] params = new String[m.groupCount()];
            for (int i = 0; i < params.length; i++) {
                params[i] = URLDecoder.decode(m.group(i + 1), "UTF-8");
            }
            Req req = new Req(method, path, params, query, headers, body, sessionId);
            Object out;
            try {
                out = route.handler.handle(req);
            } catch (ApiError e) {
                return error(e);
            }
            Resp resp;
            if (out instanceof Resp) {
                resp = (Resp) out;
            } else {
                resp = Resp.json(200, out == null ? JSON.createObjectNode() : out);
            }
            if (req.newSessionId != null) {
                resp.header("Set-Cookie", "SessionID=" + req.newSessionId + "; Path=/; HttpOnly");
            }
            return resp;
        }
        if (pathKnown) {
            return error(new ApiError(405, 1, "Method " + method + " is not served for " + path));
        }
        return error(new ApiError(404, 1, "Unknown path " + path));
    }

    static Resp error(ApiError e) {
        ObjectNode node = JSON.createObjectNode();
        node.put("code", e.code);
        node.put("message", e.getMessage());
        node.put("error_text", e.getMessage());
        return Resp.json(e.status, node);
    }

    private static NanoHTTPD.Response toResponse(Resp r) {
        final int code = r.status;
        NanoHTTPD.Response.IStatus status = new NanoHTTPD.Response.IStatus() {
            @Override
            public String getDescription() {
                return code + " " + reason(code);
            }

            @Override
            public int getRequestStatus() {
                return code;
            }
        };
        NanoHTTPD.Response response = NanoHTTPD.newFixedLengthResponse(status, r.mime, new ByteArrayInputStream(r.body), r.body.length);
        for (Map.Entry<String, String> h : r.headers.entrySet()) {
            response.addHeader(h.getKey(), h.getValue());
        }
        return response;
    }

    private static String reason(int code) {
        switch (code) {
            case 200: return "OK";
            case 204: return "No Content";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 409: return "Conflict";
            case 451: return "Unavailable For Legal Reasons";
            default: return code < 400 ? "OK" : "Error";
        }
    }

    private static JsonNode readBody(NanoHTTPD.IHTTPSession session, Map<String, String> headers) throws IOException {
        String length = headers.get("content-length");
        if (length == null) {
            return null;
        }
        int n = Integer.parseInt(length.trim());
        if (n <= 0) {
            return null;
        }
        byte[] buf = new byte[n];
        InputStream in = session.getInputStream();
        int read = 0;
        while (read < n) {
            int k = in.read(buf, read, n - read);
            if (k < 0) {
                break;
            }
            read += k;
        }
        try {
            return JSON.readTree(new String(buf, 0, read, StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                key = URLDecoder.decode(key, "UTF-8");
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Exception ignored) {
                // keep the raw text
            }
            map.merge(key, value, (a, b) -> a + "," + b); // repeated keys (lists) join with commas
        }
        return map;
    }

    static String sessionIdFrom(String cookieHeader) {
        if (cookieHeader == null) {
            return null;
        }
        for (String part : cookieHeader.split(";")) {
            String p = part.trim();
            if (p.startsWith("SessionID=")) {
                String v = p.substring("SessionID=".length()).trim();
                return v.isEmpty() || "null".equals(v) ? null : v;
            }
        }
        return null;
    }
}
