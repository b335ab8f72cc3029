/*
 * Sends a household patch to the repository and returns the updated Household as a Single, with
 * the UseCaseSingle base holding the given threads.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor

import com.galvarix.megafon.tv.model.entity.user.Household
import com.galvarix.megafon.tv.model.entity.user.HouseholdPatchData
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository

import io.reactivex.Single

/**
 * Patching the current profile
 */
class PatchProfileUseCase constructor(
        private val contentRepository: ContentRepository,
        executionThread: ExecutionThread,
        postExecutionThread: PostExecutionThread
) : UseCaseSingle<Household, PatchProfileUseCase.Params>(executionThread, postExecutionThread) {
    /**
     * run only builds the request and adds no schedulers of its own.
     */
    override fun run(params: Params): Single<Household> =
            contentRepository.patchHouseholdSingle(params.householdPatchData)

    /**
     * Holds the single patch payload the base class passes into run.
     */
    data class Params(val householdPatchData: HouseholdPatchData)
}
