/*
 * Deletes history entries through the history repository. It hands the thread pair to
 * BaseInteractor and returns a Single that callers subscribe to.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.common.BaseInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.IHistoryRepository
import io.reactivex.Single
import retrofit2.Response

class DeleteHistoryUseCase(val historyRepository: IHistoryRepository,
                           executionThread: ExecutionThread,
                           postExecutionThread: PostExecutionThread) :
        BaseInteractor(executionThread, postExecutionThread) {

    /**
     * Params go to the repository unchanged. The Void body carries nothing, so callers learn the
     * outcome from the Response status. applySchedulers is applied to the repository Single before
     * it is returned.
     */
    fun execute(params: Map<String, String>): Single<Response<Void>> {
        return historyRepository.deleteHistory(params).applySchedulers()
    }
}
