/*
 * Fetches content similar to a given item from the content repository and unwraps the list from
 * the repository result.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor

import com.galvarix.megafon.tv.model.entity.SimilarContentList
import com.galvarix.megafon.tv.model.entity.content.BaseContent
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.common.BaseInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.extension.mapBody
import io.reactivex.Single

class GetSimilarContentUseCase(private val contentRepository: ContentRepository,
                               executionThread: ExecutionThread,
                               postExecutionThread: PostExecutionThread) : BaseInteractor(executionThread, postExecutionThread) {
    /**
     * Unlike the other use cases here, this method does not call applySchedulers. Any threading
     * comes from the repository Single or from whoever subscribes. mapBody turns the repository
     * result into the SimilarContentList itself.
     */
    fun getSimilarContent(contentId: String): Single<SimilarContentList<BaseContent>> {
        return contentRepository.getSimilarContentSingle(contentId).mapBody()
    }
}
