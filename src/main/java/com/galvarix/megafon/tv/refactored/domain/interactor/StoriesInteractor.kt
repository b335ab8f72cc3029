/*
 * Declares an interactor that keeps a content repository and an UpdateContentRatingUseCase, and
 * gets BaseInteractor's scheduler helpers from the two thread objects passed to its constructor.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.common.BaseInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository

class StoriesInteractor(
        val contentRepository: ContentRepository,
        val updateContentRatingUseCase: UpdateContentRatingUseCase,
        executionThread: ExecutionThread,
        postExecutionThread: PostExecutionThread) :
        BaseInteractor(executionThread, postExecutionThread)
