/*
 * Builds the item list for the kids catalog section by copying each liveContent emission into
 * liveSectionItems and inserting a cross-sale banner when the banner view model reports it
 * visible. initialize wires this up, starts loading and subscribes to the favorites, history and
 * payment streams, then registers two event-bus observers for profile and parental-lock changes.
 * Favorites changes rewrite the current items in place, while history and payment changes only
 * fire liveUpdateContentEvent for the screen to react to. Rx subscriptions are handed to
 * addDisposable, and onCleared unregisters the bus observers.
 */
package com.galvarix.megafon.tv.refactored.ui.main.kids

import androidx.lifecycle.MediatorLiveData

import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.model.CrossSaleViewModel
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.model.entity.CollectionStyle
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.CheckMsisdnUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IHistoryRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.extension.liveBehaviorEventOf
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.base.CatalogSectionViewModel
import com.galvarix.megafon.tv.refactored.ui.main.kids.crosssale.CrossSaleViewItem
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.utils.list.ViewItem
import com.squareup.otto.Subscribe

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class KidsSectionViewModel(
    private val checkMsisdnUseCase: CheckMsisdnUseCase,
    private val favoritesRepository: IFavoritesRepository,
    private val historyRepository: IHistoryRepository,
    private val paymentRepository: IPaymentRepository,
    executionThread: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    contentRepository: ContentRepository,
    private val userProfileManager: UserProfileManager,
    private val parentalControlManager: ParentalControlManager,
    offersInteractor: PersonalOffersInteractor
) : CatalogSectionViewModel(executionThread, postExecutionThread, contentRepository, offersInteractor, "kids") {
    /**
     * Fed only from liveContent through initSectionItems, and later edited by
     * removeCrossSaleBanner and updateFavorites.
     */
    val liveSectionItems = MediatorLiveData<List<ViewItem>>()
    val liveCheckMsisdn = liveDataOf<CheckMsisdnUseCase.MsisdnState>()
    val liveUpdateContentEvent = liveBehaviorEventOf<Unit>()
    val liveLockStateEvent = liveEventOf<ParentalControlManager.LockStateChangedEvent>()
    val liveProfileDataEvent = liveEventOf<UserProfileManager.ProfileDataChangedEvent>()
    /**
     * Keeps the anonymous bus subscriber so onCleared can unregister that same instance.
     */
    private var profileObserver: Any? = null
    private var parentalControlStateObserver: Any? = null

    /**
     * Must be set before content arrives for a banner to appear; while null,
     * checkAddCrossSaleBanner inserts nothing.
     */
    var crossSaleViewModel: CrossSaleViewModel? = null

    val userType: UserType
        get() = userProfileManager.userType
    val isGuestUser: Boolean
        get() = userProfileManager.isGuestUser
    val isPasswordSet: Boolean
        get() = userProfileManager.profileData.isPasswordSet
    val msisdn: String?
        get() = userProfileManager.household.msisdn

    val isParentalControlLocked: Boolean
        get() = parentalControlManager.isLocked

    /**
     * Call once per instance: a second call re-adds liveContent as a source with a new lambda,
     * which MediatorLiveData rejects by throwing.
     */
    fun initialize() {
        initialized = true
        initSectionItems()
        loadContent(true)
        // Each emission is a map of content id to favorite flag, applied to the items already
        // shown.
        favoritesRepository
            .subject()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateFavorites(it) }
            .also { addDisposable(it, "favorites") }
        // History and payment changes carry no data here; they only signal that content should be
        // refreshed.
        historyRepository
            .subject()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { liveUpdateContentEvent.setValue(Unit) }
            .also { addDisposable(it, "historyUpdated") }
        paymentRepository
            .subject()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { liveUpdateContentEvent.setValue(Unit) }
            .also { addDisposable(it, "paymentsUpdate") }
        subscribeToEvents()
    }

    override fun onCleared() {
        super.onCleared()
        // Null when subscribeToEvents never ran, in which case there is nothing to unregister.
        profileObserver?.let { EventBusProvider.getInstance().unregister(it) }
        parentalControlStateObserver?.let { EventBusProvider.getInstance().unregister(it) }
    }

    /**
     * The result lands in liveCheckMsisdn; errors are only logged, so observers receive no value
     * on failure.
     */
    fun checkCurrentMsisdn() {
        checkMsisdnUseCase
            .execute(CheckMsisdnUseCase.Params.forMsisdn(userProfileManager.household.msisdn))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ liveCheckMsisdn.value = it }, { Timber.e(it) })
            .also { addDisposable(it, "checkMsisdn") }
    }

    fun removeCrossSaleBanner(){
        // Works on a copy and sets the LiveData only when a banner was actually removed, so
        // observers see no redundant emission.
        liveSectionItems.value?.toMutableList()?.also {
            if(it.removeAll { item-> item is CrossSaleViewItem} ){
                liveSectionItems.value = it
            }
        }
    }

    fun initSectionItems() {
        liveSectionItems.addSource(liveContent) {
            // Copies the content list so inserting the banner never mutates the list held by
            // liveContent.
            it.toMutableList().also { list ->
                checkAddCrossSaleBanner(list)
                liveSectionItems.value = list
            }
        }
    }

    fun updateFavorites(favoritesIds: Map<String, Boolean>) {
        // An empty result is skipped so a failed or empty rewrite does not clear the visible list;
        // a null current value does nothing.
        liveSectionItems
            .value
            ?.let { updateFavorites(it, favoritesIds) }
            ?.takeIf { it.isNotEmpty() }
            ?.run { liveSectionItems.setValue(this) }
    }

    // The banner goes right after the history collection; without one, at position 2 on tablets or at the top
    fun checkAddCrossSaleBanner(sectionItems: MutableList<ViewItem>) {
        // History found at index 3 gives 4; with no history collection indexOfFirst returns -1,
        // plus 1 is 0, so takeIf yields null and the tablet or phone fallback is used.
        val crossSaleBannerIndex = (sectionItems.indexOfFirst {
            it.let { if (it is BaseCollectionItem.ContentCollectionItem) it else null }?.style == CollectionStyle.history_collection
        } + 1)
            .takeIf { it != 0 }
            ?: if (Config.isTablet()) 2 else 0
        // Keeps the index insertable: a tablet list of one item turns 2 into 1, appending the
        // banner at the end instead of throwing.
        val batchIndex = crossSaleBannerIndex.coerceAtMost(sectionItems.size)
        crossSaleViewModel?.also {
            // A null display state counts as hidden.
            if (it.bannerDisplayStateLive.value == true) {
                sectionItems.add(batchIndex, CrossSaleViewItem.from(it))
            }
        }
    }

    fun subscribeToEvents() {
        subscribeAuthObserver()
        // Otto finds @Subscribe methods on the registered object, so an anonymous object works;
        // setting value requires the main thread, so these events must be posted there.
        object : Any() {
            @Subscribe
            fun onProfileDataChangedEvent(profileDataChangedEvent: UserProfileManager.ProfileDataChangedEvent) {
                liveProfileDataEvent.value = profileDataChangedEvent
            }
        }
            .let {
                EventBusProvider.getInstance().register(it)
                profileObserver = it
            }
        object : Any() {
            @Subscribe
            fun onParentalControlStateChanged(lockStateChangedEvent: ParentalControlManager.LockStateChangedEvent) {
                liveLockStateEvent.value = lockStateChangedEvent
            }
        }
            .let {
                EventBusProvider.getInstance().register(it)
                parentalControlStateObserver = it
            }
    }
}
