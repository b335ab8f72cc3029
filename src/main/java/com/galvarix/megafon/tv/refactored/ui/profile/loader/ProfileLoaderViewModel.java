/*
 * Backs the profile loader screen: it runs the profile-with-details use case and publishes the
 * result through a LiveData that the fragment observes. Its other methods forward queries to
 * UserProfileManager. Those queries read the manager's current state, not the published result, so
 * the fragment calls them only after ensureProfileDetailsReady returns true.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.loader;

import androidx.lifecycle.MutableLiveData;

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.datasource.BmpResource;
import com.galvarix.megafon.tv.model.entity.user.PromotionDescription;
import com.galvarix.megafon.tv.model.entity.user.UserProfileDetails;
import com.galvarix.megafon.tv.refactored.domain.interactor.RetrieveUserProfileWithDetailsUseCase;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.Either;
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel;

public class ProfileLoaderViewModel extends BaseViewModel {

    public final RetrieveUserProfileWithDetailsUseCase retrieveUserProfileWithDetailsUseCase;
    public final UserProfileManager userProfileManager;
    /**
     * Holds the latest Either from the use case; the fragment reacts only to success values.
     */
    public final MutableLiveData<Either<BmpResource<UserProfileDetails>>> retrieveUserProfileLive = new MutableLiveData<>();

    public ProfileLoaderViewModel(RetrieveUserProfileWithDetailsUseCase retrieveUserProfileWithDetailsUseCase,
                                  UserProfileManager userProfileManager) {
        this.retrieveUserProfileWithDetailsUseCase = retrieveUserProfileWithDetailsUseCase;
        this.userProfileManager = userProfileManager;
    }

    public void retrieveUser() {
        // Registered under a fixed task name with progress, with retrieveUserProfileLive given as
        // the LiveData the fragment watches for this task.
        addTaskWithProgress("retrieveUserProfileWithDetails",
                retrieveUserProfileWithDetailsUseCase.execute(new RetrieveUserProfileWithDetailsUseCase.Params()),
                retrieveUserProfileLive
        );

    }

    public MutableLiveData<Either<BmpResource<UserProfileDetails>>> getRetrieveUserProfileLive() {
        return retrieveUserProfileLive;
    }

    public UserProfileManager.ProfileType getProfileType() {
        return userProfileManager.getProfileType();
    }

    public PromotionDescription getPromotionDescription(String promotionId) {
        // Dereferences getUserProfileDetails directly, so details must already be loaded; the
        // fragment checks ensureProfileDetailsReady before calling this.
        return userProfileManager.getUserProfileDetails().getPromotionDescription(promotionId);
    }

    public boolean canUpgradeBundle(String targetTariff) {
        // Has the same precondition as getPromotionDescription, and the target may be null when no
        // SMS number was passed.
        return userProfileManager.getUserProfileDetails().canUpgradeBundle(targetTariff);
    }

    public boolean isGuestUser() {
        return userProfileManager.isGuestUser();
    }

    public boolean ensureProfileDetailsReady() {
        return userProfileManager.ensureProfileDetailsReady();
    }
}
