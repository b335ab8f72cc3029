/*
 * Gives the tariff-error profile screen the current user's profile details from the injected
 * UserProfileManager, with the personal-offer unread-count handling inherited from
 * ProfileBaseViewModel.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.profile_types.error_type;

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.entity.user.UserProfileDetails;
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor;
import com.galvarix.megafon.tv.refactored.ui.profile.base.ProfileBaseViewModel;

public class ProfileTypeTariffErrorViewModel extends ProfileBaseViewModel {

    public final UserProfileManager userProfileManager;

    public ProfileTypeTariffErrorViewModel(UserProfileManager userProfileManager, PersonalOffersInteractor personalOffersInteractor) {
        super(personalOffersInteractor);
        this.userProfileManager = userProfileManager;
    }

    /**
     * Reads from userProfileManager on each call, so the screen sees whatever details the manager
     * holds at that moment.
     */
    public UserProfileDetails getUserProfileDetails() {
        return userProfileManager.getUserProfileDetails();
    }
}
