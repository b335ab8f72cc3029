/*
 * Gives the screen a one-shot live event telling whether the current user is a guest, recomputed
 * on each profile-update event posted to the Otto bus.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.squareup.otto.Subscribe

open class WatchDetailedViewModel(
    private val userProfileManager: UserProfileManager
) : BaseViewModel() {

    val liveIsGuest: SingleLiveEvent2<Boolean> = liveEventOf<Boolean>()

    private val profileObserver = object {
        @Subscribe
        fun onUserProfileUpdated(event: UserProfileManager.UserProfileUpdatedEvent) {
            liveIsGuest.value = userProfileManager.isUndefinedUser
        }
    }

    init {
        EventBusProvider.getInstance().register(profileObserver)
    }

    /**
     * This pairs with the registration in init, so the bus stops holding and calling this view
     * model after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        EventBusProvider.getInstance().unregister(profileObserver)
    }
}
