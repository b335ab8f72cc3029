/*
 * Loads TV program details from ContentRepository by program id and returns them as the Observable
 * that buildUseCaseObservable requires. This class only delegates.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.entity.content.ProgramDetails;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository;

import io.reactivex.Observable;

public class GetProgramDetailsUseCase extends UseCaseParams<ProgramDetails, GetProgramDetailsUseCase.Params> {
    public final ContentRepository contentRepository;

    public GetProgramDetailsUseCase(ExecutionThread executionThread, PostExecutionThread postExecutionThread, ContentRepository contentRepository) {
        super(executionThread, postExecutionThread);
        this.contentRepository = contentRepository;
    }

    @Override
    public Observable<ProgramDetails> buildUseCaseObservable(GetProgramDetailsUseCase.Params params) {
        // The repository result is converted with toObservable to match the Observable return
        // type. Values and errors pass through unchanged.
        return contentRepository.getProgramDetails(params.programId).toObservable();
    }

    /**
     * programId has no default and is not checked here, so the caller must set it before
     * execution.
     */
    public final static class Params {
        public String programId;
    }
}
