/*
 * Fetches the notification collection from ContentRepository and takes no real input. The Params
 * type exists only to fill the generic parameter of the base class.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.entity.dialogs.NotificationsCollection;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository;

import io.reactivex.Observable;

public class GetNotificationsUseCase extends UseCaseParams<NotificationsCollection, GetNotificationsUseCase.Params> {
    public final ContentRepository contentRepository;

    public GetNotificationsUseCase(ExecutionThread executionThread, PostExecutionThread postExecutionThread, ContentRepository contentRepository) {
        super(executionThread, postExecutionThread);
        this.contentRepository = contentRepository;
    }

    @Override
    public Observable<NotificationsCollection> buildUseCaseObservable(Params params) {
        // params is never read, so the call is the same for every Params value, including null.
        return contentRepository.getNotifications();
    }

    /**
     * This class is empty on purpose, because the request has no arguments.
     */
    public final static class Params {
    }
}
