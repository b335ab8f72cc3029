/*
 * Adds a small start, ended and error state machine on top of an AdPlayerControl, sitting between
 * it and an outer PlaybackListener. It registers itself as the control's listener, records ENDED
 * or ERROR when either arrives, and forwards that outward. Once one of those states is reached,
 * start and skip answer at once by repeating the stored outcome to the listener, without touching
 * the player.
 */
package com.yandex.mobile.ads.instream.impl;

public final class PlaybackController implements PlaybackListener {

    private final AdPlayerControl controller;
    private final PlaybackStateHolder state;

    private PlaybackListener listener;

    public PlaybackController(final AdPlayerControl playerController) {
        controller = playerController;
        controller.setListener(this);
        state = new PlaybackStateHolder();
    }

    public final void setListener(final PlaybackListener eventListener) {
        listener = eventListener;
    }

    public final void start() {
        switch (state.getState()) {
            case STARTED:
            // DEFAULT and STARTED are handled alike, so a repeated start while STARTED forwards to
            // the player again.
            case DEFAULT:
                state.setState(PlaybackState.STARTED);
                controller.start();
                break;
            case ENDED:
                if (listener != null) {
                    listener.onEnded();
                }
                break;
            case ERROR:
                if (listener != null) {
                    listener.onError();
                }
                break;
            default:
                break;
        }
    }

    public final void pause() {
        PlaybackState currentState = state.getState();
        // Pause and resume are ignored unless playback has started and has not yet ended or
        // failed.
        if (PlaybackState.STARTED.equals(currentState)) {
            controller.pause();
        }
    }

    public final void resume() {
        PlaybackState currentState = state.getState();
        if (PlaybackState.STARTED.equals(currentState)) {
            controller.resume();
        }
    }

    public final void skip() {
        // A skip before start does nothing, since DEFAULT falls through to the default branch.
        switch (state.getState()) {
            case STARTED:
                controller.skip();
                break;
            case ENDED:
                if (listener != null) {
                    listener.onEnded();
                }
                break;
            case ERROR:
                if (listener != null) {
                    listener.onError();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onEnded() {
        // The state is set before notifying, so a listener that calls start or skip in response
        // already gets the repeated outcome.
        state.setState(PlaybackState.ENDED);
        if (listener != null) {
            listener.onEnded
                    ();
        }
    }

    @Override
    public final void onError() {
        state.setState(PlaybackState.ERROR);
        if (listener != null) {
            listener.onError();
        }
    }
}
