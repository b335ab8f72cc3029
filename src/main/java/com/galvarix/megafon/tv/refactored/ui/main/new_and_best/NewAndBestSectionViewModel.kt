/*
 * Backs a catalog section of the main screen, built on CatalogSectionViewModel with the "main"
 * argument. initialize starts the content load and then subscribes to the favorites, history and
 * payment repositories. A favorites emission patches the already loaded sections in liveContent. A
 * history or payment emission only fires liveUpdateContentEvent, leaving any reload to whoever
 * observes it.
 */
package com.galvarix.megafon.tv.refactored.ui.main.new_and_best

import androidx.lifecycle.MediatorLiveData
import com.galvarix.megafon.tv.model.datasource.SingleBehaviorLiveEvent
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IHistoryRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.extension.liveBehaviorEventOf
import com.galvarix.megafon.tv.refactored.ui.base.CatalogSectionViewModel
import com.galvarix.megafon.tv.utils.list.ViewItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NewAndBestSectionViewModel(
    private val favoritesRepository: IFavoritesRepository,
    private val historyRepository: IHistoryRepository,
    private val paymentRepository: IPaymentRepository,
    executionThread: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    contentRepository: ContentRepository,
    offersInteractor: PersonalOffersInteractor,
) : CatalogSectionViewModel(
    executionThread,
    postExecutionThread,
    contentRepository,
    offersInteractor,
    "main"
) {

    val liveSectionItems = MediatorLiveData<List<ViewItem>>()

    /**
     * Carries no data. Fired with Unit from both the history and payment subscriptions, so an
     * observer cannot tell which source changed.
     */
    val liveUpdateContentEvent: SingleBehaviorLiveEvent<Unit> = liveBehaviorEventOf()

    /**
     * Each subscription subscribes on the io scheduler and delivers on the Android main thread.
     * Assigning LiveData.value is only allowed on the main thread, which is why observeOn must
     * stay before subscribe.
     */
    fun initialize() {
        initialized = true
        loadContent(true)

        // Each addDisposable call passes its subscription together with a string key: "favorites",
        // "historyUpdated" or "paymentsUpdate".
        addDisposable(
            favoritesRepository.subject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The emitted map of ids to flags goes straight to updateFavorites below,
                    // which ignores it until liveContent holds sections.
                    updateFavorites(it)
                },
            "favorites"
        )

        addDisposable(
            historyRepository.subject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    liveUpdateContentEvent.value = Unit
                },
            "historyUpdated"
        )

        addDisposable(
            paymentRepository.subject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    liveUpdateContentEvent.value = Unit
                },
            "paymentsUpdate"
        )
        // Called only after the three repository subscriptions have been registered.
        subscribeAuthObserver()
    }

    fun updateFavorites(favoritesIds: Map<String, Boolean>) {
        // Nothing happens until content has loaded. A null or empty result leaves the current
        // sections in place, so favorites changes never clear the list.
        liveContent.value?.let { sections ->
            updateFavorites(sections, favoritesIds)
                ?.takeIf { it.isNotEmpty() }
                ?.let { liveContent.value = it }
        }
    }
}
