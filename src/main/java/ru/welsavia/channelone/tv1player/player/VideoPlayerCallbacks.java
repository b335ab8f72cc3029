package ru.welsavia.channelone.tv1player.player;

/**
 * Registration points for player event listeners. Each setter takes one listener of a nested
 * VideoPlayer type. Despite its name, onVideoResolutionChangedListener is also a setter that takes
 * a listener rather than reporting a change. Whether a second call replaces or adds a listener is
 * left to the implementation.
 */
public interface VideoPlayerCallbacks {

    /**
     * Listener on video resolution changed
     */
    void onVideoResolutionChangedListener(VideoPlayer.OnVideoResolutionChangedListener videoResolutionChangedListener);

    /**
     * This event fires all the time when the state (e.g. playing/paused) is changed, and when case of ads playing.
     *
     * @param stateChangedListener object of type ValvoroTVPlayerApi.OnStateChangedListener
     * that contains a ValvoroTVPlayer.State (e.g. IDLE\PAUSED\STARTED\..) at the time
     */
    void setOnStateChangedListener(VideoPlayer.OnStateChangedListener stateChangedListener);

    /**
     * This event fires all the time when the live stream is playback
     *
     * @param metadataChangeListener object of type ValvoroTvPlayerApi.OnMetadataChangeListener
     */
    void setOnMetadataChangeListener(VideoPlayer.OnMetadataChangeListener metadataChangeListener);

    /**
     * This event is called when an error occurs
     *
     * @param errorListener object of type ValvoroTvPlayerApi.OnErrorListener
     */
    void setOnErrorListener(VideoPlayer.OnErrorListener errorListener);

    /**
     * User asked the next track
     *
     * @param skipNextListener object of type ValvoroTVPlayerApi.OnSkipNextListener
     */
    void setOnSkipNextListener(VideoPlayer.OnSkipNextListener skipNextListener);

    /**
     * User asked the previous track
     *
     * @param skipPreviousListener object of type ValvoroTVPlayerApi.OnSkipPreviousListener
     */
    void setOnSkipPreviousListener(VideoPlayer.OnSkipPreviousListener skipPreviousListener);

    /**
     * Listener invoked on the end to fetch the availible qualities.
     *
     * @param fetchAvailableQualitiesListener callback object
     */
    void setOnFetchAvailableQualitiesListener(VideoPlayer.OnFetchAvailableQualitiesListener fetchAvailableQualitiesListener);
}
