/*
 * Builds LiveData wrappers for BMP requests. The two ownership-status methods wrap a Retrofit call
 * in a NetworkLiveData, and no request runs until the caller invokes fetch on it. The pay-now
 * order method starts its request immediately through a RequestCoordinator and returns a
 * MutableLiveData that a success callback fills. A single shared instance is created on the first
 * getInstance call and reused afterwards.
 */
package com.galvarix.megafon.tv.model.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus;
import com.galvarix.megafon.tv.model.entity.purchases.PayNowOrder;
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.rest.bmp.RequestCoordinator;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Class to get BMP info from API
 */
public final class BmpRepository {

    public static BmpRepository sInstance;

    /**
     * Creates the shared repository on the first call and returns that same instance on every
     * later call; there is no locking around the null check.
     */
    public static BmpRepository getInstance() {
        if (sInstance == null) {
            sInstance = new BmpRepository();
        }
        return sInstance;
    }

    /**
     * Only the call is prepared here; the returned NetworkLiveData stays empty until fetch is
     * called, and each fetch executes a clone of this call.
     */
    public NetworkLiveData<OwnershipStatus> getOwnershipStatus(@NonNull String contentId) {
        Call<OwnershipStatus> call = BmpRestClient.getApi().getOwnershipStatus(contentId);
        return new NetworkLiveData<>(call);
    }

    public NetworkLiveData<OwnershipStatus> getEventOwnershipStatus(@NonNull String eventId) {
        Call<OwnershipStatus> call = BmpRestClient.getApi().getEventOwnershipStatus(eventId);
        return new NetworkLiveData<>(call);
    }

    /**
     * Starts the request at once; the returned LiveData gets a value only from the success
     * callback below, and error or exception results go to the BaseResultHandler defaults.
     */
    public LiveData<PayNowOrder> getPayNowOrderStatus(int orderId) {
        MutableLiveData<PayNowOrder> result = new MutableLiveData<>();
        new RequestCoordinator().launchCall(BmpRestClient.getApi().getPayNowOrderStatus(orderId), new BaseResultHandler<PayNowOrder>() {

            @Override
            public void onSuccess(Call<PayNowOrder> call, Response<PayNowOrder> response) {
                // The response body is stored as received, so the observer may see null if the
                // server sent no body.
                result.setValue(response.body());
            }
        });
        return result;
    }
}
