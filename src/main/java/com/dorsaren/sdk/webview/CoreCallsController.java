/*
 * Sends JavaScript calls into a WebView and holds back control calls until the page script reports
 * that it is ready. Segment calls go through at once or fail. Control calls wait in a FIFO queue,
 * which is drained when onInitialized sets the ready flag. Every evaluation is posted to the
 * shared handler rather than run on the caller's thread. The initialize call is the exception to
 * the queueing, so that the script can become ready in the first place.
 */
package com.dorsaren.sdk.webview;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;

import com.dorsaren.sdk.utils.Logger;
import com.dorsaren.sdk.webview.exceptions.ScriptNotInitializedException;
import com.dorsaren.sdk.webview.interfaces.CoreInitializeInterface;
import com.dorsaren.sdk.webview.model.call.CallType;
import com.dorsaren.sdk.webview.model.call.ControlCall;
import com.dorsaren.sdk.webview.model.call.JSCall;

import java.util.LinkedList;

public class CoreCallsController implements ScriptInitializationListener {
    /**
     * Read without the lock in sendSegmentCall, so volatile makes the change from onInitialized
     * visible to other threads.
     */
    public volatile boolean initialized = false;

    public WebView webView;

    public LinkedList<JSCall> pendingCalls;

    public Handler handler;

    public String initParam;

    public CoreCallsController(WebView webView, Handler handler, String initParam) {
        this.webView = webView;
        pendingCalls = new LinkedList<>();
       this.handler = handler;
       this.initParam = initParam;
        registerScriptInterface();
    }

    @SuppressLint("AddJavascriptInterface")
    public final void registerScriptInterface() {
        webView.addJavascriptInterface(new CoreInitializeInterface(this), "ScriptInitInterface");
    }

    /**
     * Call types other than SEGMENT_CALL and CONTROL_CALL are dropped without effect.
     */
    public void execute(JSCall call) {
        if (call.type == CallType.SEGMENT_CALL) {
            sendSegmentCall(call);
        } else if (call.type == CallType.CONTROL_CALL) {
            sendControlCall(call);
        }
    }

    public final void sendSegmentCall(JSCall call) {
        if (!initialized) {
            // Before failing, this posts a checkTeleportInitialized call to the script. The
            // segment call itself is not kept, and the caller gets the exception.
            checkInitialized();
            throw new ScriptNotInitializedException("Teleport script not initialized");
        }
        evaluate(call);
    }

    // Control calls are queued and flushed once the script reports that it is initialized.
    public final synchronized void sendControlCall(JSCall call) {
        // The initialize call is evaluated at once and is also queued, so it is evaluated again
        // when the queue is flushed.
        if (isInitializeCall(call)) {
            evaluate(call);
        }
        pendingCalls.add(call);
        // Once ready, the queue is flushed right away, so a call added after initialization runs
        // in order after any calls still queued.
        if (pendingCalls.size() > 0 && initialized) {
            flushPendingCalls();
        }
    }

    public final boolean isInitializeCall(JSCall call) {
        return call.getMethod().equals("initializeTeleport");
    }

    public final void checkInitialized() {
        evaluate(new ControlCall("checkTeleportInitialized", null, null));
    }

    public final void evaluate(JSCall call) {
        Logger.d(getClass().getSimpleName(), call.toString());
            // Below API 19 nothing is evaluated, so the call's value callback is never invoked.
            if (Build.VERSION.SDK_INT >= 19) {
                handler.post(() -> webView.evaluateJavascript(call.getJSCallString(), call.getValueCallback()));
            }
    }

    @Override
    public void onInitialized() {
        // Setting the flag before the flush means a control call queued during the drain is either
        // taken by it or flushed by sendControlCall itself.
        initialized = true;
        flushPendingCalls();
    }

    @Override
    public void onNonInitialized(String param) {
        Logger.e(getClass().getSimpleName(), "Core non initialized: " + param);
        // Asks the script to initialize again, using the parameter given at construction.
        evaluate(new ControlCall("initializeTeleport", new String[] {initParam}, null));
    }

    public final synchronized void flushPendingCalls() {
        if (pendingCalls.size() > 0) {
            while (true) {
                // Drains in FIFO order. Each call is only posted to the handler, so the lock
                // covers the posting, not the script's execution.
                JSCall call = pendingCalls.poll();
                if (call == null) {
                    break;
                }
                evaluate(call);
            }
        }
    }
}
