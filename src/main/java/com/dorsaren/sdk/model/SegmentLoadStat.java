package com.dorsaren.sdk.model;

/** Size in bytes and time in milliseconds of one segment load. */
public class SegmentLoadStat {
    public final int size;
    public final long time;

    public SegmentLoadStat(int size, long time) {
        this.size = size;
        this.time = time;
    }

    public int getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "SegmentLoadStat(size=" + size + ", time=" + time + ")";
    }
}
