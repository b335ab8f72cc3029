/*
 * Immutable description of one tracked media segment: its full original URL, its duration and its
 * type.
 */
package com.dorsaren.sdk.model;

/** A media segment of a tracked playlist, at its original (CDN) URL. */
public class Segment {
    /**
     * Includes any query string.
     */
    public final String segmentURL;
    /**
     * Seconds from the last #EXTINF for HLS; DASH segments are built with 0.
     */
    public final float duration;
    public final SegmentType type;

    public Segment(String segmentURL, float duration, SegmentType type) {
        this.segmentURL = segmentURL;
        this.duration = duration;
        this.type = type;
    }

    public String getSegmentURL() {
        return segmentURL;
    }

    public float getDuration() {
        return duration;
    }

    public SegmentType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Segment(" + segmentURL + ", " + duration + ", " + type + ")";
    }
}
