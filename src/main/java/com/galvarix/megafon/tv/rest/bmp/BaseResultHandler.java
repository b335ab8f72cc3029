/*
 * Retrofit callback that retries failed requests before reporting them. HTTP 500 responses are
 * retried under an exponential backoff policy. Failures with no response get up to three retries,
 * 100 ms apart. Each retry clones the call and enqueues it again with this same handler after a
 * delay on the main thread, so the policies' counters build up across attempts. Once retries run
 * out or do not apply, finishCall notifies the optional RequestCoordinator, and then onSuccess,
 * onError or onException runs.
 */
package com.galvarix.megafon.tv.rest.bmp;

import android.os.Handler;
import android.os.Looper;

import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.galvarix.megafon.tv.rest.ExponentialBackoffRetryPolicy;
import com.galvarix.megafon.tv.rest.RetryPolicy;
import com.galvarix.megafon.tv.rest.SimpleRetryPolicy;
import com.galvarix.megafon.tv.utils.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseResultHandler<T> implements Callback<T> {
    private final String TAG = Log.tag(BaseResultHandler.class);
    /**
     * Policy state lives in the handler instance, so reusing one handler for another request
     * carries over the retries it has already spent.
     */
    private RetryPolicy mErrorRetryPolicy = new ExponentialBackoffRetryPolicy();
    private RetryPolicy mExceptionRetryPolicy = new SimpleRetryPolicy(3, 100);
    private RequestCoordinator mRequestCoordinator;
    private Handler mHandler;

    public BaseResultHandler() {
        try {
            mHandler = new Handler(Looper.getMainLooper());
        } catch (Exception e) {
            mHandler = null;
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Success ends the coordinated call before onSuccess runs.
        if (response.isSuccessful()) {
            finishCall();
            onSuccess(call, response);
        } else {
            handleErrorResponse(call, response);
        }
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public void handleErrorResponse(Call<T> call, Response<T> response) {
        // Only status 500 is retried. Any other error code goes straight to onError once the body
        // is parsed into a BmpApiError.
        if (shouldRetry(response) && mErrorRetryPolicy.canRetry()) {
            retryFailedCall(call);
        } else {
            finishCall();
            BmpApiError error = getErrorFromResponse(response);
            onError(call, error);
        }
    }

    public BmpApiError getErrorFromResponse(Response<T> response) {
        return BmpApiErrorHandler.getErrorFromResponse(response);
    }

    /**
     * By default, BmpApiErrorHandler restarts the session on qualifying 401-class errors and
     * otherwise posts an UnhandledApiErrorEvent. Subclasses may override this.
     */
    public void onError(Call<T> call, BmpApiError error) {
        BmpApiErrorHandler.processError(error, BmpApiErrorHandler.AuthErrorHandlePolicy.RESTART_SESSION);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Cancelled calls are never retried. They fall through to onException, which then posts
        // nothing.
        if (!call.isCanceled() && mExceptionRetryPolicy.canRetry()) {
            Log.e(TAG, "Request failure: " + t.getMessage() + "\nRetry...");
            retryCall(call, mExceptionRetryPolicy);
        } else {
            finishCall();
            onException(call, t);
        }
    }

    public void onException(Call<T> call, Throwable t) {
        Log.e(TAG, "Request failure: " + t.getMessage(), t);
        Log.w(TAG, "Request failure: " + t.getMessage());
        // The event goes through MainThreadBus, so subscribers receive it on the main thread.
        if (!call.isCanceled()) {
            EventBusProvider.getInstance().post(new NoResponseEvent(call, t));
        }
    }

    private boolean shouldRetry(Response response) {
        return response.code() == 500;
    }

    private void retryFailedCall(Call<T> clone) {
        if (!retryCall(clone, mErrorRetryPolicy)) {
            finishCall();
        }
    }

    /**
     * Returns false without scheduling anything when the policy is exhausted. onRetry runs before
     * the delay is read, so the exponential policy's delay is already updated. A null policy
     * retries immediately, with no limit.
     */
    public boolean retryCall(Call<T> call, RetryPolicy policy) {
        if (policy != null) {
            if (!policy.canRetry()) {
                return false;
            }
            policy.onRetry();
            retryCall(call, policy.getRetryDelayMs());
        } else {
            retryCall(call, 0);
        }
        return true;
    }

    public void retryCall(Call<T> call, long delayMillis) {
        // A Retrofit Call can be executed only once, so each retry runs on a clone.
        final Call<T> newCall = call.clone();

        if (mRequestCoordinator != null) {
            // The clone is handed to the coordinator as soon as it is scheduled, before the delay
            // elapses.
            mRequestCoordinator.setPendingRetryCall(newCall);
        }

        final BaseResultHandler<T> resultHandler = this;
        // Clears every pending runnable on this Handler, so at most one retry waits per result
        // handler at a time.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without a coordinator the clone is enqueued directly.
                if (mRequestCoordinator != null) {
                    mRequestCoordinator.launchCallRetry(newCall, resultHandler);
                } else {
                    newCall.enqueue(resultHandler);
                }
            }
        }, delayMillis);
    }

    /**
     * Success, final error and final exception each call this once, before the subclass callback
     * runs.
     */
    public void finishCall() {
        if (mRequestCoordinator != null) {
            mRequestCoordinator.onCallFinished();
        }
    }

    public void setRequestCoordinator(RequestCoordinator requestCoordinator) {
        this.mRequestCoordinator = requestCoordinator;
    }

    /**
     * Bus event for a request that failed without an HTTP response and was not cancelled. It
     * carries the call and the cause.
     */
    public static class NoResponseEvent {
        private Call call;
        private Throwable throwable;

        public NoResponseEvent(Call call, Throwable throwable) {
            this.call = call;
            this.throwable = throwable;
        }

        public Call getCall() {
            return call;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }
}
