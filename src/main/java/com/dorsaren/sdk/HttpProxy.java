/*
 * A local NanoHTTPD server that sits between a player and the origin. Paths that match the
 * playlist pattern are fetched as manifests; all other paths are looked up as segments by id and
 * streamed back through a pipe that the dispatcher fills. start must run before initPlaylist,
 * which builds the proxy domain from hostAddress, and setBaseUri must supply baseUri before
 * requests arrive, because both handlers read it. The dispatcher reports redirects through
 * onRedirect, which replaces baseUri for later manifest and fallback requests, and getProxyUri
 * gives the player the base URI pointed at this server.
 */
package com.dorsaren.sdk;

import android.net.Uri;

import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.loadtasks.interfaces.RedirectListener;
import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.playlists.Id;
import com.dorsaren.sdk.playlists.PlaylistTracker;
import com.dorsaren.sdk.playlists.dash.DashPlaylistTracker;
import com.dorsaren.sdk.playlists.exceptions.NoSuchSegmentException;
import com.dorsaren.sdk.playlists.hls.HlsPlaylistTracker;
import com.dorsaren.sdk.requests.PlayerRequest;
import com.dorsaren.sdk.requests.PlaylistPlayerRequest;
import com.dorsaren.sdk.requests.SegmentPlayerRequest;
import com.dorsaren.sdk.requests.SimplePlayerRequest;
import com.dorsaren.sdk.utils.HeadersUtils;
import com.dorsaren.sdk.utils.Logger;

import fi.iki.elonen.NanoHTTPD;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.regex.Pattern;

public class HttpProxy extends NanoHTTPD implements RedirectListener {

    /**
     * Anchored with $, so only a path that ends in the extension matches, e.g. /live/index.m3u8
     * but not /live/index.m3u8.bak.
     */
    public static final Pattern HLS_PATTERN = Pattern.compile("(m3u8)$");
    public static final Pattern DASH_PATTERN = Pattern.compile("(mpd)$");

    public Dispatcher dispatcher;
    public PlaylistTracker playlistTracker;
    public TeleportEvents teleportEvents;
    public Pattern playlistPattern;

    public String hostAddress;
    public Uri baseUri;

    public HttpProxy(int port, Dispatcher dispatcher) {
        // Binds to localhost, so only the device itself can reach the proxy.
        super("localhost", port);

        this.dispatcher = dispatcher;
    }

    @Override
    public Response serve(IHTTPSession session) {
        Response response;
        String uri = session.getUri();

        try {
            // Until initPlaylist sets playlistPattern, this dereference throws, and the catch
            // below turns that into a 400 response.
            if (playlistPattern.matcher(uri).find()) {
                response = handleManifest(session);
            } else {
                response = handleSegment(session);
            }
        } catch (Exception e) {
            if (teleportEvents != null) {
                teleportEvents.onError(e);
            }

            // A failure in either handler ends here: the listener is told first, then the player
            // gets a 400 with an empty text body.
            response = newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", null);
            Logger.e(getClass().getSimpleName(), "Http proxy serve error", e);
        }

        return response;
    }

    public final Response handleSegment(IHTTPSession session) throws IOException {
        String uri = session.getUri();
        Logger.d(getClass().getSimpleName(), "Segment handle: " + uri);

        // Piped streams expect the writer and the reader on separate threads. NanoHTTPD reads
        // pipedIn as the chunked body, while the request run by the dispatcher writes into
        // buffOut.
        PipedInputStream pipedIn = new PipedInputStream();
        PipedOutputStream pipedOut = new PipedOutputStream(pipedIn);
        BufferedOutputStream buffOut = new BufferedOutputStream(pipedOut);
        SegmentPlayerRequest request;

        try {
            Segment segment = playlistTracker.getSegment(Id.fromPath(uri));
            request = (SegmentPlayerRequest) addHeaders(new SegmentPlayerRequest(segment, buffOut), session);
        } catch (NoSuchSegmentException e) {
            Logger.e(getClass().getSimpleName(), "No such segment: " + uri, e);
            return handleDefault(session);
        }

        dispatcher.execute(request);

        return newChunkedResponse(Response.Status.OK, "video/mp2t", pipedIn);
    }

    public final Response handleManifest(IHTTPSession session) {
        Logger.d(getClass().getSimpleName(), "Manifest handle: " + session.getUri());
        PlaylistPlayerRequest request;

        // The base manifest is recognised by a case-insensitive comparison with baseUri's path;
        // any other playlist is looked up in the tracker by id.
        Uri uri = (session.getUri().compareToIgnoreCase(baseUri.getPath()) == 0) ? baseUri
                : playlistTracker.getPlaylistUri(Id.fromPath(session.getUri()));

        // Playlists unknown to the tracker are requested from the original host
        if (uri == null) {
            uri = buildUri(baseUri.getScheme() + "://" + baseUri.getAuthority(), session);
        }

        request = (PlaylistPlayerRequest) addHeaders(new PlaylistPlayerRequest(uri), session);

	    try {
            InputStream in = dispatcher.execute(request);

            // The manifest is sent as a fixed-length body, using the stream's available() count as
            // its length.
            return newFixedLengthResponse(Response.Status.OK, "application/vnd.apple.mpegurl", in, in.available());
        } catch (Exception e) {
            if (teleportEvents != null) {
                teleportEvents.onError(e);
            }
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", e.getMessage());
        }
    }

    public final Response handleDefault(IHTTPSession session) throws IOException {
        Logger.d(getClass().getSimpleName(), "DefaultResponse: " + session.getUri());
        // Rebuilds the request against baseUri, keeping its scheme and host but replacing the path
        // and query with the player's.
        Uri uri = baseUri.buildUpon().path(session.getUri()).encodedQuery(session.getQueryParameterString()).build();
        PipedOutputStream pipedOut = new PipedOutputStream();
        PipedInputStream pipedIn = new PipedInputStream(pipedOut);
        SimplePlayerRequest request = (SimplePlayerRequest) addHeaders(new SimplePlayerRequest(uri, pipedOut), session);

        dispatcher.execute(request);

        return newChunkedResponse(Response.Status.OK, "video/mp2t", pipedIn);
    }

    public final Uri buildUri(String domain, IHTTPSession session) {
        Uri uri = Uri.parse(domain + session.getUri());
        if (session.getQueryParameterString() != null) {
            uri = uri.buildUpon().encodedQuery(session.getQueryParameterString()).build();
        }
        return uri;
    }

    @Override
    public void start() throws IOException {
        // Sets a socket read timeout of 60 000 ms; the second argument runs NanoHTTPD's threads as
        // daemons.
        super.start(60 * 1000, true);

        // The real port is only known once the server listens, which matters when the constructor
        // was given port 0.
        hostAddress = getHostname() + ":" + getListeningPort();
    }

    public void initPlaylist(Uri uri) {
        String domain = "http://" + hostAddress;

        // The last path segment decides the format: a path ending in mpd gets the DASH tracker,
        // one ending in m3u8 gets the HLS tracker, and anything else is rejected.
        if (DASH_PATTERN.matcher(uri.getLastPathSegment()).find()) {
            playlistTracker = new DashPlaylistTracker(domain, uri);
            playlistPattern = DASH_PATTERN;
        } else if (HLS_PATTERN.matcher(uri.getLastPathSegment()).find()) {
            playlistPattern = HLS_PATTERN;
            playlistTracker = new HlsPlaylistTracker(domain, uri);
        } else {
            throw new IllegalArgumentException("Can`t recognize HLS or DASH URL format");
        }


        // Connects the dispatcher to this proxy for redirects and to the new tracker, replacing
        // any earlier tracker.
        dispatcher.setRedirectListener(this);
        dispatcher.setPlaylistTracker(playlistTracker);
    }

    public void setBaseUri(Uri uri) {
        if (uri != null) {
            baseUri = uri;
        }
    }

    public final PlayerRequest addHeaders(PlayerRequest request, IHTTPSession session) {
        // NanoHTTPD stores header names in lower case, hence the lower-case lookups. Only Range
        // and User-Agent are forwarded.
        String rangeHeader = session.getHeaders().get("range");
        if (rangeHeader != null) {
            request.setHeader("Range", rangeHeader);
        }
        String userAgent = session.getHeaders().get("user-agent");
        if (HeadersUtils.haveCyrilic(userAgent)) {
            userAgent = HeadersUtils.replaceCirylicChars(userAgent);
        }
        if (userAgent != null) {
            request.setHeader("User-Agent", userAgent);
        }

        return request;
    }

    @Override
    public void onRedirect(Uri newUrl) {
        if (newUrl != null) {
            baseUri = newUrl;
        }
    }

    public Uri getProxyUri() {
        return baseUri.buildUpon().scheme("http").encodedAuthority(hostAddress).build();
    }

    public void setTeleportEvents(TeleportEvents teleportEvents) {
        this.teleportEvents = teleportEvents;
    }
}
