package com.galvarix.megafon.tv.rest.bmp;

import com.galvarix.megafon.tv.utils.Log;

import retrofit2.Call;

/**
 * Coordinator of single request at a time
 * - if user launch second parallel request/call - first call will be cancelled
 * <p/>
 */

public class RequestCoordinator extends RequestMonitor {

    /**
     * launch new request/call, cancelling previous by default
     *
     * @param call                request to launch
     * @param baseResultHandler   - result handler for this call
     * @param <T>                 work response type
     */
    public <T> void launchCall(Call<T> call, BaseResultHandler<T> baseResultHandler) {
        // Cancels the previous call and clears it and its result callback before the new call is
        // stored.
        cancelCall();

        setCall(call);
        baseResultHandler.setRequestCoordinator(this);
        // A null call leaves the coordinator idle, but the handler still receives the coordinator.
        if (call != null) {
            call.enqueue(baseResultHandler);
            onCallStarted();
        }
    }

    /**
     * retry particular call
     *
     * we do not allow to retry old calls
     * @param call                request to launch
     * @param baseResultHandler   - result handler for this call
     * @param <T>                 work response type
     */
    public <T> void launchCallRetry(Call<T> call, BaseResultHandler<T> baseResultHandler) {
        // Only the exact Call instance currently held is enqueued again; any other call, or none
        // held, is dropped.
        if (getCall() == null) {
            Log.tag(this);

        } else if (call == getCall()) {
            call.enqueue(baseResultHandler);
            onCallStarted();

        } else {
            Log.tag(this);

        }
    }

    /**
     * Stores the call without enqueuing it or cancelling the previous one, so a later
     * launchCallRetry with this instance goes through.
     */
    public void setPendingRetryCall(Call call) {
        setCall(call);
    }

}
