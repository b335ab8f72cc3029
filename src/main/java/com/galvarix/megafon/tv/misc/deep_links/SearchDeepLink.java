/*
 * Opens search prefilled with the q parameter, which is null when absent. It does not override
 * availableForUserType, so DeepLink's own rule applies.
 */
package com.galvarix.megafon.tv.misc.deep_links;

public class SearchDeepLink extends DeepLink {
    public String mPrefilledValue;

    public SearchDeepLink(String mPrefilledValue) {
        this.mPrefilledValue = mPrefilledValue;
    }

    public String getPrefilledValue() {
        return mPrefilledValue;
    }

    @Override
    public DeepLinkScreenType getType() {
        return DeepLinkScreenType.Search;
    }
}
