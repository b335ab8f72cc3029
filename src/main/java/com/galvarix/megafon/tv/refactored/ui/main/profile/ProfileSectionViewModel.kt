/*
 * Builds the profile screen's menu as a list of view items and publishes it, along with a guest
 * flag, through LiveData. The menu is rebuilt by dataInit, which runs on every user profile update
 * delivered by the event bus and on every value of the unread personal offers count, so the
 * Promotions icon follows that count. checkHasOffline reports through a one-shot event whether any
 * offline assets exist. The bus observer registered in init is unregistered in onCleared, and each
 * Rx subscription is handed to addDisposable under a key.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile

import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.user.Household
import com.galvarix.megafon.tv.refactored.data.repository.OfflineRepository
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.HorizontalDividerItem
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.refactored.ui.main.profile.delegates.ManageSubscriptionsItem
import com.galvarix.megafon.tv.refactored.ui.main.profile.delegates.ProfileSectionItem
import com.galvarix.megafon.tv.refactored.ui.main.profile.delegates.ProfileSectionItem.Index.BackgroundPlayback
import com.galvarix.megafon.tv.refactored.ui.main.profile.delegates.ProfileSectionItem.Index.Email
import com.galvarix.megafon.tv.refactored.ui.main.profile.delegates.ProfileSectionItem.Index.Feedback
import com.galvarix.megafon.tv.refactored.ui.main.profile.delegates.ProfileSectionItem.Index.Logout
import com.galvarix.megafon.tv.refactored.ui.main.profile.delegates.ProfileSectionItem.Index.PaymentMethods
import com.galvarix.megafon.tv.refactored.ui.main.profile.delegates.ProfileSectionItem.Index.Privacy
import com.galvarix.megafon.tv.refactored.ui.main.profile.delegates.ProfileSectionItem.Index.Promocode
import com.galvarix.megafon.tv.refactored.ui.main.profile.delegates.ProfileSectionItem.Index.Promotions
import com.galvarix.megafon.tv.refactored.ui.main.profile.delegates.ProfileSectionItem.Index.SmartTv
import com.galvarix.megafon.tv.refactored.ui.main.profile.delegates.ProfileSectionItem.Index.Terms
import com.galvarix.megafon.tv.refactored.ui.main.profile.delegates.StubItem
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.settings.OneShotEvent
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.MsisdnFormatter
import com.galvarix.megafon.tv.utils.list.ViewItem
import com.squareup.otto.Subscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ProfileSectionViewModel(
    offersInteractor: PersonalOffersInteractor,
    val userProfileManager: UserProfileManager,
    val offlineRepository: OfflineRepository
) : BaseViewModel() {
    private val profileObserver = object : Any() {
        @Subscribe
        fun onUserProfileUpdated(event: UserProfileManager.UserProfileUpdatedEvent) {
            dataInit()
        }
    }

    val liveMenu = liveDataOf<List<ViewItem>>()
    val liveIsGuest = liveDataOf<Boolean>()
    /**
     * Starts at 0, so the plain Promotions icon shows until the offers stream emits. It is set
     * only from that stream.
     */
    var unreadPersonalOffersCount: Int = 0

    val logoutWithOfflineEvent = liveEventOf<Boolean>()

    init {
        EventBusProvider.getInstance().register(profileObserver)
        // The error handler is empty, so a failing count stream leaves the count at its last value
        // and does not rebuild the menu.
        val disposable = offersInteractor.getUnreadPersonalOffersCount()
                .subscribe({
                    unreadPersonalOffersCount = it
                    dataInit()
                }, { })

        addDisposable(disposable, "unreadPersonalOffersCount")
    }

    val household: Household?
        get() = userProfileManager.profileData.household

    /**
     * Assigns LiveData values directly, so it must run on the main thread. Guests get only the
     * Promocode item, and all other users get the full menu headed by their formatted msisdn.
     */
    fun dataInit() {
        val isUndefinedUser = userProfileManager.isUndefinedUser
        liveIsGuest.value = isUndefinedUser
        liveMenu.value = if (isUndefinedUser) createGuestMenu() else {
            val msisdn = MsisdnFormatter.format(userProfileManager.profileData.household.msisdn)
            createUserMenu(msisdn)
        }
    }

    private fun createUserMenu(phone: String): List<ViewItem> {
        var email = household?.receiptContacts?.subscriptionEmail
        // Mask the e-mail between its second character and the '@'
        email?.indexOf("@")?.let { if (it > 2) email = email?.replaceRange(2 until it, "***") }

        // Entries may be null because takeIf returns null when its condition fails, and
        // filterNotNull drops them. On tablets a StubItem replaces the top divider and the bottom
        // divider is left out. PaymentMethods appears only for REGISTERED_USER, and Logout's flag
        // is true only for GUEST_WITH_MSISDN.
        val menu = mutableListOf<ViewItem?>(
                ManageSubscriptionsItem(phone),
                StubItem().takeIf { AppUtils.isTablet() },
                HorizontalDividerItem.takeIf { !AppUtils.isTablet() },

                *if (unreadPersonalOffersCount > 0) {
                    // The notification variant of the icon is used when at least one personal
                    // offer is unread.
                    arrayOf(Promotions(R.drawable.ic_more_promotions_notification))
                } else {
                    arrayOf(Promotions(R.drawable.ic_more_promotions))
                },

                SmartTv,
                Promocode,
                Email(email),
                PaymentMethods.takeIf { UserProfileManager.get().userType == UserType.REGISTERED_USER },
                BackgroundPlayback,
                Feedback,
                Privacy,
                Terms,
                HorizontalDividerItem.takeIf { !AppUtils.isTablet() },
                Logout(UserProfileManager.get().userType == UserType.GUEST_WITH_MSISDN))

        return menu.filterNotNull()
    }

    private fun createGuestMenu(): List<ProfileSectionItem.Index> {
        return listOf(
                ProfileSectionItem.Index.Promocode)
    }

    fun onTrailerAutoStartChecked(isChecked: Boolean) {
        // The stored event is the opposite of the switch: unchecking marks NotAutoStartTrailers as
        // occurred, and checking resets it.
        val oneShotEvent = OneShotEvent.NotAutoStartTrailers
        if (!isChecked) {
            oneShotEvent.setOccurred()
        } else {
            oneShotEvent.resetOccurrence()
        }
    }

    /**
     * Counts offline assets on the IO scheduler and posts the result on the main thread: true if
     * the count is above zero, otherwise false. Errors are logged and post false, so each call
     * yields one answer.
     */
    fun checkHasOffline() {

        val disposable = offlineRepository.getOfflineAssetsCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { logoutWithOfflineEvent.value = (it > 0) },
                        { Timber.e(it); logoutWithOfflineEvent.value = false}
                )
        addDisposable(disposable, "checkHasOffline")
    }

    override fun onCleared() {
        super.onCleared()
        // Stops profile events from reaching this view model after it is cleared.
        EventBusProvider.getInstance().unregister(profileObserver)
    }
}
