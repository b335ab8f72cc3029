/*
 * Runs the peering engine as a script inside a hidden WebView and bridges it to the player. The
 * constructor configures the WebView, registers the Java objects the script calls back into, and
 * hooks page load to send the initialize call with the token. start then checks the WebView
 * version and loads the script page. Segment loads, manifest registration, buffering notices and
 * disposal become JavaScript calls routed through CoreCallsController. pendingRequests, keyed by
 * segment URL, links each load request to the interfaces that later handle its result.
 */
package com.dorsaren.sdk.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorsaren.sdk.Engine;
import com.dorsaren.sdk.configuration.Configuration;
import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.interfaces.QualityGetter;
import com.dorsaren.sdk.interfaces.StatsCallback;
import com.dorsaren.sdk.model.JsRequest;
import com.dorsaren.sdk.model.Quality;
import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.model.Stats;
import com.dorsaren.sdk.utils.Logger;
import com.dorsaren.sdk.utils.WebRtcChecker;
import com.dorsaren.sdk.webview.exceptions.OldWebViewVersionException;
import com.dorsaren.sdk.webview.exceptions.ScriptNotInitializedException;
import com.dorsaren.sdk.webview.interfaces.ConfigUpdateInterface;
import com.dorsaren.sdk.webview.interfaces.DurationGetterInterface;
import com.dorsaren.sdk.webview.interfaces.ErrorsInterface;
import com.dorsaren.sdk.webview.interfaces.PeeringInterface;
import com.dorsaren.sdk.webview.interfaces.SegmentLoadInterface;
import com.dorsaren.sdk.webview.interfaces.SegmentTypeGetterInterface;
import com.dorsaren.sdk.webview.interfaces.ServerConnectionInterface;
import com.dorsaren.sdk.webview.interfaces.StatSegmentInterface;
import com.dorsaren.sdk.webview.interfaces.StatsInterface;
import com.dorsaren.sdk.webview.model.call.ControlCall;
import com.dorsaren.sdk.webview.model.call.SegmentCall;

import java.io.IOException;

public class WebViewEngine extends Engine implements StatsInterface.StatsReturned {
    /**
     * Origin given to the script page by loadDataWithBaseURL in start.
     */
    public String baseUrl = "http://2.4.3.android.sdk.peering.example";

    public WebView webView;

    public CoreCallsController coreCallsController;

    public QualityGetter qualityGetter;

    public StatsCallback statsCallback;

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewEngine(final Context context, String token, Configuration configuration) {

        super(context, configuration);
        if (webView == null) {
            webView = new WebView(context);
        }
        // The token doubles as the controller's init parameter. A script that reports it is not
        // initialized therefore gets initializeTeleport with the same token.
        coreCallsController = new CoreCallsController(webView, handler, token);
        WebSettings webSettings = webView.getSettings();
        // File access is turned off and web-contents debugging is disabled from KitKat on, while
        // content access stays on.
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        // These objects are added before the script page is loaded, because the platform only
        // exposes objects added with addJavascriptInterface to pages loaded after the call.
        registerJavascriptInterfaces();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every page finish. The controller evaluates this initialize call at once
                // and also queues it for the flush.
                coreCallsController.execute(new ControlCall("initializeTeleport", new String[]{token}, null));
             }
        });
   }

   @SuppressLint("AddJavascriptInterface")
    public final void registerJavascriptInterfaces() {
        webView.addJavascriptInterface(new SegmentLoadInterface(this), "SegmentLoadedInterface");
        webView.addJavascriptInterface(new ErrorsInterface(), "ErrorsInterface");
        webView.addJavascriptInterface(new DurationGetterInterface(pendingRequests), "DurationInterface");
        webView.addJavascriptInterface(new SegmentTypeGetterInterface(pendingRequests), "SegmentTypeGetterInterface");
        webView.addJavascriptInterface(new StatsInterface(this), "StatsInterface");
        webView.addJavascriptInterface(new ConfigUpdateInterface(configuration), "ConfigUpdateInterface");

    }

    @Override
    public void start(String token) throws OldWebViewVersionException, IOException {
        // The version is checked before loading, so an old WebView never gets the script and the
        // caller gets the exception instead.
        if (! WebRtcChecker.isValidWebViewVersion(webView.getSettings().getUserAgentString())) {
            throw new OldWebViewVersionException("Please, update Android WebView");
        }
        super.loadScript(token);
        // The page HTML is the inherited script field, read after loadScript(token) returns.
        // Loading is posted to the same handler the controller uses, so WebView calls share one
        // thread.
        handler.post(() -> {
            webView.loadDataWithBaseURL(baseUrl, script, "text/html", "UTF-8", null);
        });
    }

    @Override
    public void setTeleportEventsListener(final TeleportEvents passedTeleportEvents) {
        // A null listener is ignored and leaves earlier registrations in place.
        if (passedTeleportEvents != null) {
            registerEventInterfaces(passedTeleportEvents);
            applyTeleportEvents();
        }
    }

    @SuppressLint("AddJavascriptInterface")
    public final void registerEventInterfaces(final TeleportEvents passedTeleportEvents) {
        webView.addJavascriptInterface(new StatSegmentInterface(passedTeleportEvents), "StatSegmentInterface");
        webView.addJavascriptInterface(new PeeringInterface(passedTeleportEvents), "PeeringInterface");
        webView.addJavascriptInterface(new ServerConnectionInterface(passedTeleportEvents), "ServerConnectedInterface");
    }

    public final void applyTeleportEvents() {
        ControlCall call = new ControlCall("setTeleportEvents", null, null);
        // Queued like any control call until the script reports that it is initialized.
        coreCallsController.execute(call);
    }

    @Override
    public void registerManifest(String params) {
        Logger.d(getClass().getSimpleName(), "Register manifest: " + params);
        ControlCall call = new ControlCall("registManifest", new Object[]{params}, null);
        coreCallsController.execute(call);
    }

    @Override
    public void release() {
        if (this.webView != null) {
            ControlCall call = new ControlCall("disposeTeleport", null, null);
            // The handler runs posts in order. So if the controller is already initialized, the
            // dispose call is evaluated before destroy; otherwise the call stays in the
            // controller's queue.
            coreCallsController.execute(call);
            handler.post(() -> webView.destroy());
        }
    }

    @Override
    public void getSegment(JsRequest request, float bufferSize) {
        final Segment segment = request.playerRequest.getSegment();
        // Stored before the call so the script-facing interfaces can find the request by URL; the
        // failure path below removes it again.
        pendingRequests.put(segment.getSegmentURL(), request);

        // Argument order the script receives: URL, duration, segment type number, quality ordinal,
        // buffer size.
        SegmentCall call = new SegmentCall("loadSegment", new Object[] {
                segment.getSegmentURL(),
                segment.getDuration(),
                segment.getType().num,
                qualityOf(segment).ordinal(),
                bufferSize
        }, null);
        try {
            coreCallsController.execute(call);
        } catch (ScriptNotInitializedException e) {
            // Reports the failure to the request's callback and drops the entry, so the load ends
            // with an error instead of waiting.
            JsRequest jsRequest = pendingRequests.get(segment.getSegmentURL());
            if (jsRequest != null) {
                jsRequest.callback.onSegmentLoadError(e);
            }
            pendingRequests.remove(segment.getSegmentURL());
        }
    }

    public final Quality qualityOf(final Segment segment) {
        if (qualityGetter != null) {
            return qualityGetter.getQuality(segment);
        } else {
            // Without a getter, every segment is sent with Unknown quality.
            return Quality.Unknown;
        }
    }

    @Override
    public void onStatsReturned(Stats stats) {
        if (statsCallback != null) {
            statsCallback.onStatsReady(stats);
            // The callback is one-shot: it is cleared after delivery, so later results are dropped
            // until a new callback is set.
            statsCallback = null;
        }
    }

    @Override
    public void buffering() {
        ControlCall call = new ControlCall("notifyTeleportBuffering", null, null);
        coreCallsController.execute(call);
    }

    @Override
    public void setQualityGetter(QualityGetter getter) {
        // A null getter is ignored, and the previous one stays in use.
        if (getter != null) {
            qualityGetter = getter;
        }
    }
}
