package com.dorsaren.sdk.requests;

import com.dorsaren.sdk.model.Segment;

import java.io.OutputStream;

/** A tracked segment; its bytes go to outputStream, which is closed at the end. */
public class SegmentPlayerRequest extends PlayerRequest {
    public final Segment segment;
    public final OutputStream outputStream;

    public SegmentPlayerRequest(Segment segment, OutputStream outputStream) {
        this.segment = segment;
        this.outputStream = outputStream;
    }

    public Segment getSegment() {
        return segment;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }
}
