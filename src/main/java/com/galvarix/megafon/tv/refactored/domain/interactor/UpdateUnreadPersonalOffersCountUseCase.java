/*
 * Derives the unread personal offers count from the notifications collection that
 * GetNotificationsUseCase produces, emitting one Integer for each collection that use case emits.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.utils.Preconditions;

import io.reactivex.Observable;

public class UpdateUnreadPersonalOffersCountUseCase
        extends UseCaseParams<Integer, UpdateUnreadPersonalOffersCountUseCase.Params> {

    public static final class Params {}

    public final GetNotificationsUseCase notificationsUseCase;

    public UpdateUnreadPersonalOffersCountUseCase(ExecutionThread executionThread,
                                                  PostExecutionThread postExecutionThread,
                                                  GetNotificationsUseCase notificationsUseCase) {
        super(executionThread, postExecutionThread);
        this.notificationsUseCase = notificationsUseCase;
    }

    @Override
    public Observable<Integer> buildUseCaseObservable(
            Params params) {
        // Calls buildUseCaseObservable instead of execute, so the inner stream gets no schedulers
        // of its own; this use case's execute applies them once to the whole chain.
        return notificationsUseCase
                .buildUseCaseObservable(new GetNotificationsUseCase.Params())
                .flatMap(notificationsCollection -> {
                    // A null collection throws here, and flatMap turns the exception into onError
                    // for the subscriber.
                    Preconditions.checkNotNull(notificationsCollection);
                    return Observable.just(notificationsCollection.getUnreadOffers());
                });
    }
}
