/*
 * Thrown by PlaylistTracker.getSegment when a path has no tracked segment; the message is the
 * path.
 */
package com.dorsaren.sdk.playlists.exceptions;

public class NoSuchSegmentException extends Exception {
    public NoSuchSegmentException(String message) {
        super(message);
    }
}
