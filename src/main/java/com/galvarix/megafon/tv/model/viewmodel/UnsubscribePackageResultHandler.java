/*
 * Result handler for an unsubscribe-package call whose success callback does nothing; its other
 * callbacks are those of BaseResultHandler.
 */
package com.galvarix.megafon.tv.model.viewmodel;

import com.galvarix.megafon.tv.model.entity.UnsubscribePackageResponse;
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;

import retrofit2.Call;
import retrofit2.Response;

public class UnsubscribePackageResultHandler extends BaseResultHandler<UnsubscribePackageResponse> {

    public UnsubscribePackageResultHandler() {
    }

    @Override
    public void onSuccess(Call<UnsubscribePackageResponse> call, Response<UnsubscribePackageResponse> response) {
    }

}
