/*
 * Runs the create-email use case and publishes its outcome as an Either in LiveData that the email
 * dialog observes. The request goes through the base class's addTaskWithProgress under the tag
 * createEmailUseCase, and the progress LiveData the dialog watches is tied to that helper. Because
 * setValue is used, the use case must deliver its callbacks on the main thread.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.email;

import androidx.lifecycle.MutableLiveData;

import com.galvarix.megafon.tv.model.datasource.BmpResource;
import com.galvarix.megafon.tv.model.entity.user.HouseholdAuthContext;
import com.galvarix.megafon.tv.refactored.domain.interactor.CreateEmailUseCase;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.Either;
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel;

import io.reactivex.observers.DisposableObserver;

public class EmailInputViewModel extends BaseViewModel {

    public final CreateEmailUseCase createEmailUseCase;
    public final MutableLiveData<Either<BmpResource.Status>> createEmailLive = new MutableLiveData<>();

    public EmailInputViewModel(CreateEmailUseCase createEmailUseCase) {
        this.createEmailUseCase = createEmailUseCase;
    }

    public void createEmailUseCase(String input, boolean acceptAds, boolean isMobileIdAuth) {
        // onNext publishes a success and onError publishes the throwable; onComplete adds nothing,
        // so a stream that completes without emitting leaves the LiveData unchanged.
        addTaskWithProgress("createEmailUseCase", createEmailUseCase.execute(CreateEmailUseCase.Params.forParams(input, acceptAds, isMobileIdAuth)), new DisposableObserver<HouseholdAuthContext>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                createEmailLive.setValue(Either.error(e));
            }

            @Override
            public void onNext(HouseholdAuthContext householdAuthContext) {
                // Only the status of the wrapped resource reaches the dialog; the
                // HouseholdAuthContext itself is not published.
                createEmailLive.setValue(Either.success(BmpResource.success(householdAuthContext).status));
            }
        });
    }

    public MutableLiveData<Either<BmpResource.Status>> getCreateEmailLive() {
        return createEmailLive;
    }
}
