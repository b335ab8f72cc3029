/*
 * Holds the state of the password login dialog: the result of a login request and a retry
 * countdown, both exposed only as read-only LiveData. loginPassword runs the login use case
 * through the base task helper with progress and delivers its result to passwordLoginLive.
 * startRetryCountdown emits one value per second, counting down from seconds minus one to zero.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.password.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galvarix.megafon.tv.refactored.domain.interactor.PasswordLoginUseCase;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.Either;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.Irrelevant;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.SimpleDisposableObserver;
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PasswordLoginViewModel extends BaseViewModel {

    public final MutableLiveData<Either<Irrelevant>> passwordLoginLive = new MutableLiveData<>();
    public final MutableLiveData<Long> retryCountdownLive = new MutableLiveData<>();

    public final PasswordLoginUseCase passwordLoginUseCase;

    public PasswordLoginViewModel(PasswordLoginUseCase passwordLoginUseCase) {
        this.passwordLoginUseCase = passwordLoginUseCase;
    }

    public void loginPassword(String login, String password) {
        addTaskWithProgress("loginPassword", passwordLoginUseCase.execute(PasswordLoginUseCase.Params.forParams(login, password)), passwordLoginLive);
    }

    /**
     * Example: seconds = 3 makes intervalRange emit 0, 1 and 2, the first at once and then one per
     * second, so 2, 1 and 0 are posted. With seconds = 0 nothing is emitted and the last countdown
     * value stays. Ticks run on the io scheduler and are observed on the main thread.
     */
    public void startRetryCountdown(int seconds) {
        addTask("retryCountdown",
                Observable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                new SimpleDisposableObserver<Long>() {
                    @Override
                    public void onNext(Long passed) {
                        // The last tick posts 0, which is the value the dialog's isInputValid
                        // waits for before re-enabling proceed.
                        retryCountdownLive.postValue(seconds - 1 - passed);
                    }
                });
    }

    public LiveData<Either<Irrelevant>> getPasswordLoginLive() {
        return passwordLoginLive;
    }

    public LiveData<Long> getRetryCountdownLive() {
        return retryCountdownLive;
    }

}
