package com.dorsaren.sdk.playlists.dash;

import android.net.Uri;

import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.model.SegmentType;
import com.dorsaren.sdk.playlists.Id;
import com.dorsaren.sdk.playlists.PlaylistTracker;

/**
 * DASH: segment URLs come from templates, so the MPD's absolute URLs on the manifest's origin are
 * pointed at the proxy and each segment path is mapped back to that origin when it is asked for.
 * Relative URLs already resolve against the proxy.
 */
public class DashPlaylistTracker extends PlaylistTracker {
    public volatile String origin;

    public DashPlaylistTracker(String domain, Uri uri) {
        super(domain, uri);
        origin = origin(uri);
    }

    @Override
    public String process(Uri playlistUri, String body) {
        origin = origin(playlistUri);
        return body.replace(origin + "/", domain + "/");
    }

    @Override
    public Segment getSegment(Id id) {
        SegmentType type = id.path.contains("audio") ? SegmentType.AUDIO : SegmentType.VIDEO;
        return new Segment(origin + id.path, 0, type);
    }
}
