/*
 * Exposes two read-only flags, each read from the user profile manager on every access instead of
 * being stored in the view model.
 */
package com.galvarix.megafon.tv.refactored.ui.dialogs.notifications.base

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel

class BaseNotificationViewModel(private val userProfileManager: UserProfileManager) : BaseViewModel() {

    val isGuestUser: Boolean
            get() = userProfileManager.isGuestUser

    val isMegafonUser: Boolean
        get() = userProfileManager.isMegafon
}
