/*
 * View model for the tariff list. It exposes the profile details through the injected
 * UserProfileManager. Its readiness check goes to UserProfileManager.get(), which the fragment
 * calls before it builds the list.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.tariffs_list.list;

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.entity.user.UserProfileDetails;
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel;

public class ProfileUpgradeTariffsListViewModel extends BaseViewModel {
    public final UserProfileManager userProfileManager;

    public ProfileUpgradeTariffsListViewModel(UserProfileManager userProfileManager) {
        this.userProfileManager = userProfileManager;
    }

    public UserProfileDetails getUserProfileDetails() {
        return userProfileManager.getUserProfileDetails();
    }

    public boolean ensureProfileDetailsReady() {
        return UserProfileManager.get().ensureProfileDetailsReady();
    }
}
