package com.galvarix.megafon.tv.rest.bmp;

/**
 * Request callback that is notified on call cancellation
 */
public interface ICancelableRequestResultCallback {

    /**
     * Called by RequestMonitor only when a still running call is cancelled.
     */
    void onRequestCancelled();

}
