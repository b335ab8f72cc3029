/*
 * Assembles a PositionAdDispatcher for a playlist. It gets a new PositionTracker on the shared
 * playback source and both locators, which read the same AdStateTracker.
 */
package com.yandex.mobile.ads.instream.impl;

import com.yandex.mobile.ads.instream.PlaybackSource;
import com.yandex.mobile.ads.instream.model.AdPlaylist;

public final class PositionAdDispatcherFactory {
    private final PlaybackSource source;
    private final AdStateTracker stateTracker;

    public PositionAdDispatcherFactory(
            final PlaybackSource playbackSource,
            final AdStateTracker adStateTracker
    ) {
        source = playbackSource;
        stateTracker = adStateTracker;
    }

    public final PositionAdDispatcher createDispatcher(
            final AdPlaylist playlist,
            final AdBreakListener adBreakListener
    ) {
        // Each call makes its own tracker and locators but shares the state tracker, so a state
        // change made through one dispatcher's listener is seen by every dispatcher from this
        // factory.
        PositionTracker tracker = new PositionTracker(source);
        DefaultAdLocator defaultAdLocator = new DefaultAdLocator(playlist, stateTracker);
        PreparedAdLocator preparedAdLocator = new PreparedAdLocator(playlist, stateTracker);
        return new PositionAdDispatcher(
                tracker,
                defaultAdLocator,
                preparedAdLocator,
                adBreakListener
        );
    }
}
