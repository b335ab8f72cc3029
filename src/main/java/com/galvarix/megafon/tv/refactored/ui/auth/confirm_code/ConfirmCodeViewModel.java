/*
 * Runs the send and resend use cases and the two countdown timers for the confirmation dialog,
 * publishing each outcome through LiveData the fragment observes. Each job is registered with
 * BaseViewModel under a string task id, and a countdown is stopped by cancelling that same id.
 * Send results arrive as Either with no payload, and resend results carry the new
 * ConfirmationContext.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.confirm_code;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galvarix.megafon.tv.model.entity.user.ConfirmationContext;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.interactor.ResendConfirmationCodeUseCase;
import com.galvarix.megafon.tv.refactored.domain.interactor.SendConfirmationCodeUseCase;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.Either;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.Irrelevant;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.SimpleDisposableObserver;
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class ConfirmCodeViewModel extends BaseViewModel {

    public final SendConfirmationCodeUseCase sendConfirmationCodeUseCase;
    public final ResendConfirmationCodeUseCase resendConfirmationCodeUseCase;

    public final ExecutionThread executionThread;
    public final PostExecutionThread postExecutionThread;

    /**
     * Counts down the seconds until the current code expires; it reaches 0 on the last tick.
     */
    public final MutableLiveData<Long> codeLifetimeCountdownSecondsLive = new MutableLiveData<>();
    /**
     * Counts down the seconds until another code may be requested.
     */
    public final MutableLiveData<Long> resentCountdownSecondsLive = new MutableLiveData<>();
    public final MutableLiveData<Either<Irrelevant>> sendCodeLive = new MutableLiveData<>();
    public final MutableLiveData<Either<ConfirmationContext>> resendCodeLive = new MutableLiveData<>();

    public ConfirmCodeViewModel(ExecutionThread executionThread,
                                PostExecutionThread postExecutionThread,
                                SendConfirmationCodeUseCase sendConfirmationCodeUseCase,
                                ResendConfirmationCodeUseCase resendConfirmationCodeUseCase) {
        this.sendConfirmationCodeUseCase = sendConfirmationCodeUseCase;
        this.resendConfirmationCodeUseCase = resendConfirmationCodeUseCase;
        this.executionThread = executionThread;
        this.postExecutionThread = postExecutionThread;
    }

    public void startCodeLifetimeCountdown(long duration) {
        // The id must stay equal to the one used in stopCodeLifetimeCountdown, or cancelling would
        // miss the running timer.
        startCountdown("codeLifetimeCountdown", duration, codeLifetimeCountdownSecondsLive);
    }

    public void stopCodeLifetimeCountdown() {
        cancel("codeLifetimeCountdown");
    }

    public void startResentCountdown(int duration) {
        startCountdown("resentCountdown", duration, resentCountdownSecondsLive);
    }

    public void sendCode(SendConfirmationCodeUseCase.ConfirmationType confirmationType,
                         String code) {

        addTaskWithProgress("sendCode",
                sendConfirmationCodeUseCase.execute(SendConfirmationCodeUseCase.Params.forParams(confirmationType, code)),
                sendCodeLive);
    }

    public void resendCode(SendConfirmationCodeUseCase.ConfirmationType type,
                           ConfirmationContext newContext,
                           boolean isOnlyMsisdnAuth) {
        addTaskWithProgress("resendCode",
                resendConfirmationCodeUseCase.execute(ResendConfirmationCodeUseCase.Params.forParams(type, newContext, isOnlyMsisdnAuth)),
                resendCodeLive);
    }

    public LiveData<Either<Irrelevant>> getSendCodeLive() {
        return sendCodeLive;
    }

    public LiveData<Either<ConfirmationContext>> getResendCodeLive() {
        return resendCodeLive;
    }

    public LiveData<Long> getCodeLifetimeCountdownSecondsLive() {
        return codeLifetimeCountdownSecondsLive;
    }

    public LiveData<Long> getResentCountdownSecondsLive() {
        return resentCountdownSecondsLive;
    }

    /**
     * intervalRange emits 0 to seconds - 1, with the first value at once and then one per second.
     * Publishing seconds - 1 - n turns that into a countdown; for example, seconds = 3 publishes
     * 2, 1 and 0 over two seconds. A count of zero emits nothing, and a negative count makes
     * intervalRange throw.
     */
    public final void startCountdown(String taskId, long seconds, MutableLiveData<Long> output) {
        addTask(taskId,
                Observable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
                        .subscribeOn(executionThread.getScheduler())
                        .observeOn(postExecutionThread.getScheduler()),
                new SimpleDisposableObserver<Long>() {

                    @Override
                    public void onNext(Long n) {
                        // LiveData.setValue must run on the main thread, so the post-execution
                        // scheduler used above has to deliver there.
                        output.setValue(seconds - 1 - n);
                    }
                });
    }
}
