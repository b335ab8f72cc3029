/*
 * Contract for deciding whether a failed call may be retried, and how long to wait first.
 */
package com.galvarix.megafon.tv.rest;

public interface RetryPolicy {
    boolean canRetry();
    void onRetry();
    long getRetryDelayMs();
}
