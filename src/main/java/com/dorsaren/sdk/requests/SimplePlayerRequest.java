package com.dorsaren.sdk.requests;

import android.net.Uri;

import java.io.OutputStream;

/** Any URL loaded straight from the origin into outputStream, which is closed at the end. */
public class SimplePlayerRequest extends PlayerRequest {
    public final Uri uri;
    public final OutputStream outputStream;

    public SimplePlayerRequest(Uri uri, OutputStream outputStream) {
        this.uri = uri;
        this.outputStream = outputStream;
    }

    public Uri getUri() {
        return uri;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }
}
