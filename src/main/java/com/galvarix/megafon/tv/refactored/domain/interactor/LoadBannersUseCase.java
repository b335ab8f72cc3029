/*
 * Loads the slider banners for one screen from ContentRepository and holds the result back until
 * the metadata manager signals an update. ensureMetaInfo is called before the stream is built.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.data_manager.MetadataManager;
import com.galvarix.megafon.tv.model.entity.BannerItem;
import com.galvarix.megafon.tv.model.entity.BannerScreen;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository;

import io.reactivex.Observable;

import java.util.List;

public class LoadBannersUseCase extends UseCaseParams<List<BannerItem>, LoadBannersUseCase.Params> {
    public final ContentRepository contentRepository;

    public LoadBannersUseCase(ExecutionThread executionThread, PostExecutionThread postExecutionThread, ContentRepository contentRepository) {
        super(executionThread, postExecutionThread);
        this.contentRepository = contentRepository;
    }

    @Override
    public Observable<List<BannerItem>> buildUseCaseObservable(Params params) {
        /*
         * Banners are emitted only after the next metadata update.
         */
        MetadataManager.get().ensureMetaInfo();
        // zipWith pairs each banner list with an item from the other source, and that source
        // supplies only one item. So at most one list is emitted, and any later banner emissions
        // are dropped. The unit value is discarded. If metadataUpdateSubject completes without an
        // item, firstOrError produces an error.
        return contentRepository.getSliderBanners(params.bannerScreen)
                .zipWith(
                        MetadataManager.get().metadataUpdateSubject.firstOrError().toObservable(),
                        (list, unit) -> list
                );
    }

    /**
     * bannerScreen has no default and is passed unchanged to getSliderBanners, so the caller must
     * set it before execution.
     */
    public final static class Params {
        public BannerScreen bannerScreen;
    }
}
