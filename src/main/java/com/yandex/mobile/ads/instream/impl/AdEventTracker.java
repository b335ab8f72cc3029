/*
 * Samples visibility once per call and feeds that single value to the creative-view, impression
 * and progress trackers, so all three see the same reading on a given tick.
 */
package com.yandex.mobile.ads.instream.impl;

public final class AdEventTracker {

    private final ProgressTracker progressTracker;
    private final ImpressionTracker impressionTracker;
    private final CreativeViewTracker viewTracker;
    private final VisibilityChecker visibilityChecker;

    public AdEventTracker(
            VisibilityChecker visibilityChecker,
            ImpressionTracker impressionTracker,
            CreativeViewTracker viewTracker,
            ProgressTracker progressTracker
    ) {
        this.visibilityChecker = visibilityChecker;
        this.impressionTracker = impressionTracker;
        this.viewTracker = viewTracker;
        this.progressTracker = progressTracker;
    }

    /**
     * Callers must invoke this repeatedly, because the impression tracker measures its two-second
     * threshold only between successive calls.
     */
    public final void track() {
        boolean visible = visibilityChecker.isVisible();
        viewTracker.onVisibilityChanged(visible);
        impressionTracker.onVisibilityChanged(visible);
        progressTracker.onVisibilityChanged(visible);
    }
}
