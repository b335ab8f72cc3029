/*
 * Hands one segment request to the engine, with itself as the callback. The engine later calls
 * back either with the bytes, which are written to the stream before it is closed, or with an
 * error, which reruns the load from the segment's original URL.
 */
package com.dorsaren.sdk.loadtasks;

import android.net.Uri;

import com.dorsaren.sdk.Engine;
import com.dorsaren.sdk.model.JsRequest;
import com.dorsaren.sdk.model.SegmentResult;
import com.dorsaren.sdk.requests.SegmentPlayerRequest;
import com.dorsaren.sdk.requests.SimplePlayerRequest;
import com.dorsaren.sdk.utils.Logger;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Asks the engine for a segment and writes what it returns into the request's stream. When the
 * engine fails, the segment is loaded from the CDN instead.
 */
public class WebViewTaskLoad implements Runnable, JsRequest.Callback {
    public final Engine engine;
    public final SegmentPlayerRequest request;
    /**
     * The buffer level captured when the task was made, passed to the engine unchanged.
     */
    public final float bufferSize;

    public WebViewTaskLoad(Engine engine, SegmentPlayerRequest request, float bufferSize) {
        this.engine = engine;
        this.request = request;
        this.bufferSize = bufferSize;
    }

    @Override
    public void run() {
        engine.getSegment(new JsRequest(request, this), bufferSize);
    }

    @Override
    public void onSegmentLoaded(SegmentResult result) {
        OutputStream out = request.getOutputStream();
        try {
            // The whole array is written in one call.
            out.write(result.getData());
        } catch (IOException e) {
            Logger.e(getClass().getSimpleName(), "Can`t write segment " + result.getSegmentUrl(), e);
        } finally {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void onSegmentLoadError(Exception e) {
        Logger.e(getClass().getSimpleName(), "Engine load failed, loading from CDN", e);
        // The same output stream and headers are reused, so SimpleLoadTask writes to and closes
        // the player's stream.
        SimplePlayerRequest cdnRequest = new SimplePlayerRequest(Uri.parse(request.getSegment().getSegmentURL()), request.getOutputStream());
        cdnRequest.getHeaders().putAll(request.getHeaders());
        // Runs synchronously on the callback's thread; with a null aggregator, this fallback load
        // is not counted.
        new SimpleLoadTask(cdnRequest, null).run();
    }
}
