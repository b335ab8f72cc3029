/*
 * Builds a stream that loads one collection's details through the content repository, using the
 * identifier or alias, referrer screen, scroll limit, page size and offset held by the nested
 * Params. The repository result is turned into an Observable so it matches the return type
 * required by the UseCaseParams base, which also receives the two thread objects.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.entity.ContentCollection;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository;

import io.reactivex.Observable;

public class LoadCollectionDetailsUseCase extends UseCaseParams<ContentCollection, LoadCollectionDetailsUseCase.Params> {

    public final ContentRepository bmpRepository;

    public LoadCollectionDetailsUseCase(ExecutionThread threadExecutor, PostExecutionThread postExecutionThread, ContentRepository bmpRepository) {
        super(threadExecutor, postExecutionThread);
        this.bmpRepository = bmpRepository;
    }

    @Override
    public Observable<ContentCollection> buildUseCaseObservable(Params params) {
        // The last two repository arguments are passed as null on every call, so callers cannot
        // set them through Params.
        return bmpRepository.loadCollectionDetails(
                params.collectionIdOrAlias, params.referrerScreen, params.scrollLimit, params.pageSize, params.offset, null, null
        ).toObservable();
    }

    public static final class Params {
        public final String collectionIdOrAlias;
        public final String referrerScreen;
        /**
         * This is a boxed Integer, unlike pageSize and offset, so it can carry null through to the
         * repository.
         */
        public final Integer scrollLimit;
        public final int pageSize;
        public final int offset;

        public Params(String collectionIdOrAlias, String referrerScreen, Integer scrollLimit, int pageSize, int offset) {
            this.collectionIdOrAlias = collectionIdOrAlias;
            this.referrerScreen = referrerScreen;
            this.scrollLimit = scrollLimit;
            this.pageSize = pageSize;
            this.offset = offset;
        }

        public static Params forParams(String collectionIdOrAlias, String referrerScreen, Integer scrollLimit, int pageSize, int offset) {
            return new Params(collectionIdOrAlias, referrerScreen, scrollLimit, pageSize, offset);
        }
    }
}
