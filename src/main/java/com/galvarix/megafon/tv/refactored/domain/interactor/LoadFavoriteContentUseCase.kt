/*
 * Loads a page of favorites from the favorites repository, optionally filtered by content kind.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor

import com.galvarix.megafon.tv.model.entity.FavoritesCollection
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.common.BaseInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import io.reactivex.Single

class LoadFavoriteContentUseCase(private val favoritesRepository: IFavoritesRepository,
                                 executionThread: ExecutionThread,
                                 postExecutionThread: PostExecutionThread): BaseInteractor(executionThread, postExecutionThread) {

    /**
     * Limit, offset and a possibly null contentKind pass through unchanged. What a null kind
     * selects is left to the repository.
     */
    fun getFavorites(limit: Int, offset: Int, contentKind: ContentKind?): Single<FavoritesCollection> =
            favoritesRepository.get(limit, offset, contentKind).applySchedulers()
}
