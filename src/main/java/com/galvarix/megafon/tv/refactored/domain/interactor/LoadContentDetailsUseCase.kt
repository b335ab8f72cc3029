/*
 * Loads details for one content item by choosing a repository call from its ContentKind. It also
 * loads a page of a group package. Detail loads return their repository Single without
 * applySchedulers, while package loads apply it.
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

class LoadContentDetailsUseCase(private val contentRepository: ContentRepository,
                                executionThread: ExecutionThread,
                                postExecutionThread: PostExecutionThread) : BaseInteractor(executionThread, postExecutionThread) {

    /**
     * Each branch returns a Single of a different ContentDetails subtype, so the whole when is
     * cast to the common Single<ContentDetails<*>> type.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadDetailsByKind(id: String, kind: ContentKind): Single<ContentDetails<*>> {
        // Mixed and MixedEst share one call. For example, kind Film with id "42" becomes
        // getMovieDetails("42").
        return when (kind) {
            ContentKind.Programme -> contentRepository.getProgramDetails(id)
            ContentKind.Film -> contentRepository.getMovieDetails(id)
            ContentKind.SeasonsGroup -> contentRepository.getSeriesPackageDetails(id)
            ContentKind.Series -> contentRepository.getSeriesDetails(id)
            ContentKind.ChannelsGroup -> contentRepository.getChannelPackageDetails(id)
            ContentKind.Channel -> contentRepository.getChannelDetails(id)
            ContentKind.Mixed, ContentKind.MixedEst -> contentRepository.getMixedPackageDetails(id)
            else -> {
                // An unhandled kind is reported through ContentKind.unhandledKind and answered
                // with a Single that never emits. A subscriber then waits indefinitely instead of
                // getting an error.
                ContentKind.unhandledKind(kind, LoadContentDetailsUseCase::class.java)
                Single.never()
            }
        } as Single<ContentDetails<*>>
    }

    /**
     * packageId, kinds, limit and offset are forwarded to getGroupPackage unchanged, and
     * applySchedulers is then applied.
     */
    fun loadPackageContent(packageId: String, kinds: String, limit: Int, offset: Int): Single<PackageContentDetails> {
        return contentRepository.getGroupPackage(packageId, kinds, limit, offset).applySchedulers()
    }
}
