/*
 * Abstract base for a loader that fetches video segments through a script: subclasses implement
 * start, release and the segment requests, while the shared code keeps pending JsRequest objects
 * keyed by segment URL and completes them from LoadedCallback results. A request must be in
 * pendingRequests under its segment URL before the result or error for that URL arrives, or the
 * result is dropped. loadScript reads an HTML template asset, substitutes the given text into it
 * and stores the page in script.
 */
package com.dorsaren.sdk;

import android.content.Context;
import android.os.Handler;

import com.dorsaren.sdk.configuration.Configuration;
import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.interfaces.QualityGetter;
import com.dorsaren.sdk.model.JsRequest;
import com.dorsaren.sdk.model.SegmentResult;
import com.dorsaren.sdk.webview.LoadedCallback;
import com.dorsaren.sdk.webview.exceptions.OldWebViewVersionException;
import com.dorsaren.sdk.webview.exceptions.ScriptNotInitializedException;
import com.dorsaren.sdk.webview.exceptions.SegmentLoadException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Engine implements LoadedCallback {
    /**
     * Keyed by segment URL. It is a ConcurrentHashMap, so threads can add and remove entries
     * without extra locking.
     */
    public ConcurrentHashMap<String, JsRequest> pendingRequests;
    public Context context;
    public Handler handler;
    public Configuration configuration;
    public String script;

    public Engine(Context context, Configuration configuration) {

        this.context = context;
        // new Handler() binds to the Looper of the thread that builds the engine, so that thread
        // must have a Looper, usually the main thread.
        handler = new Handler();
        pendingRequests = new ConcurrentHashMap<>();
        this.configuration = configuration;
    }

    public abstract void start(String scriptFile) throws OldWebViewVersionException, IOException;

    public abstract void release();

    public abstract void buffering();

    public abstract void getSegment(JsRequest request, float expectedQuality) throws ScriptNotInitializedException;

    public abstract void registerManifest(String url);

    public abstract void setTeleportEventsListener(TeleportEvents listener);

    public abstract void setQualityGetter(QualityGetter qualityGetter);

    @Override
    public void onRequestCompleted(SegmentResult result) {

        // A result whose URL has no pending entry is ignored: the request already finished, failed
        // or was never added. The entry is removed only after the callback has run.
        JsRequest request = pendingRequests.get(result.getSegmentUrl());
        if (request != null) {
            request.callback.onSegmentLoaded(result);
            pendingRequests.remove(result.getSegmentUrl());
        }
    }

    @Override
    public void onRequestError(String segmentUrl) {

        JsRequest request = pendingRequests.get(segmentUrl);
        if (request != null) {
            request.callback.onSegmentLoadError(new SegmentLoadException(segmentUrl));
            pendingRequests.remove(segmentUrl);
        }
    }

    /**
     * Reads the whole asset into memory in 1 KB chunks, then uses it as a String.format pattern
     * with tpl as its only argument. The template therefore needs one %s placeholder, and any
     * literal percent sign in it must be written as %%.
     */
    public void loadScript(String tpl) throws IOException {

        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("page_to_android.html");
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int nRead;
            byte[] data = new byte[1024];

            while ((nRead = inputStream.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }

            script = new String(buffer.toByteArray());
            script = String.format(script, tpl);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }
}
