/*
 * Loads the user's favorites of one content kind and publishes them as tile items for a list
 * screen, alongside a shimmer flag and ten placeholder items. The constructor subscribes to the
 * favorites repository's completion stream so that each emission reloads the list, and then runs
 * the first load itself. Each load raises the shimmer flag, maps the response's items for the kind
 * into tiles and publishes them, or signals an error event.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch.favorite.detailed

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadFavoriteContentUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.PreloadItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.main.watch.WatchDetailedViewModel
import com.galvarix.megafon.tv.utils.list.ViewItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FavoriteDetailedTypeViewModel(
    private val loadFavoriteContentUseCase: LoadFavoriteContentUseCase,
    favoritesRepository: IFavoritesRepository,
    userProfileManager: UserProfileManager,
    kind: ContentKind
) :
    WatchDetailedViewModel(userProfileManager) {

    val contentLive = liveDataOf<List<ViewItem>>()
    val errorLive = liveEventOf<Unit>()
    val liveShimmerProgress = liveDataOf(true)
    /**
     * A fixed list of ten placeholder items, built once at construction and never changed here.
     */
    val livePreloadItems = liveDataOf((1..10).map { PreloadItem() })

    init {
        addDisposable(
            favoritesRepository.completeSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadContent(kind) }),
            "favUpdates"
        )
        loadContent(kind)
    }

    /**
     * limit and offset default to 0 and pass straight to the use case; both calls in init rely on
     * these defaults.
     */
    fun loadContent(kind: ContentKind, limit: Int = 0, offset: Int = 0) {
        liveShimmerProgress.value = true
        // doFinally clears the shimmer flag on success, error or disposal. A response with no
        // content for the kind, or with null items, publishes an empty list instead of keeping the
        // old one.
        addDisposable(
            loadFavoriteContentUseCase
                .getFavorites(limit, offset, kind)
                .doFinally { liveShimmerProgress.value = false }
                .subscribe(
                    { response ->
                        response.getContentByKind(kind)
                            ?.items
                            ?.mapNotNull { VerticalContentTileItem.fromContentViewModel(it) }
                            .orEmpty()
                            .also { contentLive.value = it }
                    },
                    { errorLive.value = Unit }
                ),
            "loadFavorites"
        )
    }
}
