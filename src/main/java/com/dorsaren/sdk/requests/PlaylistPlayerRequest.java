package com.dorsaren.sdk.requests;

import android.net.Uri;

/** A playlist at its original URL. */
public class PlaylistPlayerRequest extends PlayerRequest {
    public final Uri uri;

    public PlaylistPlayerRequest(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
