package vigo.sdk.listeners;

/** Player values for heartbeats of a session started without an ExoPlayer. */
public interface VigoHeartbeatDataProvider {
    long getDuration();

    long getCurrentPosition();

    int getBufferedPercentage();
}
