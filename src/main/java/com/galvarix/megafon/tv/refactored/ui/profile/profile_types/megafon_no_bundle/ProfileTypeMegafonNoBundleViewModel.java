/*
 * Supplies the no-bundle profile screen with the current profile from the injected
 * UserProfileManager. Personal offers handling is inherited from the base view model, which
 * receives the interactor.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.profile_types.megafon_no_bundle;

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.entity.user.UserProfileDetails;
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor;
import com.galvarix.megafon.tv.refactored.ui.profile.base.ProfileBaseViewModel;

public class ProfileTypeMegafonNoBundleViewModel extends ProfileBaseViewModel {

    public final UserProfileManager userProfileManager;


    public ProfileTypeMegafonNoBundleViewModel(UserProfileManager userProfileManager,
                                               PersonalOffersInteractor personalOffersInteractor) {
        super(personalOffersInteractor);
        this.userProfileManager = userProfileManager;
    }


    public UserProfileDetails getUserProfileDetails() {
        return userProfileManager.getUserProfileDetails();
    }


    /**
     * Reads the profile on each call and dereferences it, so callers check getUserProfileDetails
     * for null first, as the fragment does.
     */
    public boolean canUpgradeBundle(){
        return userProfileManager.getUserProfileDetails().canUpgradeBundle();
    }

}
