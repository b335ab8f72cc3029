/*
 * Loads the collections for a target screen from the content repository and puts them into one
 * list of entities. When the response also carries a promotional personal offer, the offer is
 * inserted into that list at the slot its one-based position names.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.refactored.data.bmp.entity.PromoPersonalOffer;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class LoadCollectionsUseCase extends UseCaseParams<List<Entity>, LoadCollectionsUseCase.Params> {

    public final ContentRepository contentRepository;

    public LoadCollectionsUseCase(ExecutionThread threadExecutor, PostExecutionThread postExecutionThread, ContentRepository contentRepository) {
        super(threadExecutor, postExecutionThread);
        this.contentRepository = contentRepository;
    }

    @Override
    public Observable<List<Entity>> buildUseCaseObservable(Params params) {
        return contentRepository
                .loadCollections(params.targetScreen, 18, false, null)
                .map(screenCollectionsResponse -> {
                    // The collections are copied into a new ArrayList so the insert below works on
                    // a list this method owns and can change.
                    List<Entity> entities = new ArrayList<>(screenCollectionsResponse.getCollections());
                    PromoPersonalOffer promoPersonalOffer = screenCollectionsResponse.getPromoPersonalOffer();
                    if (promoPersonalOffer != null) {
                        // The position counts from one: 1 puts the offer first, and 3 puts it
                        // after two collections. A position below 1 or above the list size plus
                        // one makes add throw IndexOutOfBoundsException, which the map operator
                        // turns into an error on the stream.
                        entities.add(promoPersonalOffer.getPosition() - 1, promoPersonalOffer);
                    }
                    return entities;
                });
    }

    public static final class Params {
        public String targetScreen;
    }
}
