/*
 * Loads a page of series from the content repository, converts each item into a ContentViewModel,
 * and emits all converted items as one list of entities. Params is immutable and is built through
 * its constructor or forParams.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class LoadSeriesUseCase extends UseCaseParams<List<Entity>, LoadSeriesUseCase.Params> {

    public final ContentRepository contentRepository;

    public LoadSeriesUseCase(ExecutionThread threadExecutor, PostExecutionThread postExecutionThread,
                             ContentRepository contentRepository) {
        super(threadExecutor, postExecutionThread);

        this.contentRepository = contentRepository;
    }

    @Override
    public Observable<List<Entity>> buildUseCaseObservable(Params params) {
        return contentRepository
                .getSeriesList(params.limit, params.offset, params.filter)
                .flatMapIterable(entities -> entities)
                .<Entity>map(ContentViewModel::fromSeriesListResponseItem)
                .toList()
                .toObservable();

    }

    public static final class Params {
        public final int limit;
        public final int offset;
        public final Map<String,String> filter;

        public Params(int limit, int offset, Map<String, String> filter) {
            this.limit = limit;
            this.offset = offset;
            this.filter = filter;
        }
        public static Params forParams(int limit, int offset, Map<String, String> filter) {
            return new Params(limit, offset, filter);
        }
    }
}
