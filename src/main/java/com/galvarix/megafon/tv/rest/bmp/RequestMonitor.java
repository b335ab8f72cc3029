/*
 * Tracks one Retrofit call and an optional result callback so the call can be checked and
 * cancelled. A call counts as processing while it is set and not cancelled. cancelCall cancels it,
 * notifies the callback only if it implements ICancelableRequestResultCallback, and then always
 * clears both through onCallFinished. forCoordinator shares the coordinator's current Call object,
 * so cancelling here cancels that same call.
 */
package com.galvarix.megafon.tv.rest.bmp;

import retrofit2.Call;

/**
 * Monitor to launch requests and process request results.
 * <p/>
 */
public class RequestMonitor implements IRequestMonitor {

    private Call mCall;
    private Object mResultCallback;

    public static RequestMonitor forCoordinator(RequestCoordinator requestCoordinator) {
        RequestMonitor requestMonitor = new RequestMonitor();
        requestMonitor.setupForCoordinator(requestCoordinator);
        return requestMonitor;
    }

    public void setupForCoordinator(RequestCoordinator requestCoordinator) {
        setCall(requestCoordinator.getCall());
    }

    public RequestMonitor withResultCallback(Object resultCallback) {
        mResultCallback = resultCallback;
        return this;
    }

    public Call getCall() {
        return mCall;
    }

    public void setCall(Call call) {
        mCall = call;
    }

    @Override
    public boolean hasProcessingCall() {
        return mCall != null && !mCall.isCanceled();
    }

    @Override
    public void cancelCall() {
        if (hasProcessingCall()) {
            mCall.cancel();

            if (mResultCallback instanceof ICancelableRequestResultCallback) {
                ICancelableRequestResultCallback cancelableResultCallback = (ICancelableRequestResultCallback) mResultCallback;
                cancelableResultCallback.onRequestCancelled();
            }
        }

        onCallFinished();
    }

    /**
     * Empty hook; RequestCoordinator calls it after enqueueing a call.
     */
    public void onCallStarted() {
        //define if needed
    }

    public void onCallFinished() {
        setCall(null);
        withResultCallback(null);
    }

}
