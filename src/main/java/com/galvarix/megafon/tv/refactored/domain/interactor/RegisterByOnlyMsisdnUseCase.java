/*
 * Starts registration by phone number alone: the msisdn from Params is wrapped in login
 * credentials and sent through the content repository. The Retrofit Response is passed on
 * unchanged, so subscribers see the HTTP status and read the body themselves.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.model.entity.user.RegistrationOnlyMsisdnConfirmationContext;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository;
import com.galvarix.megafon.tv.rest.bmp.request_body.MsisdnLoginCredentials;

import io.reactivex.Observable;

import retrofit2.Response;

public class RegisterByOnlyMsisdnUseCase extends UseCaseParams<Response<RegistrationOnlyMsisdnConfirmationContext>,
        RegisterByOnlyMsisdnUseCase.Params> {

    public final ContentRepository contentRepository;

    public RegisterByOnlyMsisdnUseCase(ExecutionThread threadExecutor, PostExecutionThread postExecutionThread, ContentRepository contentRepository) {
        super(threadExecutor, postExecutionThread);
        this.contentRepository = contentRepository;
    }

    @Override
    public Observable<Response<RegistrationOnlyMsisdnConfirmationContext>> buildUseCaseObservable(Params params) {
        // The second credential argument is null; ResendConfirmationCodeUseCase makes the same
        // repository call on its phone-only path.
        return contentRepository.registerMsisdnOnly(new MsisdnLoginCredentials(params.msisdn, null));

    }

    public static final class Params {
        /**
         * This public mutable field is the only input; the caller sets it before the use case
         * runs.
         */
        public String msisdn;
    }
}
