/*
 * Immutable snapshot of a view's quality: how many buffering events occurred, the current
 * buffering time, and an optional playback start value read through getPlaybackStartT.
 */
package vigo.sdk;

public class ViewQualityReport {

    public final int numberOfBuffering;
    public final long currentBufferingTime;
    public final long playbackStart;

    /**
     * Leaves playbackStart at 0 when no playback start value is given.
     */
    public ViewQualityReport(int numberOfBuffering, long currentBufferingTime) {
        this.numberOfBuffering = numberOfBuffering;
        this.currentBufferingTime = currentBufferingTime;
        this.playbackStart = 0L;
    }

    public ViewQualityReport(int numberOfBuffering, long currentBufferingTime, long playbackStartT) {
        this.numberOfBuffering = numberOfBuffering;
        this.currentBufferingTime = currentBufferingTime;
        this.playbackStart = playbackStartT;
    }

    public long getPlaybackStartT() {
        return this.playbackStart;
    }
}
