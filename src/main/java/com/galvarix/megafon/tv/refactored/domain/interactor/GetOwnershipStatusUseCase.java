/*
 * Fetches the ownership status of one content item from ContentRepository and returns it as the
 * Observable that buildUseCaseObservable requires.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository;

import io.reactivex.Observable;

public class GetOwnershipStatusUseCase extends UseCaseParams<OwnershipStatus, GetOwnershipStatusUseCase.Params> {

    public final ContentRepository contentRepository;

    public GetOwnershipStatusUseCase(ExecutionThread executionThread,
                                     PostExecutionThread postExecutionThread,
                                     ContentRepository contentRepository) {
        super(executionThread, postExecutionThread);
        this.contentRepository = contentRepository;
    }

    @Override
    public Observable<OwnershipStatus> buildUseCaseObservable(Params params) {
        // The repository method is the Single variant, so toObservable turns it into an Observable
        // that emits one item and completes, or emits an error.
        return contentRepository.getOwnershipStatusSingle(params.contentId).toObservable();
    }

    /**
     * contentId has no default and is not validated here, so the caller must set it before
     * execution.
     */
    public final static class Params {

        public String contentId;
    }
}
