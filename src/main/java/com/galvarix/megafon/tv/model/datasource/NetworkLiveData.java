/*
 * LiveData that runs a Retrofit request and emits BmpResource states for it. The constructor
 * stores a template call, and each fetch launches a clone of it through a private
 * RequestCoordinator. A fetch first emits LOADING with the caller's cached data, then SUCCESS, or
 * ERROR from an API error, an exception or an empty body. fetch is skipped when the template is
 * canceled and, unless asked to cancel, while a previous request is still running.
 */
package com.galvarix.megafon.tv.model.datasource;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.RequestCoordinator;
import com.galvarix.megafon.tv.utils.Log;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Performs a network call and emits a {@link BmpResource} corresponding to status.
 */
public class NetworkLiveData<T> extends LiveData<BmpResource<T>> {

    public final String TAG = Log.tag(this);

    /**
     * Template call that is never executed itself; cloning it lets the same request run again on
     * every fetch, since a Retrofit call can execute only once.
     */
    public final Call<T> mDataFetchCall;
    /**
     * Tracks the single in-flight clone so overlapping fetches can be ignored or replaced.
     */
    public final RequestCoordinator mRequestCoordinator = new RequestCoordinator();

    public NetworkLiveData(@NonNull Call<T> dataFetchCall) {
        mDataFetchCall = dataFetchCall;
    }

    /**
     * Launches call to fetch T data
     * @param cachedData Current cache for T data
     */
    public void fetch(@Nullable final T cachedData) {
        fetch(cachedData, false);
    }

    public void fetch(@Nullable final T cachedData, boolean cancelInProgress) {
        // A canceled template makes every later fetch a no-op, so this LiveData emits nothing
        // more.
        if (mDataFetchCall.isCanceled()) {
            Log.d(TAG, "[fetch] Call is canceled: " + mDataFetchCall.request().toString());
            return;
        }

        // By default a second fetch while one is running is dropped and waits on the first result;
        // with cancelInProgress the running call is canceled and a new one starts.
        if (mRequestCoordinator.hasProcessingCall()) {
            if (cancelInProgress) {
                mRequestCoordinator.cancelCall();
            } else {
                Log.d(TAG, "[fetch] Call is in progress - waiting for result: " + mDataFetchCall.request().toString());
                return;
            }
        }

        // LOADING is emitted before launching so observers can show progress together with the
        // cached data.
        dispatchValue(BmpResource.loading(cachedData));
        Log.d(TAG, "[fetch] Launching call: " + mDataFetchCall.request().toString() + "\nCurrent cache: " + cachedData);
        mRequestCoordinator.launchCall(mDataFetchCall.clone(), new BaseResultHandler<T>() {

            @Override
            public void onSuccess(Call<T> call, Response<T> response) {
                T data = response.body();
                // An empty body is reported as ERROR with no API error and no cached data, unlike
                // the error and exception paths, which keep the cache.
                if (data != null) {
                    dispatchValue(BmpResource.success(data));
                } else {
                    dispatchValue(BmpResource.error(null, null));
                }
            }

            @Override
            public void onError(Call<T> call, BmpApiError e) {
                // The base handler's own handling runs before the state is emitted.
                super.onError(call, e);
                dispatchValue(BmpResource.error(e, cachedData));
            }

            @Override
            public void onException(Call<T> call, Throwable e) {
                super.onException(call, e);
                dispatchValue(BmpResource.exception(e, cachedData));
            }
        });
    }

    public final void dispatchValue(@NonNull BmpResource<T> value) {
        Log.d(TAG, "[dispatchValue] " + mDataFetchCall.request().toString() + " -> " + value.status);
        // setValue is allowed only on the main thread; from other threads postValue queues the
        // value, and if several values are posted before the main thread runs, only the last one
        // is delivered.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.setValue(value);
        } else {
            super.postValue(value);
        }
    }
}
