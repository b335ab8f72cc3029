/*
 * Loads the TV viewing history once, when the view model is built, and publishes each result or
 * failure through one LiveData holder that the screen observes. Success and failure arrive in the
 * same stream as an Either wrapping an Optional collection, so observers check which case they
 * have before reading any data.
 */
package com.galvarix.megafon.tv.app.main.fragment.tv_history;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.galvarix.megafon.tv.model.entity.ContentCollection;
import com.galvarix.megafon.tv.refactored.domain.interactor.GetTVHistoryCollectionUseCase;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.Either;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.SimpleDisposableObserver;
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel;
import com.galvarix.megafon.tv.utils.Optional;

import timber.log.Timber;

public class TVHistoryViewModel extends BaseViewModel {
    public final GetTVHistoryCollectionUseCase getTVHistoryUseCase;
    public MediatorLiveData<Either<Optional<ContentCollection>>> historyItemsLive = new MediatorLiveData<>();

    public TVHistoryViewModel(GetTVHistoryCollectionUseCase getTVHistoryUseCase) {
        this.getTVHistoryUseCase = getTVHistoryUseCase;
        loadHistory();
    }

    public void loadHistory() {
        // Runs the use case as a task registered with the base view model under this name.
        // LiveData.setValue must run on the main thread, so results are expected to arrive there.
        addTask("loadHistory", getTVHistoryUseCase.execute(GetTVHistoryCollectionUseCase.Params.forParams()), new SimpleDisposableObserver<Optional<ContentCollection>>(){
            @Override
            public void onNext(Optional<ContentCollection> historyItems) {
                historyItemsLive.setValue(Either.success(historyItems));
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Can't load tv history");
                // Errors reach observers as an error value instead of leaving the holder
                // unchanged.
                historyItemsLive.setValue(Either.error(e));
            }
        });
    }

    /**
     * Exposes the mutable holder under the read-only LiveData type.
     */
    public LiveData<Either<Optional<ContentCollection>>> getHistoryItemsLive() {
        return historyItemsLive;
    }
}
