/*
 * Abstract base for the proxy's request runner. Subclasses implement the three execute overloads
 * for segments, playlists and plain URLs. They share a cached thread pool, plus the playlist
 * tracker and redirect listener that callers install through the setters before playlist requests
 * run.
 */
package com.dorsaren.sdk;

import com.dorsaren.sdk.interfaces.BufferSizeGetter;
import com.dorsaren.sdk.loadtasks.interfaces.RedirectListener;
import com.dorsaren.sdk.playlists.PlaylistTracker;
import com.dorsaren.sdk.requests.PlaylistPlayerRequest;
import com.dorsaren.sdk.requests.SegmentPlayerRequest;
import com.dorsaren.sdk.requests.SimplePlayerRequest;

import java.io.InputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the proxy's requests: playlists are downloaded and rewritten by the playlist tracker,
 * segments are loaded by the subclass's choice of source.
 */
public abstract class Dispatcher {
    /**
     * Cached pool: a new thread is made for each concurrent task when none is idle, so loads never
     * queue behind each other.
     */
    protected ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Null until setPlaylistTracker is called.
     */
    protected PlaylistTracker playlistProcessor;
    protected RedirectListener playlistListener;

    public abstract void execute(SegmentPlayerRequest segmentPlayerRequest);

    public abstract InputStream execute(PlaylistPlayerRequest playlistPlayerRequest) throws ExecutionException, InterruptedException;

    public abstract void execute(SimplePlayerRequest simplePlayerRequest);

    public abstract void setBufferSizeGetter(BufferSizeGetter bufferSizeGetter);

    public abstract void release();

    public void setRedirectListener(RedirectListener listener) {
        playlistListener = listener;
    }

    public void setPlaylistTracker(PlaylistTracker tracker) {
        playlistProcessor = tracker;
    }
}
