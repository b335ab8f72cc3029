/*
 * Drives the TV section screen. It loads the genre filter list from content metadata into
 * liveGenres, keeps track of the selected genre, emits periodic refresh ticks and user-type-change
 * signals, and reads and writes the view mode and availability filter through
 * mobileSettingsRepository. initialize registers an event-bus subscriber, which onCleared
 * unregisters, and starts the first load. Selection lives in mutable flags on TvGenreItem objects:
 * the code changes those flags and then re-assigns liveGenres so observers are notified.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv

import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent
import com.galvarix.megafon.tv.model.datasource.SingleBehaviorLiveEvent
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.data.entity.TvViewMode
import com.galvarix.megafon.tv.refactored.data.repository.MobileSettingsRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.extension.liveBehaviorEventOf
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.mapBody
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.refactored.ui.main.tv.genres.TvFilterButtonItem
import com.galvarix.megafon.tv.refactored.ui.main.tv.genres.TvGenreItem
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.utils.list.ViewItem
import com.squareup.otto.Subscribe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

class TVSectionViewModel(private val contentRepository: ContentRepository,
                         private val mobileSettingsRepository: MobileSettingsRepository
) : BaseViewModel() {

    val liveGenres: MutableLiveData<List<ViewItem>> = liveDataOf<List<ViewItem>>()

    val updateDataEvent: SingleBehaviorLiveEvent<Unit> = liveBehaviorEventOf<Unit>()
    val userChangedEvent: SingleBehaviorLiveEvent<Unit> = liveBehaviorEventOf<Unit>()

    var storedViewMode: TvViewMode
        set(value) { mobileSettingsRepository.tvSectionViewMode = value }
        get() = mobileSettingsRepository.tvSectionViewMode

    /**
     * Pure guests always get false here, whatever value is stored.
     */
    val storedOnlyAvailableFilter: Boolean
        get() = if (isPureGuest()) false else mobileSettingsRepository.tvFilterOnlyAvailable

    var initialized = false
        private set
    /**
     * Holds the subscriber instance that initialize registers, so that onCleared can unregister
     * that same object.
     */
    private var authEventObserver: Any? = null

    val selectedGenre: TvGenreItem?
        get() = liveGenres.value?.findSelectedGenre()

    fun isGuest() = UserProfileManager.get().isGuestUser
    fun isPureGuest() = UserProfileManager.get().userType == UserType.PURE_GUEST

    fun initialize(initialGenreId: Int?) {
        initialized = true
        // Otto finds the @Subscribe method on this anonymous object. Each UserTypeChangedEvent
        // fires userChangedEvent.
        EventBusProvider.getInstance().register(object {
            @Subscribe
            fun onUserTypeChanged(event: UserTypeChangedEvent) {
                userChangedEvent.value = Unit
            }
        }.also { authEventObserver = it })

        loadGenres(initialGenreId)
    }

    /**
     * The list is built from the filter button, the -1 entry, the -2 entry (only for non-guests)
     * and the channel genres. The genre to select is the explicit id, or else the currently
     * selected id, or else -1. An id missing from the new list also falls back to -1. For example,
     * with no argument, a previous selection of 7 and no genre 7 in the new metadata, the -1 entry
     * ends up selected.
     */
    fun loadGenres(selectedGenreId: Int? = null) {
        val tag = "loadGenres"
        contentRepository.loadMeta()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .mapBody()
                .subscribe({ contentInfo ->
                    val bufferGenreFilters = listOf(
                            TvFilterButtonItem,
                            TvGenreItem(-1, "Все"),
                            TvGenreItem(-2, "Избранные").takeIf { !isGuest() }
                    ).filterNotNull()

                    // With isYota enabled, the channel genres become an empty list, so only the
                    // fixed entries are shown.
                    val genres = contentInfo.genres.getGenresForFilter(ContentKind.Channel)
                            .map { TvGenreItem.Companion.from(it) }
                            .takeIf { !AppInstance.getFeatures().isYota }
                            .orEmpty()

                    val rawGenres = bufferGenreFilters + genres
                    // TvFilterButtonItem is not a TvGenreItem, so it stays in rawGenres but is
                    // left out of the selection lookup.
                    val viewGenres = rawGenres.filterIsInstance<TvGenreItem>()

                    var finalSelectedGenreId = selectedGenreId
                    if (finalSelectedGenreId == null) { // we should keep current selected genre (if it was)
                        finalSelectedGenreId = liveGenres.value?.findSelectedGenre()?.id
                    }

                    val genreIdForSelect = finalSelectedGenreId ?: -1 // default - just select "Все"
                    (viewGenres.find { it.id == genreIdForSelect } ?: viewGenres.find { it.id == -1 })!!.isSelected = true
                    liveGenres.value = rawGenres
                }, { Timber.e(it) })
                .also { addDisposable(it, tag) }
    }

    /**
     * A genre already in the list is selected locally, and nothing happens if it is already
     * selected. Otherwise metadata is reloaded with that id requested; if the id is still absent,
     * loadGenres falls back to -1.
     */
    fun selectGenreOrLoad(genreId: Int) {
        val viewGenre = liveGenres.value?.filterIsInstance<TvGenreItem>()?.find { it.id == genreId }

        if (viewGenre != null) {
            if (!viewGenre.isSelected) {
                selectGenre(viewGenre.id)
            }
        } else {
            loadGenres(genreId)
        }
    }

    fun selectGenre(genreId: Int) {
        // Each TvGenreItem is marked selected only when its id matches. An id that is not in the
        // list leaves no genre selected.
        liveGenres.value?.forEach { if (it is TvGenreItem) it.isSelected = it.id == genreId }
        // The same list is re-assigned because only its items changed; LiveData still delivers it
        // to observers.
        liveGenres.value = liveGenres.value // notify genres changed
    }

    fun startUpdateTimer(viewMode: TvViewMode) {
        val tag = "startUpdateTime"
        // LIVE mode ticks every 30 seconds and other modes every 10. Observable.interval emits its
        // first tick after one full period, not at once.
        val period = if (viewMode == TvViewMode.LIVE) 30L else 10L

        Observable.interval(period, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateDataEvent.value = Unit
                }
                .also { addDisposable(it, tag) }
    }

    fun stopUpdateTimer() {
        // This tag must match the one used in startUpdateTimer, otherwise the timer keeps running.
        cancel("startUpdateTime")
    }

    override fun onCleared() {
        super.onCleared()
        authEventObserver?.let { EventBusProvider.getInstance().unregister(it) }
    }

    companion object {

        /**
         * Returns the first TvGenreItem marked selected, or null when none is selected.
         */
        fun List<ViewItem>.findSelectedGenre() = this.filterIsInstance<TvGenreItem>().find { it.isSelected }
    }
}
