/*
 * Turns UserProfileManager's callback-based profile retrieval into an Observable. On success it
 * emits the details wrapped in a successful BmpResource and then completes. A failed update
 * becomes a BmpApiException error. A cancelled request completes the stream without any value.
 * Disposing the subscription cancels the call through the returned request monitor. Params holds
 * no data.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.datasource.BmpResource;
import com.galvarix.megafon.tv.model.entity.user.UserProfileDetails;
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.utils.Preconditions;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.IRequestMonitor;

import io.reactivex.Observable;

public class RetrieveUserProfileWithDetailsUseCase
        extends UseCaseParams<BmpResource<UserProfileDetails>, RetrieveUserProfileWithDetailsUseCase.Params> {

    public final UserProfileManager userProfileManager;

    public RetrieveUserProfileWithDetailsUseCase(ExecutionThread threadExecutor,
                                                 PostExecutionThread postExecutionThread,
                                                 UserProfileManager userProfileManager) {
        super(threadExecutor, postExecutionThread);
        this.userProfileManager = userProfileManager;
    }

    @Override
    public Observable<BmpResource<UserProfileDetails>> buildUseCaseObservable(Params params) {
        return Observable.create(emitter -> {
            // The first argument is null on every call, and each subscription starts its own
            // retrieval.
            IRequestMonitor requestMonitor = userProfileManager.retrieveUserProfile(null, new UserProfileManager.IProfileDetailsUpdateResult() {
                @Override
                public void onProfileDetailsUpdated(UserProfileDetails userProfileDetails) {
                    // The details are checked for null before BmpResource.success wraps them.
                    Preconditions.checkNotNull(userProfileDetails);
                    emitter.onNext(BmpResource.success(userProfileDetails));
                    emitter.onComplete();
                }

                @Override
                public void onUpdateFailed(BmpApiError errors) {
                    // After disposal the failure is dropped, so RxJava does not pass it to its
                    // global undeliverable-error handler.
                    if (emitter.isDisposed()) {
                        return;
                    }
                    emitter.onError(new BmpApiException(errors));
                }

                @Override
                public void onRequestCancelled() {
                    // Cancellation ends the stream normally with no item, so subscribers see
                    // completion rather than an error and must handle receiving no profile.
                    emitter.onComplete();
                }
            });
            // RxJava also runs this cancellable when the emitter completes or fails, so cancelCall
            // follows success and failure as well as disposal.
            emitter.setCancellable(requestMonitor::cancelCall);
        });
    }

    public static final class Params {

    }
}
