package com.dorsaren.sdk.utils;

public class CalculateUtils {
    /** Mbit/s of size bytes in time milliseconds; 0 for no time. */
    public static float calculateMbs(long size, long time) {
        if (time <= 0) {
            return 0f;
        }
        return size * 8f / time / 1000f;
    }
}
