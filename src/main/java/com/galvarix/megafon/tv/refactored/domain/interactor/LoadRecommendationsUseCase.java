/*
 * Passes the limit, offset, filter map and referrer value from Params straight to the content
 * repository and returns its Observable unchanged, with no mapping step. Scheduling is left to the
 * UseCaseParams base, which the constructor gives both thread objects.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.entity.RecommendationsList;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository;

import io.reactivex.Observable;

import java.util.Map;

/**
 * This UseCase loads a page of recommendations.
 */
public class LoadRecommendationsUseCase extends UseCaseParams<RecommendationsList, LoadRecommendationsUseCase.Params> {

    public final ContentRepository contentRepository;

    public LoadRecommendationsUseCase(ExecutionThread threadExecutor, PostExecutionThread postExecutionThread,
                                      ContentRepository contentRepository) {
        super(threadExecutor, postExecutionThread);

        this.contentRepository = contentRepository;
    }


    @Override
    public Observable<RecommendationsList> buildUseCaseObservable(Params params) {
        return contentRepository.getRecommendations(
                params.limit, params.offset, params.filter, params.referrerParam);
    }

    public static final class Params {
        /**
         * Like the other fields it is public and mutable; as a String field it stays null unless
         * the caller sets it.
         */
        public String referrerParam;
        public int limit;
        public int offset;
        public Map<String,String> filter;

    }
}
