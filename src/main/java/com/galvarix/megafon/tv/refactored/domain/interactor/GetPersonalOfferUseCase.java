/*
 * Fetches one personal offer's content from ContentRepository by offer id. This class only
 * delegates.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.entity.user.PersonalOfferContent;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository;

import io.reactivex.Observable;

public class GetPersonalOfferUseCase extends UseCaseParams<PersonalOfferContent, GetPersonalOfferUseCase.Params> {
    public final ContentRepository contentRepository;

    public GetPersonalOfferUseCase(ExecutionThread executionThread,
                                   PostExecutionThread postExecutionThread,
                                   ContentRepository contentRepository) {
        super(executionThread, postExecutionThread);
        this.contentRepository = contentRepository;
    }

    @Override
    public Observable<PersonalOfferContent> buildUseCaseObservable(Params params) {
        // Unlike the details use cases, the repository already returns an Observable, so no
        // conversion is needed and the stream passes through unchanged.
        return contentRepository.getPersonalOffer(params.id);
    }

    /**
     * id has no default and is not validated, so if it is never assigned, null goes to the
     * repository.
     */
    public final static class Params {
        public String id;
    }
}
