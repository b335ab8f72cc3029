/*
 * Fetches one page of purchased content from the repository and exposes it as an observable use
 * case. The repository returns a Single, which run converts to an Observable so it fits the
 * UseCaseObservable base.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor

import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.content.BaseContent
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository

import io.reactivex.Observable

class LoadPurchasedContentUseCase(private val contentRepository: ContentRepository,
                         executionThread: ExecutionThread,
                         postExecutionThread: PostExecutionThread): UseCaseObservable<List<ContentViewModel<BaseContent>>,
        LoadPurchasedContentUseCase.Params>(executionThread, postExecutionThread) {

    /**
     * kind is nullable and passed through as is; limit and offset go straight to the repository as
     * paging values and are not checked here.
     */
    data class Params(val kind: ContentKind?, val limit: Int, val offset: Int)

    override fun run(params: Params): Observable<List<ContentViewModel<BaseContent>>> =
            contentRepository.getPurchasedContentSingle(params.kind, params.limit, params.offset)
                                                        .toObservable()
}
