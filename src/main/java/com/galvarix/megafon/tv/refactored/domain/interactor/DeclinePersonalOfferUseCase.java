/*
 * Declines a personal offer by passing its id and decline reason to ContentRepository, and emits
 * the Response, which has a Void body. This class only delegates, so any retry or error mapping
 * comes from the repository.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository;

import io.reactivex.Observable;

import retrofit2.Response;

public class DeclinePersonalOfferUseCase extends UseCaseParams<Response<Void>, DeclinePersonalOfferUseCase.Params> {
    public final ContentRepository contentRepository;

    public DeclinePersonalOfferUseCase(ExecutionThread executionThread, PostExecutionThread postExecutionThread, ContentRepository contentRepository) {
        super(executionThread, postExecutionThread);
        this.contentRepository = contentRepository;
    }

    @Override
    public Observable<Response<Void>> buildUseCaseObservable(Params params) {
        return contentRepository.declinePersonalOffer(params.id, params.declineReason);
    }

    /**
     * The fields are mutable and have no defaults, so the caller must set them before execution.
     * declineReason is passed on as an untyped Object.
     */
    public final static class Params {
        public String id;
        public Object declineReason;
    }
}
