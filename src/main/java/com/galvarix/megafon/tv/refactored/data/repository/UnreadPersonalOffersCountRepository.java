/*
 * Keeps one replaying stream of the unread personal offer count, fed by both the notifications
 * manager and the metadata manager. The constructor registers an event-bus listener and subscribes
 * to both sources only for registered users and guests with an MSISDN. It also stores the first
 * instance in a static field. Every value from either source goes through
 * updatePersonalOffersCount into a BehaviorSubject, so late subscribers get the latest count. A
 * guest-session event pushes 0 and disposes both subscriptions. A logged-in event re-subscribes
 * whichever one is missing or disposed, then asks the metadata manager to update.
 */
package com.galvarix.megafon.tv.refactored.data.repository;

import com.galvarix.megafon.tv.model.data_manager.MetadataManager;
import com.galvarix.megafon.tv.model.data_manager.NotificationsManager;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.data_manager.UserType;
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.squareup.otto.Subscribe;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

public class UnreadPersonalOffersCountRepository {
    public static UnreadPersonalOffersCountRepository sInstance;
    /**
     * A BehaviorSubject replays only the latest count to each new subscriber, and emits nothing
     * until the first value arrives.
     */
    public final Subject<Integer> updateCountObservable = BehaviorSubject.create();
    public final Object mGlobalEventsObserver = new GlobalEventsSubscriber();
    /**
     * Both are null until their subscribe method runs, which is why the event handler checks for
     * null before it disposes or re-subscribes.
     */
    public Disposable notificationSubscription, metadataSubscription;

    public UnreadPersonalOffersCountRepository(UserProfileManager userProfileManager) {
        // Registration happens whatever the user type is, so a later login event can still start
        // the subscriptions the check below skipped.
        EventBusProvider.getInstance().register(mGlobalEventsObserver);
        if (userProfileManager.getUserType() == UserType.REGISTERED_USER
            || userProfileManager.getUserType() == UserType.GUEST_WITH_MSISDN) {
            subscribeNotificationManager();
            subscribeMetadataManager();
        }
        // Only the first instance constructed is stored here, and later instances never replace
        // it.
        if (sInstance == null) sInstance = this;
    }

    public final void subscribeNotificationManager() {
        notificationSubscription = NotificationsManager.get().getUnreadPersonalOffersObservable()
                .subscribe(this::updatePersonalOffersCount);
    }

    public final void subscribeMetadataManager() {
        metadataSubscription = MetadataManager.get().getUnreadPersonalOffersObservable()
                .subscribe(this::updatePersonalOffersCount);
    }

    /**
     * Both sources call this, and their values are not summed. The most recent emission from
     * either source is the count subscribers see.
     */
    public void updatePersonalOffersCount(int count) {
        updateCountObservable.onNext(count);
    }

    public Observable<Integer> getPersonalOffersCountObservable() {
        return updateCountObservable;
    }

    public class GlobalEventsSubscriber {
        @Subscribe
        public void onUserTypeChanged(UserTypeChangedEvent userTypeChangedEvent) {
            // For example, switching to a guest session makes observers see 0 at once, and then
            // both sources stop feeding the subject. A later login re-subscribes them.
            if (userTypeChangedEvent.isGuestSession()) {
                updateCountObservable.onNext(0);
                if (notificationSubscription != null && !notificationSubscription.isDisposed())
                    notificationSubscription.dispose();
                if (metadataSubscription != null && !metadataSubscription.isDisposed())
                    metadataSubscription.dispose();
            } else if (userTypeChangedEvent.isLoggedIn()) {

                // The subscription is recreated only when it is absent or disposed, so repeated
                // login events do not stack duplicate subscriptions.
                if (notificationSubscription == null || notificationSubscription.isDisposed()) {
                    subscribeNotificationManager();
                }
                if (metadataSubscription == null || metadataSubscription.isDisposed()) {
                    subscribeMetadataManager();
                }
                // This runs after the subscriptions exist, so anything the update emits on the
                // metadata observable reaches this repository.
                MetadataManager.get().update();
            }
        }
    }
}
