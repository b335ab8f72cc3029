/*
 * Sends a household patch that sets the receipt and subscription email and the ad consent, then
 * emits the returned HouseholdAuthContext once and completes. For Mobile ID registration, a
 * success also hands the response to AuthManager and sends registration events to two analytics
 * helpers before anything is emitted. Server errors become BmpApiException and other failures pass
 * through unchanged. Both use tryOnError, so nothing is signalled after disposal. Disposing the
 * subscription calls cancelCall on the request object that patchHouseholdRequest returns.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.analytics.YmetricaHelper;
import com.galvarix.megafon.tv.model.data_manager.AuthManager;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.entity.user.HouseholdAuthContext;
import com.galvarix.megafon.tv.model.entity.user.HouseholdPatchData;
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.utils.Preconditions;
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import retrofit2.Call;
import retrofit2.Response;

public class CreateEmailUseCase extends UseCaseParams<HouseholdAuthContext, CreateEmailUseCase.Params> {
    /**
     * Supplies patchHouseholdRequest, which sends the patch and returns the object whose
     * cancelCall is tied to disposal.
     */
    public final UserProfileManager userProfileManager;

    public CreateEmailUseCase(ExecutionThread executionThread, PostExecutionThread postExecutionThread, UserProfileManager userProfileManager) {
        super(executionThread, postExecutionThread);
        this.userProfileManager = userProfileManager;
    }

    @Override
    public Observable<HouseholdAuthContext> buildUseCaseObservable(Params params) {
        return Observable.create(new ObservableOnSubscribe<HouseholdAuthContext>() {
            @Override
            public void subscribe(ObservableEmitter<HouseholdAuthContext> emitter) {
                emitter.setCancellable(userProfileManager
                        .patchHouseholdRequest(
                                HouseholdPatchData.createReceiptAndSubscriptionEmailPatch(
                                        params.email,
                                        params.acceptAds
                                ),
                                new BaseResultHandler<HouseholdAuthContext>() {
                                    @Override
                                    public void onSuccess(Call<HouseholdAuthContext> call, Response<HouseholdAuthContext> response) {
                                        // The body is checked first, because both the Mobile ID
                                        // branch and the emission below read it.
                                        Preconditions.checkNotNull(response.body());
                                        // The AuthManager and analytics steps run before onNext,
                                        // so subscribers get the result only after AuthManager has
                                        // processed the response. Non-Mobile-ID calls skip them
                                        // entirely.
                                        if (params.isMobileIdAuth) {
                                            AuthManager.get().onMobileIdEmailAuthSuccess(response);
                                            GAHelper.get().sendMobileIdEvent(GAHelper.Action.MobileIdRegistrationSuccess, true);
                                            YmetricaHelper.get().sendMobileIdRegistrationSuccess(response.body().getId());
                                        }
                                        emitter.onNext(response.body());
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onError(Call<HouseholdAuthContext> call, BmpApiError error) {
                                        // The base handler runs first, and then the failure goes
                                        // downstream. tryOnError drops it if the subscriber is
                                        // already disposed.
                                        super.onError(call, error);
                                        emitter.tryOnError(new BmpApiException(error));
                                    }

                                    @Override
                                    public void onException(Call<HouseholdAuthContext> call, Throwable t) {
                                        // Other failures, such as transport exceptions, reach
                                        // subscribers as the original Throwable and are not
                                        // wrapped.
                                        super.onException(call, t);
                                        emitter.tryOnError(t);
                                    }
                                }
                        )::cancelCall);
            }
        });
    }

    /**
     * This holds email and acceptAds, which go into the patch, and isMobileIdAuth, which decides
     * whether the extra success steps run.
     */
    public final static class Params {
        public final String email;
        public final boolean acceptAds;
        public final boolean isMobileIdAuth;

        public Params(String email, boolean acceptAds, boolean isMobileIdAuth) {
            this.email = email;
            this.acceptAds = acceptAds;
            this.isMobileIdAuth = isMobileIdAuth;
        }

        /**
         * The same as calling the constructor with the three values in the same order.
         */
        public static Params forParams(String email, boolean acceptAds, boolean isMobileIdAuth) {
            return new Params(email, acceptAds, isMobileIdAuth);
        }
    }
}
