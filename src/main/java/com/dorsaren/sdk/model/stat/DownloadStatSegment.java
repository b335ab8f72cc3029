/*
 * Immutable record of one engine download: its time, the transfer's Result and Timings, and the
 * Request it served.
 */
package com.dorsaren.sdk.model.stat;

/** Stat of one segment downloaded by the engine. */
public class DownloadStatSegment {
    public final long time;
    public final Result result;
    public final Timings timings;
    public final Request request;

    public DownloadStatSegment(long time, Result result, Timings timings, Request request) {
        this.time = time;
        this.result = result;
        this.timings = timings;
        this.request = request;
    }
}
