/*
 * Loads movie details from ContentRepository by movie id and returns them as the Observable that
 * buildUseCaseObservable requires. This class only delegates.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.entity.content.MovieDetails;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository;

import io.reactivex.Observable;

public class GetMovieDetailsUseCase extends UseCaseParams<MovieDetails, GetMovieDetailsUseCase.Params> {
    public final ContentRepository contentRepository;

    public GetMovieDetailsUseCase(ExecutionThread executionThread, PostExecutionThread postExecutionThread, ContentRepository contentRepository) {
        super(executionThread, postExecutionThread);
        this.contentRepository = contentRepository;
    }

    @Override
    public Observable<MovieDetails> buildUseCaseObservable(GetMovieDetailsUseCase.Params params) {
        // The repository result is converted with toObservable to match the Observable return
        // type. Its values and errors pass through unchanged.
        return contentRepository.getMovieDetails(params.movieId).toObservable();
    }

    /**
     * movieId has no default and is not validated here, so if it is never set, null goes to the
     * repository.
     */
    public final static class Params {
        public String movieId;
    }
}
