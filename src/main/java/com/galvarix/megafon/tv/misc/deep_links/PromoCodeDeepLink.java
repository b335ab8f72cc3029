/*
 * Opens promo code entry prefilled with the q query parameter, which is null when the link has
 * none. Every user type except PURE_GUEST may open it.
 */
package com.galvarix.megafon.tv.misc.deep_links;

import com.galvarix.megafon.tv.model.data_manager.UserType;

public class PromoCodeDeepLink extends DeepLink {
    public String mPrefilledValue;

    public PromoCodeDeepLink(String mPrefilledValue) {
        this.mPrefilledValue = mPrefilledValue;
    }

    public String getPrefilledValue() {
        return mPrefilledValue;
    }

    @Override
    public DeepLinkScreenType getType() {
        return DeepLinkScreenType.PromoCode;
    }

    @Override
    public boolean availableForUserType(UserType userType) {
        return userType != UserType.PURE_GUEST;
    }

}
