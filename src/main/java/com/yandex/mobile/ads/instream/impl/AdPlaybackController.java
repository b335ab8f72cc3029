/*
 * Wraps one AdBreakPlayer for a single ad break behind the AdPlayerControl interface. Control
 * calls are forwarded straight to the player. The player's callbacks come back through the inner
 * ControllerListener, which either resumes play or reports to an optional PlaybackListener. The
 * player is built and wired in the constructor, so it exists before any control call.
 */
package com.yandex.mobile.ads.instream.impl;

import android.content.Context;

import com.yandex.mobile.ads.instream.InstreamAdConfig;
import com.yandex.mobile.ads.instream.model.AdBreak2;

public final class AdPlaybackController implements AdPlayerControl {

    private final AdBreakPlayer player;
    /**
     * May stay null, since each callback checks it before use; events that arrive before
     * setListener are not replayed.
     */
    private PlaybackListener listener;

    public AdPlaybackController(
            Context context,
            AdBreak2 adBreak,
            InstreamAdConfig instreamAdConfig,
            AdPlayerDependencies playerDependencies,
            AdLoader adLoader,
            AdStateTracker adStateTracker
    ) {
        ControllerListener controllerListener = new ControllerListener();
        player = new AdBreakPlayer(
                context,
                adBreak,
                instreamAdConfig,
                playerDependencies,
                adLoader,
                adStateTracker
        );
        player.setCallback(controllerListener);
    }

    @Override
    public final void start() {
        player.start();
    }

    @Override
    public final void pause() {
        player.pause();
    }

    @Override
    public final void resume() {
        player.resume();
    }

    @Override
    public final void skip() {
        player.skip();
    }

    @Override
    public final void setListener(final PlaybackListener listener) {
        this.listener = listener;
    }

    public final class ControllerListener implements PlayerCallback {
        private ControllerListener() {}

        /**
         * When the player signals resume, playback restarts by calling play() on the same player.
         */
        @Override
        public final void onResume() {
            player.play();
        }

        @Override
        public final void onIdle() {

        }

        @Override
        public final void onStopped() {
            if (listener != null) {
                listener.onEnded();
            }
        }

        /**
         * A finished callback reaches the listener as onError, while a stopped callback reaches it
         * as onEnded.
         */
        @Override
        public final void onFinished() {
            if (listener != null) {
                listener.onError();
            }
        }
    }
}
