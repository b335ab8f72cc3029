/*
 * Loads channel details from ContentRepository by channel id and returns them as the Observable
 * that buildUseCaseObservable requires. This class only delegates.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.entity.content.ChannelDetails;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository;

import io.reactivex.Observable;

public class GetChannelDetailsUseCase extends UseCaseParams<ChannelDetails, GetChannelDetailsUseCase.Params> {

    public final ContentRepository contentRepository;

    public GetChannelDetailsUseCase(ExecutionThread executionThread, PostExecutionThread postExecutionThread, ContentRepository contentRepository) {
        super(executionThread, postExecutionThread);
        this.contentRepository = contentRepository;
    }

    @Override
    public Observable<ChannelDetails> buildUseCaseObservable(Params params) {
        // The repository result is converted with toObservable to match the Observable return
        // type. Anything the repository emits, including errors, passes through unchanged.
        return contentRepository.getChannelDetails(params.channelId).toObservable();
    }

    /**
     * channelId has no default and is not validated here, so a missing id reaches the repository
     * as null.
     */
    public final static class Params {
        public String channelId;
    }
}
