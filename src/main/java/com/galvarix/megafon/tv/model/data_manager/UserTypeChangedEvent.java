/*
 * Bus event for a change in user type, carrying the auth context involved, which may be null. The
 * type itself is not stored.
 */
package com.galvarix.megafon.tv.model.data_manager;

import com.galvarix.megafon.tv.model.entity.user.HouseholdAuthContext;

public class UserTypeChangedEvent {
    public final HouseholdAuthContext mAuthContext;

    public UserTypeChangedEvent(HouseholdAuthContext authContext) {
        mAuthContext = authContext;
    }

    public HouseholdAuthContext getAuthContext() {
        return mAuthContext;
    }

    /**
     * Read from the manager when called, so a late handler sees the type as it is then.
     */
    public UserType getUserType() {
        return UserProfileManager.get().getUserType();
    }

    public boolean isLoggedIn() {
        return getUserType() == UserType.REGISTERED_USER;
    }

    public boolean isGuestSession() {
        return !isLoggedIn();
    }
}
