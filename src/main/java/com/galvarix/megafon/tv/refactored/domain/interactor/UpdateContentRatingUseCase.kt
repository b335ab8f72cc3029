/*
 * Declares a use case that holds a content repository and passes its two thread objects to
 * BaseInteractor, which supplies applySchedulers extensions for Observable, Single and
 * Completable.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.common.BaseInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository

class UpdateContentRatingUseCase(val contentRepository: ContentRepository, executionThread: ExecutionThread, postExecutionThread: PostExecutionThread) : BaseInteractor(executionThread, postExecutionThread)
