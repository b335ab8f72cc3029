package com.yandex.mobile.ads.instream.impl;

import android.content.Context;

import com.yandex.mobile.ads.instream.AdBreakEventListener;
import com.yandex.mobile.ads.instream.InstreamAdConfig;
import com.yandex.mobile.ads.instream.PlaybackCallback;
import com.yandex.mobile.ads.instream.PlaybackSource;
import com.yandex.mobile.ads.instream.model.AdBreak2;
import com.yandex.mobile.ads.instream.model.AdPlaylist;

/**
 * Player of entire ads playlist
 *
 */
public final class InstreamPlayer implements PlayerCallback, AdPlayerControl, AdBreakListener {

    private final PlayerCache playerCache;
    private final PlaybackCallback callback;
    private final PlayerStateHolder stateHolder;
    private final PositionAdDispatcher positionHandler;
    private final PlayerEventListener eventListener;

    /**
     * The break player currently bound to this object. It is null before the first break and after
     * one stops or finishes.
     */
    private AdBreakPlayer player;
    /**
     * Set by skip so that the next onResume plays the player again. Every onResume and every
     * resetPlayer clears it.
     */
    private boolean resumePending;
    private PlaybackListener listener;

    public InstreamPlayer(
            Context context,
            AdPlaylist adPlaylist,
            AdStateTracker adStateTracker,
            InstreamAdConfig instreamAdConfig,
            AdPlayerDependencies playerProvider,
            AdLoader adLoader,
            PlaybackSource playbackSource,
            PlaybackCallback playbackCallback
    ) {
        stateHolder = playbackSource.getStateHolder();
        callback = playbackCallback;
        playerCache = new PlayerCache(
                context,
                adStateTracker,
                instreamAdConfig,
                playerProvider,
                adLoader
        );
        eventListener = new PlayerEventListener();
        // The dispatcher gets this object as its AdBreakListener, so position ticks arrive here as
        // prepareAd and playAd.
        positionHandler = new PositionAdDispatcherFactory(playbackSource, adStateTracker)
                .createDispatcher(adPlaylist, this);
    }

    @Override
    public final void start() {
        // The event listener is registered before onStart, so the first content event already
        // reaches the position handler.
        callback.setEventListener(eventListener);
        callback.onStart();
    }

    @Override
    public final void pause() {
        positionHandler.stop();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public final void resume() {
        positionHandler.stop();
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public final void skip() {
        if (player != null) {
            // The flag is set before skip, so an onResume fired from inside skip still sees it.
            resumePending = true;
            player.skip();
        }
    }

    @Override
    public final void setListener(final PlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public final void prepareAd(final AdBreak2 adBreak) {
        // Detaching the previous player first stops a late event from an earlier break from
        // clearing the new player or restarting content.
        resetPlayer();
        // The cache returns the same player for a break, so the instance prepared here is the one
        // playAd later plays.
        player = playerCache.getPlayer(adBreak);
        player.setCallback(this);
        player.start();
    }

    @Override
    public final void playAd(final AdBreak2 adBreak) {
        resetPlayer();
        player = playerCache.getPlayer(adBreak);
        player.setCallback(this);
        player.play();
    }

    @Override
    public final void onResume() {
        if (resumePending) {
            if (player != null) {
                player.play();
            }
        }
        resumePending = false;
    }

    @Override
    public final void onIdle() {
        callback.onIdle();
    }

    @Override
    public final void onStopped() {
        // Dropping the reference turns pause, resume and skip into no-ops until the next break is
        // dispatched.
        player = null;
        PlayerState2 state = stateHolder.getState();
        // Content is restarted only if the content player reports STOPPED.
        if (PlayerState2.STOPPED.equals(state)) {
            callback.onStart();
        }
    }

    @Override
    public final void onFinished() {
        player = null;
        PlayerState2 state = stateHolder.getState();
        if (PlayerState2.STOPPED.equals(state)) {
            callback.onStart();
        }
    }

    private void resetPlayer() {
        resumePending = false;
        if (player != null) {
            player.setCallback(null);
        }
    }

    public final class PlayerEventListener implements AdBreakEventListener {
        private PlayerEventListener() {}

        @Override
        public final void onAdStarted() {
            positionHandler.start();
        }

        @Override
        public final void onAdResumed() {
            positionHandler.stop();
            if (player != null) {
                player.pause();
            }
        }

        @Override
        public final void onAdPaused() {
            positionHandler.stop();
        }

        @Override
        public final void onAdEnded() {
            positionHandler.stop();
            // Unregistering stops further content events from restarting position polling once an
            // ad has ended.
            callback.setEventListener(null);
            if (listener != null) {
                listener.onEnded();
            }
        }

        @Override
        public final void onAdError() {
            positionHandler.stop();
            callback.setEventListener(null);
            if (player != null) {
                player.pause();
            }
            if (listener != null) {
                listener.onError();
            }
        }
    }
}
