// Stand-in for the backend's socket.io server (rest/bmp/SocketServer connects to it; address from GET info).
package stubs.backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOServer;

/** A netty-socketio server on 127.0.0.1 that records the app's "/player" events and echoes them on "/echo". */
final class SocketStandIn {
    private final SocketIOServer server;

    private SocketStandIn(SocketIOServer server) {
        this.server = server;
    }

    static SocketStandIn start(int port, State state) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setContext("/socket.io");
        // with the HTTP compression stage on, the client's polls after the handshake met a closed connection
        // (xhr poll error); its answers go uncompressed
        config.setHttpCompression(false);
        SocketConfig socketConfig = new SocketConfig();
        socketConfig.setReuseAddress(true);
        config.setSocketConfig(socketConfig);
        SocketIOServer server = new SocketIOServer(config);
        server.addEventListener("/player", Object.class, (client, data, ack) -> {
            String cookie = client.getHandshakeData().getHttpHeaders().get("Cookie");
            String session = BackendStandIn.sessionIdFrom(cookie);
            state.socketEvents.add("/player " + (session == null ? "-" : session) + " " + data);
            client.sendEvent("/echo", data);
        });
        server.start();
        return new SocketStandIn(server);
    }

    void stop() {
        server.stop();
    }
}
