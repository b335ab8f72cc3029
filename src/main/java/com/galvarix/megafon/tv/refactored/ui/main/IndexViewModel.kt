/*
 * Backs the main screen with LiveData state: the unread personal-offer count, an
 * offline-download-watched flag, the parental lock, a guest flag, and one-shot deauthorization and
 * tariff-onboarding events. The constructor starts two Rx subscriptions and registers two Otto bus
 * observers, and onCleared unregisters the observers. User-type bus events drive the guest flag,
 * the deauth event and the onboarding check.
 */
package com.galvarix.megafon.tv.refactored.ui.main

import com.galvarix.megafon.tv.AbTestHelper
import com.galvarix.megafon.tv.model.data_manager.LaunchApplicationManager
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.LaunchApplicationInfo
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.refactored.ui.main.watch.loaded.DownloadWatchedHelper
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.settings.OneShotEventMobile
import com.squareup.otto.Subscribe

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IndexViewModel(
  offersInteractor: PersonalOffersInteractor,
  private val userProfileManager: UserProfileManager,
  private val launchApplicationManager: LaunchApplicationManager,
  downloadWatchedHelper: DownloadWatchedHelper,
  private val abTestHelper: AbTestHelper
) : BaseViewModel() {

  private val authEventObserver = object {
    @Subscribe
    fun onUserTypeChanged(event: UserTypeChangedEvent) {
      // Only a logout fires deauthEvent. Every user-type change still refreshes the guest flag and
      // re-runs the onboarding check.
      if (!event.isLoggedIn) {
        deauthEvent.value = Unit
      }
      liveIsGuest.value = userProfileManager.isUndefinedUser
      checkTariffOnboarding()
    }
  }

  private val parentalControlObserver = object {
    @Subscribe
    fun onUserTypeChanged(event: ParentalControlManager.LockStateChangedEvent) {
      parentalLock.value = event.isLocked
    }
  }

  val unreadPersonalOffersCount = liveDataOf<Int>()
  val deauthEvent = liveEventOf<Unit>()
  /**
   * Starts from the manager's lock state at construction. Later changes arrive through
   * parentalControlObserver.
   */
  val parentalLock = liveDataOf(ParentalControlManager.get().isLocked)
  val liveOfflineWatched = liveDataOf<Boolean>()
  val liveShowTariffOnboarding = liveEventOf<Unit>()
  val liveIsGuest = liveDataOf(userProfileManager.isUndefinedUser)
  fun isLockAuthScreen() = abTestHelper.isProtoLockAuthScreenTestActive()

  init {
    // The error callbacks here and below are empty, so a failed stream stops updating its
    // LiveData, which keeps its last value.
    addDisposable(offersInteractor.getUnreadPersonalOffersCount()
      .subscribe({ unreadPersonalOffersCount.value = it }, { }),
      "unreadPersonalOffersCount")
    // subscribeOn runs the source on the io scheduler, and observeOn delivers results on the main
    // thread, where the LiveData value is set.
    addDisposable(downloadWatchedHelper.isOfflineDownloadWatched
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.io())
      .subscribe({
        liveOfflineWatched.value = it
      }, { }), "isOfflineDownloadWatched")
    EventBusProvider.getInstance().register(authEventObserver)
    EventBusProvider.getInstance().register(parentalControlObserver)
  }

  /**
   * True on every tenth launch for a registered user. A totalCounter of 20 passes, 25 fails the
   * modulo check, and 0 is excluded by the first check.
   */
  val needShowLocationPermissionPopup: Boolean
    get() = launchApplicationInfo.totalCounter.toInt() > 0
      && launchApplicationInfo.totalCounter.toInt() % 10 == 0
      && isLoggedInUser()

  val launchApplicationInfo: LaunchApplicationInfo
    get() = launchApplicationManager.launchApplicationInfo

  fun isLoggedInUser() = userProfileManager.userType == UserType.REGISTERED_USER

  fun checkTariffOnboarding() {
    if (!userProfileManager.isUndefinedUser
      && !OneShotEventMobile.TariffOnboardingShown.isOccurred
      && !UserProfileManager.get().isLoginFromCard) {
      // The flag is set before emitting, so later calls, including those from user-type events,
      // skip once it reads as occurred.
      OneShotEventMobile.TariffOnboardingShown.setOccurred()
      liveShowTariffOnboarding.value = Unit
    }
  }

  override fun onCleared() {
    super.onCleared()

    // Each observer object refers to this view model while it stays registered, so skipping this
    // would keep bus events reaching a cleared model.
    EventBusProvider.getInstance().unregister(authEventObserver)
    EventBusProvider.getInstance().unregister(parentalControlObserver)
  }

  fun checkShowRateApplicationPopup(delay: Int = 10) {
    launchApplicationManager.checkShowRateApplicationPopup(delay)
  }
}
