/*
 * Profile view model for this type: it passes the personal-offers interactor to
 * ProfileBaseViewModel and exposes userProfileManager publicly, so the fragment can read profile
 * details.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.profile_types.yota

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor
import com.galvarix.megafon.tv.refactored.ui.profile.base.ProfileBaseViewModel

class ProfileTypeYotaViewModel(
        val userProfileManager: UserProfileManager,
        private val interactor: PersonalOffersInteractor) : ProfileBaseViewModel(interactor)
