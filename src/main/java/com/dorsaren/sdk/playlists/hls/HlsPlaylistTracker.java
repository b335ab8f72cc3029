/*
 * Rewrites an HLS playlist line by line. URI lines and URI attributes are resolved against the
 * playlist's own URL, and playlists and segments are recorded in the tracker's maps, keyed by
 * path. Their lines are replaced by proxy URLs, while key and init-section attributes get absolute
 * origin URLs.
 */
package com.dorsaren.sdk.playlists.hls;

import android.net.Uri;

import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.model.SegmentType;
import com.dorsaren.sdk.playlists.Id;
import com.dorsaren.sdk.playlists.PlaylistTracker;

import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HLS: variant and rendition playlists and media segments are rewritten to the proxy; keys and
 * init sections keep their original (absolute) URLs.
 */
public class HlsPlaylistTracker extends PlaylistTracker {
    /**
     * Captures the quoted value of a URI attribute; only the first one on a line is replaced.
     */
    public static final Pattern URI_ATTRIBUTE = Pattern.compile("URI=\"([^\"]*)\"");

    public HlsPlaylistTracker(String domain, Uri uri) {
        super(domain, uri);
    }

    @Override
    public String process(Uri playlistUri, String body) {
        StringBuilder out = new StringBuilder();
        float duration = 0;
        for (String line : body.split("\r?\n")) {
            String trimmed = line.trim();
            if (trimmed.startsWith("#EXTINF:")) {
                String value = trimmed.substring(8);
                int comma = value.indexOf(',');
                // The duration carries to every following URI line until the next #EXTINF; e.g.
                // "#EXTINF:6.006," gives 6.006. A malformed number throws NumberFormatException.
                duration = Float.parseFloat((comma >= 0 ? value.substring(0, comma) : value).trim());
            } else if (trimmed.startsWith("#EXT-X-MEDIA") || trimmed.startsWith("#EXT-X-I-FRAME-STREAM-INF")
                    || trimmed.startsWith("#EXT-X-KEY") || trimmed.startsWith("#EXT-X-MAP")) {
                boolean playlist = trimmed.startsWith("#EXT-X-MEDIA") || trimmed.startsWith("#EXT-X-I-FRAME");
                Matcher m = URI_ATTRIBUTE.matcher(line);
                if (m.find()) {
                    Uri target = resolve(playlistUri, m.group(1));
                    String replaced = playlist ? trackPlaylist(target) : target.toString();
                    // Only the captured value is swapped, so the rest of the tag stays intact.
                    line = line.substring(0, m.start(1)) + replaced + line.substring(m.end(1));
                }
            } else if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
                Uri target = resolve(playlistUri, trimmed);
                if (target.getPath() != null && target.getPath().endsWith("m3u8")) {
                    line = trackPlaylist(target);
                } else {
                    segments.put(Id.fromPath(target.getPath()), new Segment(target.toString(), duration, SegmentType.MUXED));
                    // The proxy URL keeps only the path; the query survives only in the stored
                    // Segment URL.
                    line = domain + target.getEncodedPath();
                }
            }
            out.append(line).append('\n');
        }
        return out.toString();
    }

    public final String trackPlaylist(Uri target) {
        playlists.put(Id.fromPath(target.getPath()), target);
        return domain + target.getEncodedPath();
    }

    public static Uri resolve(Uri base, String reference) {
        return Uri.parse(URI.create(base.toString()).resolve(reference).toString());
    }
}
