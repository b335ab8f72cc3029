/*
 * Keeps one Socket.IO connection to the server described by the metadata manager and sends the
 * session cookie on each transport request. start registers permanent observers: new server info
 * rebuilds the socket, and a session change rebuilds it from the last enabled info. connect and
 * disconnectDelayed share a main-thread handler, so a pending disconnect is dropped when the
 * socket reconnects within ten seconds. The public methods do nothing while no socket exists.
 */
package com.galvarix.megafon.tv.rest.bmp;

import android.os.Handler;
import android.os.Looper;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.model.data_manager.AuthManager;
import com.galvarix.megafon.tv.model.entity.meta.SocketServerInfo;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.galvarix.megafon.tv.utils.Log;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.engineio.client.Transport;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

@SuppressWarnings({"InstantiatingAThreadWithDefaultRunMethod", "InstantiatingObjectToGetClassObject"})
public class SocketServer {

    public static final String EVENT_ECHO = "/echo";
    private static final String TAG = Log.tag(SocketServer.class);
    private static final String HEADER_COOKIE = "Cookie";

    // Replaced on each initSocket call and set to null when the info is missing or disabled; if
    // the address fails to parse, the old socket stays here in its disconnected state.
    private Socket socket;
    private SocketServerInfo serverInfo;
    private Handler delayedDisconnectHandler = new Handler(Looper.getMainLooper());

    public void start() {
        // Calling start twice registers both observers twice.
        AppInstance.getServiceLocator().getMetadataManager().getSocketServerInfoLive().observeForever(this::initSocket);

        // Reconnect with the new session cookie when the session id changes
        AuthManager.get().getSessionIdLive().observeForever(sessionId -> {
            if (serverInfo != null) {
                initSocket(serverInfo);
            }
        });
    }

    public void connect() {
        if (socket != null) {
            delayedDisconnectHandler.removeCallbacksAndMessages(null);
            socket.connect();
        }
    }

    public void disconnectDelayed() {
        if (socket != null) {
            delayedDisconnectHandler.removeCallbacksAndMessages(null);
            // Only disconnect is ever posted to this handler, so clearing it cancels nothing else,
            // and repeated calls restart the ten-second wait.
            delayedDisconnectHandler.postDelayed(this::disconnect, 10_000 /*10sec*/);
        }
    }

    private void disconnect() {
        if (socket != null) {
            socket.disconnect();
        }
    }

    public void emitEvent(String event, JSONObject options) {
        if (socket != null) {
            socket.emit(event, options);
        }
    }

    private void initSocket(SocketServerInfo serverInfo) {
        disconnect();

        if (serverInfo != null && serverInfo.isEnabled()) {
            try {
                Timber.tag(TAG).d("[initSocket] " + serverInfo.getAddress() + serverInfo.getPath());

                IO.Options opts = new IO.Options();
                // forceNew gives each rebuilt socket its own manager instead of reusing a cached
                // one for the same address.
                opts.forceNew = true;
                opts.path = serverInfo.getPath();
                socket = IO.socket(serverInfo.getAddress(), opts);
                configureSocket(socket);
                // serverInfo is stored only after the socket is built, so a session change after a
                // parse failure reuses the previous info.
                this.serverInfo = serverInfo;
                connect();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            socket = null;
            this.serverInfo = null;
        }
    }

    private void configureSocket(Socket socket) {
        socket.io().on(Manager.EVENT_TRANSPORT, args -> {
            Transport transport = (Transport) args[0];
            // The cookie is read each time headers are sent, so reconnects pick up the current
            // session, and it replaces any Cookie header already in the map.
            transport.on(Transport.EVENT_REQUEST_HEADERS, args1 -> {
                Map<String, List<String>> headers = (Map<String, List<String>>) args1[0];
                // modify request headers
                headers.put(HEADER_COOKIE, Collections.singletonList(AuthManager.get().getSessionIdCookie()));
            });
        });

        socket.on(Socket.EVENT_CONNECT, args -> {}).on(Socket.EVENT_DISCONNECT, args -> {});

        // Echo events are logged only in debug builds; other builds register no echo listener.
        if (AppUtils.isDebugBuild()) {
            socket.on(EVENT_ECHO, args -> {
                Timber.tag(TAG).d("[onEcho] " + Arrays.toString(args));
            });
        }
    }
}
