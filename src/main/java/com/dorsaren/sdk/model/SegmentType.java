package com.dorsaren.sdk.model;

/** Kind of segment, as a number for the script. */
public enum SegmentType {
    MUXED(0),
    VIDEO(1),
    AUDIO(2);

    public final int num;

    SegmentType(int num) {
        this.num = num;
    }

    public static SegmentType fromNum(int num) {
        for (SegmentType type : values()) {
            if (type.num == num) {
                return type;
            }
        }
        return MUXED;
    }
}
