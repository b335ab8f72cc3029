/*
 * Immutable description of the segment request a transfer stat belongs to, with each field stored
 * as passed.
 */
package com.dorsaren.sdk.model.stat;

import com.dorsaren.sdk.model.SegmentType;

/** The segment request a transfer stat belongs to. */
public class Request {
    public final int bufferSize;
    public final int duration;
    public final int quality;
    public final SegmentType segmentType;
    public final String id;
    public final String url;

    /**
     * The three leading ints are positional, so a call that swaps bufferSize, duration or quality
     * still compiles.
     */
    public Request(int bufferSize, int duration, int quality, SegmentType segmentType, String id, String url) {
        this.bufferSize = bufferSize;
        this.duration = duration;
        this.quality = quality;
        this.segmentType = segmentType;
        this.id = id;
        this.url = url;
    }
}
