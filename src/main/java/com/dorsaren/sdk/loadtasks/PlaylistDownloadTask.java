/*
 * Fetches one playlist with the shared OkHttp client, forwarding the player's headers. It returns
 * the tracker's rewritten text as an in-memory stream, and reports a redirect to the listener
 * before rewriting.
 */
package com.dorsaren.sdk.loadtasks;

import android.net.Uri;

import com.dorsaren.sdk.loadtasks.interfaces.RedirectListener;
import com.dorsaren.sdk.network.OkHttpProvider;
import com.dorsaren.sdk.playlists.PlaylistTracker;
import com.dorsaren.sdk.requests.PlaylistPlayerRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

/** Downloads a playlist from the origin and returns it rewritten by the tracker. */
public class PlaylistDownloadTask implements Callable<InputStream> {
    public final PlaylistPlayerRequest request;
    public final PlaylistTracker playlistTracker;
    public final RedirectListener redirectListener;

    public PlaylistDownloadTask(PlaylistPlayerRequest request, PlaylistTracker playlistTracker, RedirectListener redirectListener) {
        this.request = request;
        this.playlistTracker = playlistTracker;
        this.redirectListener = redirectListener;
    }

    @Override
    public InputStream call() throws IOException {
        // header() replaces any earlier value with the same name, so each name is sent once.
        Request.Builder builder = new Request.Builder().url(request.getUri().toString());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        try (Response response = OkHttpProvider.getConnection().newCall(builder.build()).execute()) {
            // A non-2xx or bodiless answer becomes an IOException; when the task is run through an
            // executor, that exception surfaces wrapped in an ExecutionException.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("Playlist " + request.getUri() + " answered " + response.code());
            }
            // The URL of the request that finally answered, after any redirects the client
            // followed.
            Uri loadedFrom = Uri.parse(response.request().url().toString());
            if (!loadedFrom.equals(request.getUri()) && redirectListener != null) {
                redirectListener.onRedirect(loadedFrom);
            }
            // Rewritten against the final URL so relative references resolve where the playlist
            // really lives; string() reads the whole body into memory.
            String playlist = playlistTracker.process(loadedFrom, response.body().string());
            return new ByteArrayInputStream(playlist.getBytes(StandardCharsets.UTF_8));
        }
    }
}
