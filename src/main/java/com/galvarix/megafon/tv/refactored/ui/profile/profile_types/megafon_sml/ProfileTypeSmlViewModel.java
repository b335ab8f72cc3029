/*
 * Supplies the SML profile screen. Profile details and the upgrade check come from the injected
 * UserProfileManager, while the SML flag and main bundle come from the instance returned by
 * UserProfileManager.get(). Personal offers handling is inherited from the base view model.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.profile_types.megafon_sml;

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.entity.ContentBundleInfo;
import com.galvarix.megafon.tv.model.entity.user.UserProfileDetails;
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor;
import com.galvarix.megafon.tv.refactored.ui.profile.base.ProfileBaseViewModel;

public class ProfileTypeSmlViewModel extends ProfileBaseViewModel {

    public final UserProfileManager userProfileManager;


    public ProfileTypeSmlViewModel(UserProfileManager userProfileManager,
                                   PersonalOffersInteractor personalOffersInteractor) {
        super(personalOffersInteractor);
        this.userProfileManager = userProfileManager;
    }


    public UserProfileDetails getUserProfileDetails() {
        return userProfileManager.getUserProfileDetails();
    }


    /**
     * Dereferences the profile read on this call, so callers check getUserProfileDetails for null
     * first.
     */
    public boolean canUpgradeBundle(){
        return userProfileManager.getUserProfileDetails().canUpgradeBundle();
    }


    public boolean isSmlUser() {
        return UserProfileManager.get().isSmlUser();
    }

    public ContentBundleInfo getMainBundle() {
        return UserProfileManager.get().getMainBundle();
    }

}
