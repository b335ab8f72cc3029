package ru.welsavia.channelone.tv1player.player;

/**
 * Switches between the main stream and a blackout when RestrictionsResolver says so.
 */
public interface RestrictionsListener {

    void startRestriction();

    void startMainVideo();

    VideoPlayer.State getPlayerState();
}
