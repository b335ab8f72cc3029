/*
 * View model for that screen. It hands the personal offers interactor to the base view model,
 * which carries the unread-count calls the fragment uses. Profile details are read from the
 * injected manager on every call.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.profile_types.no_megafon;

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.entity.user.UserProfileDetails;
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor;
import com.galvarix.megafon.tv.refactored.ui.profile.base.ProfileBaseViewModel;

public class ProfileTypeNonMegafonViewModel extends ProfileBaseViewModel {

    public final UserProfileManager userProfileManager;

    public ProfileTypeNonMegafonViewModel(UserProfileManager userProfileManager, PersonalOffersInteractor personalOffersInteractor) {
        super(personalOffersInteractor);
        this.userProfileManager = userProfileManager;
    }

    public UserProfileDetails getUserProfileDetails() {
        return userProfileManager.getUserProfileDetails();
    }
}
