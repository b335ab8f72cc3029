/*
 * Opens a personal offer, optionally a specific one whose id comes from the second menu segment.
 * It is refused only for PURE_GUEST, so every other user type may open it.
 */
package com.galvarix.megafon.tv.misc.deep_links;

import com.galvarix.megafon.tv.model.data_manager.UserType;

public class PersonalOfferDeepLink extends DeepLink {
    public String id;

    @Override
    public DeepLinkScreenType getType() {
        return DeepLinkScreenType.PersonalOffer;
    }

    @Override
    public boolean availableForUserType(UserType userType) {
        return userType != UserType.PURE_GUEST;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
