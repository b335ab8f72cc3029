/*
 * Loads content details for one item by choosing a repository call from its content kind, and
 * loads one page of a package's contents. Both methods only delegate to ContentRepository. The
 * page request is wrapped with the inherited applySchedulers, which uses the execution threads
 * passed to BaseInteractor.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor

import com.galvarix.megafon.tv.model.entity.content.ContentDetails
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.PackageContentDetails
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.common.BaseInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import io.reactivex.Single

class LoadContentDetailsInteractor(
    val contentRepository: ContentRepository,
    executionThread: ExecutionThread,
    postExecutionThread: PostExecutionThread
) : BaseInteractor(executionThread, postExecutionThread) {

    /**
     * The branches return Singles of different detail types, so the whole when result is cast
     * unchecked to one common type.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadDetailsByKind(id: String, kind: ContentKind): Single<ContentDetails<*>> {
        return when (kind) {
            ContentKind.Film -> contentRepository.getMovieDetails(id)
            ContentKind.Programme -> contentRepository.getProgramDetails(id)
            ContentKind.Series -> contentRepository.getSeriesDetails(id)
            ContentKind.Channel -> contentRepository.getChannelDetails(id)
            ContentKind.SeasonsGroup -> contentRepository.getSeriesPackageDetails(id)
            ContentKind.ChannelsGroup -> contentRepository.getChannelPackageDetails(id)
            // Both mixed package kinds share one repository call.
            ContentKind.Mixed,
            ContentKind.MixedEst -> contentRepository.getMixedPackageDetails(id)
            else -> {
                // Kinds with no branch are reported with this class as the source, and the caller
                // gets a Single that never emits or fails.
                ContentKind.unhandledKind(kind, LoadContentDetailsInteractor::class.java)
                Single.never<ContentDetails<*>>()
            }
        } as Single<ContentDetails<*>>
    }

    /**
     * limit and offset go to the repository unchanged, so paging is decided there.
     */
    fun loadPackageContent(packageId: String, kinds: String, limit: Int, offset: Int): Single<PackageContentDetails> {
        return (
            contentRepository.getGroupPackage(packageId, kinds, limit, offset)
        ).applySchedulers()
    }
}
