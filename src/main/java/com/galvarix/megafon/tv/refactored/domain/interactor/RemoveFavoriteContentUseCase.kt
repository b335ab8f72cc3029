/*
 * Removes favorites in one request by building a group removal body from content kinds and ids and
 * passing it to the favorites repository.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor

import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.common.BaseInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.rest.bmp.request_body.FavoritesGroupRemovalBody

import io.reactivex.Completable

class RemoveFavoriteContentUseCase(
    private val favoritesRepository: IFavoritesRepository,
    executionThread: ExecutionThread,
    postExecutionThread: PostExecutionThread,
) : BaseInteractor(executionThread, postExecutionThread) {

    fun removeFavorites(kinds: List<ContentKind>, ids: List<String>): Completable {
        // Both lists go into the same body, so kinds and ids are sent together in a single call.
        // The result is a Completable with schedulers applied.
        val body = FavoritesGroupRemovalBody().apply {
            addKinds(kinds)
            addPackageIds(ids)
        }
        return favoritesRepository.remove(body).applySchedulers()
    }
}
