/*
 * Connects position polling to ad break handling. Once started, it listens to a PositionTracker.
 * On each reported position it first asks for a DEFAULT break due for preparation. Only when there
 * is none does it look for a PREPARED break due to play. Any match is passed to the
 * AdBreakListener.
 */
package com.yandex.mobile.ads.instream.impl;

import com.yandex.mobile.ads.instream.model.AdBreak2;

/**
 * Dispatcher of playback position events to ad break preparing and playing
 *
 */
public final class PositionAdDispatcher implements PositionListener {
    private final DefaultAdLocator defaultLocator;
    private final AdBreakListener listener;
    private final PositionTracker positionTracker;
    private final PreparedAdLocator preparedLocator;

    /**
     * Guards start and stop, so repeated calls neither register twice nor stop a tracker this
     * dispatcher did not start.
     */
    private boolean started;

    public PositionAdDispatcher(
            PositionTracker positionTracker,
            DefaultAdLocator defaultLocator,
            PreparedAdLocator preparedLocator,
            AdBreakListener listener
    ) {
        this.positionTracker = positionTracker;
        this.defaultLocator = defaultLocator;
        this.preparedLocator = preparedLocator;
        this.listener = listener;
    }

    public final void start() {
        if (!started) {
            started = true;
            positionTracker.setListener(this);
            positionTracker.start();
        }
    }

    public final void stop() {
        if (started) {
            positionTracker.setListener(null);
            positionTracker.stop();
            started = false;
        }
    }

    @Override
    public final void onPosition(final long windowPosition) {
        AdBreak2 adBreakToPrepare = defaultLocator.findDefaultAd(windowPosition);
        // Preparing takes priority, and at most one listener call is made per position.
        if (adBreakToPrepare != null) {
            listener.prepareAd(adBreakToPrepare);
        } else {
            AdBreak2 adBreakToPlay = preparedLocator.findPreparedAd(windowPosition);
            if (adBreakToPlay != null) {
                listener.playAd(adBreakToPlay);
            }
        }
    }
}
