/*
 * Loads history collections from the history repository and emits them as a list of entities; the
 * nested Params carries no data, and forParams only creates an empty instance.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.repository.IHistoryRepository;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class LoadHistoryCollectionsUseCase extends UseCaseParams<List<Entity>, LoadHistoryCollectionsUseCase.Params> {

    public final IHistoryRepository historyRepository;

    public LoadHistoryCollectionsUseCase(ExecutionThread threadExecutor, PostExecutionThread postExecutionThread,
                                         IHistoryRepository contentHistoryRepository) {
        super(threadExecutor, postExecutionThread);
        this.historyRepository = contentHistoryRepository;
    }

    @Override
    public Observable<List<Entity>> buildUseCaseObservable(Params params) {
        return historyRepository
                .loadHistoryCollections(18)
                .map(screenCollectionsResponse -> (List<Entity>) new ArrayList<Entity>(screenCollectionsResponse.getCollections()));
    }

    public static final class Params {
        public static LoadHistoryCollectionsUseCase.Params forParams() {
            return new LoadHistoryCollectionsUseCase.Params();
        }
    }
}
