/*
 * Requests a page of movies from the content repository using the limit, offset and filter map
 * from Params, and re-emits the movies of each response as a list of entities. Params fields are
 * public and mutable, so the caller fills them in before passing the object.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoadMoviesUseCase extends UseCaseParams<List<Entity>, LoadMoviesUseCase.Params> {

    public final ContentRepository contentRepository;

    public LoadMoviesUseCase(ExecutionThread threadExecutor, PostExecutionThread postExecutionThread,
                             ContentRepository contentRepository) {
        super(threadExecutor, postExecutionThread);
        this.contentRepository = contentRepository;
    }

    @Override
    public Observable<List<Entity>> buildUseCaseObservable(Params params) {
        return contentRepository
                .getMoviesList(params.limit, params.offset, params.filter)
                .map(moviesList -> (List<Entity>) new ArrayList<Entity>(moviesList.getMovies()));
    }


    public static final class Params {
        public int limit;
        public int offset;
        public Map<String,String> filter;
    }
}
