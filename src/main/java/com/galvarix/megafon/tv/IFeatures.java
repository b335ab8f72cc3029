/*
 * Declares the feature switches the registered application answers. Several return boxed Boolean,
 * which can be null and then throws when unboxed. Mixed EST support and history of new episodes
 * default to true.
 */
package com.galvarix.megafon.tv;

public interface IFeatures {
    enum TransparentAuthStatus {
        Enabled,
        Disabled,
        NotSupported
    }

    TransparentAuthStatus getTransparentAuthStatus();

    /**
     * Both Disabled and NotSupported give false.
     */
    default boolean isWantTransparentAuth() {
        return getTransparentAuthStatus() == TransparentAuthStatus.Enabled;
    }

    Boolean isEpisodesInCollections();

    boolean isExternalSubscriptionSupported();

    Boolean isLandingPurchase();

    Boolean isNewCheckoutSupported();

    Boolean isAuthLimitErrorSupported();

    default Boolean isMixedEstSupported() {
        return true;
    }

    Boolean isSport();

    default Boolean isHistoryNewEpisode() {
        return true;
    }

    boolean isGooglePlay();

    Boolean isYota();
}
