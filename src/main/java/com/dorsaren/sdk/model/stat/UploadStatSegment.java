package com.dorsaren.sdk.model.stat;

/** Stat of one segment uploaded to a peer. */
public class UploadStatSegment {
    public final long time;
    public final Result result;
    public final Timings timings;

    public UploadStatSegment(long time, Result result, Timings timings) {
        this.time = time;
        this.result = result;
        this.timings = timings;
    }
}
