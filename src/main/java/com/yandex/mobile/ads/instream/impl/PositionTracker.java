/*
 * Polls a PlaybackSource on the main thread. start posts a task that reads the position and hands
 * it to the current listener. The task then reposts itself every 200 ms until stop clears the
 * handler's queue.
 */
package com.yandex.mobile.ads.instream.impl;

import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.instream.PlaybackSource;

/**
 * Tracker of playback media source position
 *
 */
public final class PositionTracker {

    private final Handler handler;
    private final PlaybackSource source;

    private PositionListener listener;
    private boolean running;

    public PositionTracker(
            final PlaybackSource playbackSource
    ) {
        source = playbackSource;
        handler = new Handler(Looper.getMainLooper());
    }

    public final void setListener(final PositionListener positionListener) {
        listener = positionListener;
    }

    public final void start() {
        if (!running) {
            running = true;
            handler.post(new PollingTask());
        }
    }

    public final void stop() {
        if (running) {
            // Passing null removes every pending callback and message on this handler, which
            // belongs only to the tracker, so the queued poll is cancelled.
            handler.removeCallbacksAndMessages(null);
            running = false;
        }
    }

    public final class PollingTask implements Runnable {
        private PollingTask() {}

        @Override
        public final void run() {
            long position = source.getPosition();
            // With a null listener, delivery is skipped but polling continues.
            if (listener != null) {
                listener.onPosition(position);
            }
            handler.postDelayed(this, 200);
        }
    }
}
