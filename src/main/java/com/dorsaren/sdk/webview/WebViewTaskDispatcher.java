/*
 * Routes player requests to load tasks on the inherited executor. A segment request goes straight
 * to the CDN when the player's buffer is at or below the configured bypass size, and otherwise to
 * a WebView-engine task. The buffer size comes from a BufferSizeGetter. It is read directly or,
 * when the getter has a looper, refreshed asynchronously on that looper's thread. Playlist
 * requests block until downloaded, and plain requests are loaded directly.
 */
package com.dorsaren.sdk.webview;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.dorsaren.sdk.Dispatcher;
import com.dorsaren.sdk.Engine;
import com.dorsaren.sdk.StatsAggregator;
import com.dorsaren.sdk.configuration.Configuration;
import com.dorsaren.sdk.interfaces.BufferSizeGetter;
import com.dorsaren.sdk.loadtasks.PlaylistDownloadTask;
import com.dorsaren.sdk.loadtasks.SimpleLoadTask;
import com.dorsaren.sdk.loadtasks.WebViewTaskLoad;
import com.dorsaren.sdk.requests.PlaylistPlayerRequest;
import com.dorsaren.sdk.requests.SegmentPlayerRequest;
import com.dorsaren.sdk.requests.SimplePlayerRequest;
import com.dorsaren.sdk.utils.Logger;

import java.io.InputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class WebViewTaskDispatcher extends Dispatcher {
    public Handler handler;

    /**
     * Stays -1 until a first reading arrives. It is volatile because the looper's handler writes
     * it while execute reads it.
     */
    public volatile float bufferSize = -1;


    public BufferSizeGetter bufferSizeGetter;

    public Engine engine;

    public Configuration configuration;

    public StatsAggregator statsAggregator;


    public WebViewTaskDispatcher(Engine engine, Configuration configuration, StatsAggregator statsAggregator) {
        this.engine = engine;
        this.configuration = configuration;
        this.statsAggregator = statsAggregator;
    }

    @Override
    public void execute(SegmentPlayerRequest segmentPlayerRequest) {
        float bypassBufferSize = configuration.getBypassBufferSize();

        refreshBufferSize();
        // With a looper handler, refreshBufferSize only schedules a read. This snapshot is
        // therefore the value from an earlier refresh, or -1 on the first request.
        float currentBufferSize = bufferSize;

        // Small buffers are served straight from the CDN instead of going through the WebView.
        if (currentBufferSize <= bypassBufferSize) {
            Logger.d(getClass().getSimpleName(), "Buffer size " + currentBufferSize
                    + " smaller than "+ bypassBufferSize + "   " + segmentPlayerRequest.getSegment().getSegmentURL()
                    + " load from CDN");
            // Example: with a bypass size of 5, a buffer of 3 comes here and a buffer of 8 goes to
            // the WebView. While the buffer is still -1, any bypass size of -1 or more sends the
            // request here.
            SimplePlayerRequest simplePlayerRequest = new SimplePlayerRequest(Uri.parse(segmentPlayerRequest.getSegment().getSegmentURL()), segmentPlayerRequest.getOutputStream());
            executor.execute(new SimpleLoadTask(simplePlayerRequest, statsAggregator));
        } else {
            Logger.d(getClass().getSimpleName(), "Buffer size " + currentBufferSize
                    + " greater than " + bypassBufferSize + "  "  + segmentPlayerRequest.getSegment().getSegmentURL()
                    + " load from WebView");
            // The task gets the same snapshot that made the decision.
            executor.execute(new WebViewTaskLoad(engine, segmentPlayerRequest, currentBufferSize));
        }
    }

    @Override
    public void setBufferSizeGetter(BufferSizeGetter bufferSizeGetter) {
        this.bufferSizeGetter = bufferSizeGetter;
        // Without a looper no handler is made, and refreshBufferSize then calls the getter on the
        // caller's thread.
        if (bufferSizeGetter.looper() == null) {
            return;
        }
        handler = new Handler(bufferSizeGetter.looper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 0 carries a boxed Float, and the cast unboxes it into the shared field.
                if (msg.what == 0) {
                    bufferSize = (float) msg.obj;
                }
            }
        };
    }

    public final void refreshBufferSize() {
        if (bufferSizeGetter != null) {
            if (handler == null) {
                bufferSize = this.bufferSizeGetter.getBufferSize();
            } else {
                handler.post(() -> {
                    float newBufferSize = bufferSizeGetter.getBufferSize();
                    // The getter runs on its looper's thread. The reading is sent ahead of already
                    // queued messages so it lands as soon as possible.
                    handler.sendMessageAtFrontOfQueue(handler.obtainMessage(0, newBufferSize));
                });
            }
        }
    }

    @Override
    public InputStream execute(PlaylistPlayerRequest playlistPlayerRequest) throws ExecutionException, InterruptedException {
        PlaylistDownloadTask playlistDownloadTask = new PlaylistDownloadTask(playlistPlayerRequest, playlistProcessor, playlistListener);
        Future<?> taskFuture = executor.submit(playlistDownloadTask);
        // Blocks the caller until the download task finishes. A failure in the task arrives
        // wrapped in ExecutionException.
        return (InputStream) taskFuture.get();
    }

    @Override
    public void execute(SimplePlayerRequest simplePlayerRequest) {
        executor.execute(new SimpleLoadTask(simplePlayerRequest, statsAggregator));
    }



    @Override
    public void release() {
        // Tasks already submitted still run, and the executor rejects tasks handed over after
        // this.
        executor.shutdown();
    }


}
