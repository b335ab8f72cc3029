package ru.welsavia.channelone.tv1player.player;

/**
 * Registers the single listener that receives buffering events for the stream.
 */
public interface ValvoroTVPlayerCallbacks {

    /**
     * The method sets a listener that will be fired at the time of buffering the stream (current state BUFFERING)
     *
     * @param bufferingPlayerListener object of type ValvoroTvPlayerApi.BufferingPlayerListener.
     */
    void setBufferingPlayerListener(BufferingPlayerListener bufferingPlayerListener);
}
