/*
 * Wraps a TreeMap that keeps its Long keys in ascending order and prints itself through the map's
 * toString.
 */
package vigo.sdk.utils;

import java.util.TreeMap;

public class SetInterval {
    public final TreeMap<Long, Object> intervals;
    public SetInterval() {
        intervals = new TreeMap<>();
    }
    @Override
    public String toString() {
        return intervals.toString();
    }
}
