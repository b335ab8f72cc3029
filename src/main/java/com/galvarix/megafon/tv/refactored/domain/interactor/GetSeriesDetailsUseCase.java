/*
 * Loads series details from ContentRepository by series id and returns them as the Observable that
 * buildUseCaseObservable requires. This class only delegates.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.entity.content.SeriesDetails;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository;

import io.reactivex.Observable;

public class GetSeriesDetailsUseCase extends UseCaseParams<SeriesDetails, GetSeriesDetailsUseCase.Params> {
    public final ContentRepository contentRepository;

    public GetSeriesDetailsUseCase(ExecutionThread executionThread, PostExecutionThread postExecutionThread, ContentRepository contentRepository) {
        super(executionThread, postExecutionThread);
        this.contentRepository = contentRepository;
    }

    @Override
    public Observable<SeriesDetails> buildUseCaseObservable(GetSeriesDetailsUseCase.Params params) {
        // The repository result is converted with toObservable to match the Observable return
        // type. Values and errors pass through unchanged.
        return contentRepository.getSeriesDetails(params.seriesId).toObservable();
    }

    /**
     * seriesId has no default and is not checked here, so an unset id reaches the repository as
     * null.
     */
    public final static class Params {
        public String seriesId;
    }
}
