/*
 * View model that exposes the count of unread personal offers as LiveData for profile screens.
 * Refreshing and reading are separate calls. updateUnreadCountPersonalOffers asks the interactor
 * to refresh, and unreadCountPersonalOffersWasUpdated fetches the count and publishes it to
 * observers.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.base;

import androidx.lifecycle.MutableLiveData;

import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.SimpleDisposableObserver;
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel;

public class ProfileBaseViewModel extends BaseViewModel {

    public final MutableLiveData<Integer> unreadCountPersonalOffersLive = new MutableLiveData<>();

    public final PersonalOffersInteractor interactor;

    public ProfileBaseViewModel(PersonalOffersInteractor interactor) {
        this.interactor = interactor;
    }

    public void updateUnreadCountPersonalOffers() {
        // Subscribes without an observer and keeps no disposable, so nothing here reads the result
        // of the refresh.
        interactor.updateUnreadCountPersonalOffers().subscribe();
    }

    public void unreadCountPersonalOffersWasUpdated() {
        // The fetch is handed to the base class's addTask under a name, together with the observer
        // that receives the count.
        addTask("getUnreadPersonalOffersCount",
                interactor.getUnreadPersonalOffersCount(),
                new SimpleDisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer unreadCount) {
                        // LiveData.setValue must run on the main thread, so this depends on the
                        // observable delivering its items there.
                        unreadCountPersonalOffersLive.setValue(unreadCount);
                    }
                });
    }

    public MutableLiveData<Integer> getUnreadCountPersonalOffersLive() {
        return unreadCountPersonalOffersLive;
    }
}
