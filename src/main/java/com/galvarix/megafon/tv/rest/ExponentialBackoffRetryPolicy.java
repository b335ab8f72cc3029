package com.galvarix.megafon.tv.rest;

import com.galvarix.megafon.tv.utils.Log;

import java.util.Random;

/*
    Exponential backoff retry policy to handle errors 500

    The first retry waits minDelay. Every next delay is the previous one multiplied
    by expFactor, capped at maxDelay, plus a gaussian random skew of about
    jitter * delay. At most 5 retries are allowed.
 */
public class ExponentialBackoffRetryPolicy implements RetryPolicy {
    public final double expFactor = 2.0;
    public final double jitter = 0.1;
    public final long minDelay = 1000;
    public final long maxDelay = 60 * 5 * 1000; // 5 min limit
    public final Random random = new Random(System.currentTimeMillis());
    public String TAG = Log.tag(this);

    public long delay;
    public int count;

    public ExponentialBackoffRetryPolicy() {
        this.delay = 0;
        this.count = 0;
    }

    /**
     * The first call gives exactly 1000 ms. Later calls give roughly 2000, 4000 and 8000 ms, and
     * so on, until the 300000 ms cap.
     */
    public final void calculateNextDelay() {
        if (delay == 0) {
            delay = minDelay;
        } else {
            // Doubles the previous delay, which already includes its jitter, and caps it at
            // maxDelay. The long cast drops fractions before jitter is added.
            double baseline = (long) Math.min(delay * expFactor, maxDelay);

            // Jitter is gaussian with a standard deviation of 10% of the baseline. A 2000 ms
            // baseline usually lands near 1800 to 2200 ms.
            long newDelay = (long) (baseline + (random.nextGaussian() * baseline * jitter));

            this.delay = newDelay;
        }
    }

    @Override
    public boolean canRetry() {
        return count < 5;
    }

    @Override
    public void onRetry() {
        calculateNextDelay();
        count += 1;
        Log.d(TAG, "[onRetry] delay=" + delay);
    }

    @Override
    public long getRetryDelayMs() {
        return delay;
    }
}
