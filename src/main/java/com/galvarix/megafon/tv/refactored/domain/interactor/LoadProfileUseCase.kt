/*
 * Exposes the repository's user profile Single as a UseCaseSingle, passing both thread
 * abstractions to the base class.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor

import com.galvarix.megafon.tv.model.entity.user.UserProfile
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository

class LoadProfileUseCase(private val contentRepository: ContentRepository,
                         executionThread: ExecutionThread,
                         postExecutionThread: PostExecutionThread): UseCaseSingle<UserProfile,
        LoadProfileUseCase.Params>(executionThread, postExecutionThread) {

    /**
     * Params carries no data; run ignores it and simply asks the repository for the profile.
     */
    class Params

    override fun run(params: Params) = contentRepository.profileSingle()
}
