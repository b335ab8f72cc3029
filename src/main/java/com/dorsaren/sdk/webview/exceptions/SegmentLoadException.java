/*
 * Checked exception whose message is a fixed prefix followed by the segment URL.
 */
package com.dorsaren.sdk.webview.exceptions;

public class SegmentLoadException extends Exception {
    public SegmentLoadException(String segmentUrl) {
        super("Segment load failed: " + segmentUrl);
    }
}
