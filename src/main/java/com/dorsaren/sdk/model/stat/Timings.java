package com.dorsaren.sdk.model.stat;

/** Request start and the times to each stage of a transfer, in milliseconds. */
public class Timings {
    public final long reqStart;
    public final int ttfinish;
    public final int tthave;
    public final int ttlb;
    public final int ttsent;
    public final int ttfb;

    public Timings(long reqStart, int ttfinish, int tthave, int ttlb, int ttsent, int ttfb) {
        this.reqStart = reqStart;
        this.ttfinish = ttfinish;
        this.tthave = tthave;
        this.ttlb = ttlb;
        this.ttsent = ttsent;
        this.ttfb = ttfb;
    }
}
