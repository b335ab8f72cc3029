/*
 * Loads the "tv" collections from ContentRepository and extracts the single history collection,
 * wrapped in an Optional so that its absence is a normal value rather than an error. Each response
 * from the repository maps to exactly one Optional.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.entity.CollectionStyle;
import com.galvarix.megafon.tv.model.entity.ContentCollection;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository;
import com.galvarix.megafon.tv.utils.Optional;

import io.reactivex.Observable;

public class GetTVHistoryCollectionUseCase extends UseCaseParams<Optional<ContentCollection>, GetTVHistoryCollectionUseCase.Params> {

    public final ContentRepository contentRepository;

    public GetTVHistoryCollectionUseCase(ExecutionThread executionThread, PostExecutionThread postExecutionThread, ContentRepository contentRepository) {
        super(executionThread, postExecutionThread);
        this.contentRepository = contentRepository;
    }

    @Override
    public Observable<Optional<ContentCollection>> buildUseCaseObservable(Params params) {
        // The arguments are fixed and params is never read, so every call makes the same request.
        return contentRepository.loadCollections("tv", 0, false, null).map(
                response -> {
                    // This returns the first collection whose style is history_collection. For
                    // example, with styles [A, history_collection, history_collection], the second
                    // entry is returned. If no entry matches, or the list is empty, the result is
                    // Optional.empty().
                    for (ContentCollection collection : response.getCollections()) {
                        if (collection.getStyle() == CollectionStyle.history_collection)
                            return Optional.of(collection);
                    }
                    return Optional.empty();
                }
        );
    }

    /**
     * Params carries no data. forParams exists so callers can build it the same way they build the
     * other use cases' Params.
     */
    public final static class Params {
        public static Params forParams() {
            return new Params();
        }
    }
}
