/*
 * Counts application launches in persisted Settings and decides when to offer the rate-application
 * dialog. Each launch stores the current build version, a total counter and a counter of launches
 * made while registered for this build. A first launch or a build change sets appUpdated and
 * restarts the registered counter. checkShowRateApplicationPopup emits on a subject after a delay
 * when the conditions hold.
 */
package com.galvarix.megafon.tv.model.data_manager;

import com.galvarix.megafon.tv.Settings;
import com.galvarix.megafon.tv.model.entity.LaunchApplicationInfo;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.Irrelevant;
import com.galvarix.megafon.tv.settings.OneShotEvent;
import com.galvarix.megafon.tv.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

public class LaunchApplicationManager {

    public static LaunchApplicationManager instance;
    /**
     * Cached copy of the stored record, re-read after every save so it matches Settings.
     */
    private LaunchApplicationInfo launchApplicationInfo = null;
    public final Subject<Irrelevant> showRateApplicationDialog = PublishSubject.create();
    public boolean appUpdated = false;

    public static LaunchApplicationManager get() {
        if (instance == null) {
            instance = new LaunchApplicationManager();
        }
        return instance;
    }

    public void increaseLaunchCounter() {
        LaunchApplicationInfo applicationInfo = Settings.get().getLaunchApplicationInfo();
        if (applicationInfo == null){
            appUpdated = true;
            saveLaunchApplicationInfo(1, isLoggedInUser() ? 1 : 0);
        } else if (!applicationInfo.getBuildVersion().equals(AppUtils.getBuildVersion())) {
            appUpdated = true;
            saveLaunchApplicationInfo(applicationInfo.getTotalCounter() + 1, isLoggedInUser() ? 1 : 0);
        } else {
            // Example: same build, total 7, registered counter 4, registered user → total 8,
            // registered counter 5.
            saveLaunchApplicationInfo(applicationInfo.getTotalCounter() + 1, isLoggedInUser() ? applicationInfo.getAuthVersionCounter() + 1 : applicationInfo.getAuthVersionCounter());
        }
        launchApplicationInfo = Settings.get().getLaunchApplicationInfo();
    }

    public void resetLaunchCounter(){
        saveLaunchApplicationInfo(0, 0);
        launchApplicationInfo = Settings.get().getLaunchApplicationInfo();
    }

    public LaunchApplicationInfo getLaunchApplicationInfo() {
        if (launchApplicationInfo == null){
            launchApplicationInfo = Settings.get().getLaunchApplicationInfo();
        }
        return launchApplicationInfo;
    }

    public final void saveLaunchApplicationInfo(int totalCounter, int authVersionCounter) {
        Settings.get().saveLaunchApplicationInfo(new LaunchApplicationInfo.Builder()
                .withBuildVersion(AppUtils.getBuildVersion())
                .withTotalCounter(totalCounter)
                .withAuthVersionCounter(authVersionCounter)
                .create());
    }

    public boolean isAppUpdated() {
        return appUpdated;
    }

    public void checkShowRateApplicationPopup(int delay){
        // RxJava's delay runs on the computation scheduler by default, so the subject emits off
        // the caller's thread.
        Observable.just(Irrelevant.INSTANCE).delay(delay, TimeUnit.SECONDS).subscribe(irrelevant -> {
            // More than 4 means at least five registered launches of this build; guests and an
            // already-shown popup suppress it.
            if (getLaunchApplicationInfo().getAuthVersionCounter() > 4 && isLoggedInUser() && !OneShotEvent.RateApplicationPopupShown.isOccurred()) {
                showRateApplicationDialog.onNext(Irrelevant.INSTANCE);
            }
        });
    }

    public Subject<Irrelevant> getShowRateApplicationDialog() {
        return showRateApplicationDialog;
    }

    public final boolean isLoggedInUser() {
        return UserProfileManager.get().getUserType() == UserType.REGISTERED_USER;
    }
}
