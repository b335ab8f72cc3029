/*
 * Allows a fixed number of retries, each after the same fixed delay, by counting down from the
 * given retry count.
 */
package com.galvarix.megafon.tv.rest;

import com.galvarix.megafon.tv.utils.Log;

public class SimpleRetryPolicy implements RetryPolicy {
    public String TAG = Log.tag(this);

    public int counter;
    public final long delay;

    public SimpleRetryPolicy(int retryCount, long retryDelay) {
        this.counter = retryCount;
        this.delay = retryDelay;
    }

    @Override
    public boolean canRetry() {
        Log.d(TAG, "[canRetry] counter=" + counter);
        // With retryCount 3, this returns true three times. Each onRetry lowers counter, so after
        // the third retry it is 0 and this returns false.
        return counter > 0;
    }

    @Override
    public void onRetry() {
        counter -= 1;
    }

    @Override
    public long getRetryDelayMs() {
        return delay;
    }
}
