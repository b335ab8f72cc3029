/*
 * Supplies the corporate profile screen with the user's profile details, the corporate-user check
 * and the main bundle, on top of the personal-offer unread-count handling from
 * ProfileBaseViewModel.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.profile_types.corporate;

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.entity.ContentBundleInfo;
import com.galvarix.megafon.tv.model.entity.user.UserProfileDetails;
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor;
import com.galvarix.megafon.tv.refactored.ui.profile.base.ProfileBaseViewModel;

public class ProfileTypeCorporateViewModel extends ProfileBaseViewModel {

    /**
     * Injected through the constructor and read on every call to the two getters below, so nothing
     * is cached here.
     */
    public final UserProfileManager userProfileManager;

    public ProfileTypeCorporateViewModel(UserProfileManager userProfileManager, PersonalOffersInteractor personalOffersInteractor) {
        super(personalOffersInteractor);
        this.userProfileManager = userProfileManager;
    }

    public UserProfileDetails getUserProfileDetails() {
        return userProfileManager.getUserProfileDetails();
    }

    public boolean isCorporateUser() {
        return userProfileManager.isCorporateUser();
    }

    /**
     * Reads from the shared UserProfileManager.get() instance rather than the injected
     * userProfileManager field used by the other two getters.
     */
    public ContentBundleInfo getMainBundle() {
        return UserProfileManager.get().getMainBundle();
    }
}
