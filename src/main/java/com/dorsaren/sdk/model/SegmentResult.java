package com.dorsaren.sdk.model;

/** A segment the engine loaded: its URL and its bytes. */
public class SegmentResult {
    public final String segmentUrl;
    public final byte[] data;

    public SegmentResult(String segmentUrl, byte[] data) {
        this.segmentUrl = segmentUrl;
        this.data = data;
    }

    public String getSegmentUrl() {
        return segmentUrl;
    }

    public byte[] getData() {
        return data;
    }
}
