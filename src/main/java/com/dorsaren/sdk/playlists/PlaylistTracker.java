package com.dorsaren.sdk.playlists;

import android.net.Uri;

import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.playlists.exceptions.NoSuchSegmentException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Rewrites the playlists of one stream so that they point at the local proxy, and remembers the
 * original URL behind each rewritten path.
 */
public abstract class PlaylistTracker {
    /** The proxy's scheme and authority, e.g. http://localhost:8080. */
    public final String domain;
    public final Uri manifestUri;
    public final Map<Id, Uri> playlists = new ConcurrentHashMap<>();
    public final Map<Id, Segment> segments = new ConcurrentHashMap<>();

    public PlaylistTracker(String domain, Uri manifestUri) {
        this.domain = domain;
        this.manifestUri = manifestUri;
        playlists.put(Id.fromPath(manifestUri.getPath()), manifestUri);
    }

    public Segment getSegment(Id id) throws NoSuchSegmentException {
        Segment segment = segments.get(id);
        if (segment == null) {
            throw new NoSuchSegmentException(id.path);
        }
        return segment;
    }

    public Uri getPlaylistUri(Id id) {
        return playlists.get(id);
    }

    /** Rewrites a downloaded playlist; playlistUri is where it was finally loaded from. */
    public abstract String process(Uri playlistUri, String body);

    public static String origin(Uri uri) {
        return uri.getScheme() + "://" + uri.getEncodedAuthority();
    }
}
