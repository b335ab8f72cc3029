/*
 * Assembles the boolean feature flags a device reports to the service, as a map from wire key to
 * value. makeFeatureFlags starts a builder with a fixed set of keys, some forced to true and
 * others read from IFeatures. Callers may then add promotion keys, overwrite transparent auth, or
 * merge another builder through updateFlags before build hands back the map. Every write lands in
 * the one mFlags map, and a later write to a key replaces the earlier value.
 */
package com.galvarix.megafon.tv.rest.bmp.request_body;

import com.galvarix.megafon.tv.IFeatures;
import com.galvarix.megafon.tv.model.entity.user.PromotionId;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class DeviceFlagsBuilder {

    /**
     * Wire keys for the flags; each private setter below writes exactly one of these keys through
     * setFlag.
     */
    private static final String FLAG_AGE_CHECK_POPUP = "check_age";
    private static final String FLAG_AUTH_LIMIT_ERROR = "auth_limit_error";
    private static final String FLAG_CARD_PROMOCODES = "bankcard_promocodes";
    private static final String FLAG_COLLECTION_GROUP = "collection_group";
    private static final String FLAG_DISCOUNT_MOVIES = "discount_films";
    private static final String FLAG_EXTERNAL_MAILRU = "subse_mailru";
    private static final String FLAG_FISCAL_RECEIPTS = "fiscal_receipt";
    private static final String FLAG_LIKES_DISLIKES = "likes_dislikes";
    private static final String FLAG_MIXED_EST = "mixed_est";
    private static final String FLAG_HISTORY_NEW_EPISODE = "history_new_episode";
    private static final String FLAG_INTERESTED_IN_TNB_AMEDIA = "want_tnb_amediateka";
    private static final String FLAG_NEW_NOTIFICATION_BODY = "slider_notification";
    private static final String FLAG_PACKAGES_IN_COLLECTIONS = "group_package_in_collections";
    private static final String FLAG_PERSONAL_OFFERS = "personal_offers";
    private static final String FLAG_RECOMMENDATONS_ON_MAIN_SCREEN = "mainpage_rcmd";
    private static final String FLAG_SERIES_RECOMMENDATIONS = "series_recommendations";
    private static final String FLAG_SPORT = "sport";
    private static final String FLAG_VALVORO_TV = "valvoro_tv";
    private static final String FLAG_WANT_TRANSPARENT_AUTH = "want_transparent_auth";
    private static final String FLAG_WITH_PUSH_ID = "with_push_id";
    private static final String FLAG_LANDING_PURCHASE = "purchase_through_landing";
    private static final String FLAG_COLLECTIONS_SHOW_CHANNEL = "collections_show_channel";
    private static final String FLAG_GROUP_PACKAGE_PAGING = "group_packages_paging";
    private static final String FLAG_HISTORY = "history";
    private static final String FLAG_CHECKOUT = "checkout";
    private static final String FLAG_EPISODES_IN_COLLECTIONS = "collections_show_episode";
    private static final String FLAG_YOTA_TV = "yota_tv";
    /**
     * Flag key to value; being a HashMap, the order of keys in the built map is unspecified.
     */
    private final Map<String, Boolean> mFlags = new HashMap<>();

    /**
     * Sets 26 of the 27 key constants: 16 to a literal true and 10 from initialFeatures, which
     * must not be null since its getters are called directly; the want_tnb_amediateka key is left
     * for setInterestedInTnbAmedia. No key repeats in the chain, so its order does not change the
     * result.
     */
    public static DeviceFlagsBuilder makeFeatureFlags(IFeatures initialFeatures) {
        return new DeviceFlagsBuilder()
                .setWantTransparentAuth(initialFeatures.isWantTransparentAuth())
                .setCardPromocodes(true)
                .setSeriesRecommendations(true)
                .setPackagesInCollections(true)
                .setDiscountMovies(true)
                .setRecommendationsOnMainScreen(true)
                .setPersonalOffers(true)
                .setCollectionGroup(true)
                .setAgeCheckPopup(true)
                .setFiscalReceipts(true)
                .setNewNotificationBody(true)
                .setHistory(true)
                .setCollectionsShowChannel(true)
                .setGroupPackagePaging(true)
                .setExternalSubscriptions(initialFeatures.isExternalSubscriptionSupported())
                .setEpisodesInCollections(initialFeatures.isEpisodesInCollections())
                .setAuthLimitError(initialFeatures.isAuthLimitErrorSupported())
                .setMixedEst(initialFeatures.isMixedEstSupported())
                .setHistoryNewEpisode(initialFeatures.isHistoryNewEpisode())
                .setSport(initialFeatures.isSport())
                .setCheckout(initialFeatures.isNewCheckoutSupported())
                .setLikesDislikes(true)
                .setYotaSupport(initialFeatures.isYota())
                .setValvoroTv(true)
                .setFlag(DeviceFlagsBuilder.FLAG_WITH_PUSH_ID, true)
                .setLandingPurchase(initialFeatures.isLandingPurchase());
    }

    /**
     * Only ever writes true; there is no way here to set this key to false.
     */
    public DeviceFlagsBuilder setInterestedInTnbAmedia() {
        mFlags.put(FLAG_INTERESTED_IN_TNB_AMEDIA, true);

        return this;
    }

    /**
     * The key is the promotion's API name with a "want_" prefix, so an API name "x" gives
     * "want_x". A null or UNKNOWN id adds nothing and returns the builder unchanged.
     */
    public DeviceFlagsBuilder setInterestedInPromo(PromotionId promoId) {
        if ((promoId != null) && (promoId != PromotionId.UNKNOWN)) {
            String key = "want_" + promoId.getApiName();
            mFlags.put(key, true);
        }

        return this;
    }

    /**
     * Same rule as setInterestedInPromo but with an "ignore_" prefix. The two prefixes differ, so
     * one promotion can carry both keys at once.
     */
    public DeviceFlagsBuilder setIgnorePromo(PromotionId promoId) {
        if ((promoId != null) && (promoId != PromotionId.UNKNOWN)) {
            String key = "ignore_" + promoId.getApiName();
            mFlags.put(key, true);
        }

        return this;
    }

    /**
     * The only public setter for a named flag, so a caller can overwrite the value chosen in
     * makeFeatureFlags after the builder is made.
     */
    public DeviceFlagsBuilder setWantTransparentAuth(boolean yes) {
        return setFlag(FLAG_WANT_TRANSPARENT_AUTH, yes);
    }

    private DeviceFlagsBuilder setCardPromocodes(boolean yes) {
        return setFlag(FLAG_CARD_PROMOCODES, yes);
    }

    private DeviceFlagsBuilder setSeriesRecommendations(boolean yes) {
        return setFlag(FLAG_SERIES_RECOMMENDATIONS, yes);
    }

    private DeviceFlagsBuilder setRecommendationsOnMainScreen(boolean yes) {
        return setFlag(FLAG_RECOMMENDATONS_ON_MAIN_SCREEN, yes);
    }

    private DeviceFlagsBuilder setPersonalOffers(boolean yes) {
        return setFlag(FLAG_PERSONAL_OFFERS, yes);
    }

    private DeviceFlagsBuilder setCollectionGroup(boolean yes) {
        return setFlag(FLAG_COLLECTION_GROUP, yes);
    }

    private DeviceFlagsBuilder setLikesDislikes(boolean yes) {
        return setFlag(FLAG_LIKES_DISLIKES, yes);
    }

    private DeviceFlagsBuilder setAgeCheckPopup(boolean yes) {
        return setFlag(FLAG_AGE_CHECK_POPUP, yes);
    }

    private DeviceFlagsBuilder setPackagesInCollections(boolean yes) {
        return setFlag(FLAG_PACKAGES_IN_COLLECTIONS, yes);
    }

    private DeviceFlagsBuilder setFiscalReceipts(boolean yes) {
        return setFlag(FLAG_FISCAL_RECEIPTS, yes);
    }

    private DeviceFlagsBuilder setDiscountMovies(boolean yes) {
        return setFlag(FLAG_DISCOUNT_MOVIES, yes);
    }

    private DeviceFlagsBuilder setNewNotificationBody(boolean yes) {
        return setFlag(FLAG_NEW_NOTIFICATION_BODY, yes);
    }

    private DeviceFlagsBuilder setCollectionsShowChannel(boolean yes) {
        return setFlag(FLAG_COLLECTIONS_SHOW_CHANNEL, yes);
    }

    private DeviceFlagsBuilder setGroupPackagePaging(boolean yes) {
        return setFlag(FLAG_GROUP_PACKAGE_PAGING, yes);
    }

    private DeviceFlagsBuilder setHistory(boolean yes) {
        return setFlag(FLAG_HISTORY, yes);
    }

    private DeviceFlagsBuilder setExternalSubscriptions(boolean yes) {
        return setFlag(FLAG_EXTERNAL_MAILRU, yes);
    }

    /**
     * This setter and the others with a boxed Boolean parameter pass it straight to setFlag, where
     * null leaves the key untouched.
     */
    private DeviceFlagsBuilder setMixedEst(Boolean yes) {
        return setFlag(FLAG_MIXED_EST, yes);
    }

    private DeviceFlagsBuilder setEpisodesInCollections(Boolean yes) {
        return setFlag(FLAG_EPISODES_IN_COLLECTIONS, yes);
    }

    private DeviceFlagsBuilder setAuthLimitError(Boolean yes) {
        return setFlag(FLAG_AUTH_LIMIT_ERROR, yes);
    }

    private DeviceFlagsBuilder setSport(Boolean yes) {
        return setFlag(FLAG_SPORT, yes);
    }

    private DeviceFlagsBuilder setHistoryNewEpisode(Boolean yes) {
        return setFlag(FLAG_HISTORY_NEW_EPISODE, yes);
    }

    private DeviceFlagsBuilder setCheckout(Boolean yes) {
        return setFlag(FLAG_CHECKOUT, yes);
    }

    private DeviceFlagsBuilder setYotaSupport(Boolean yes) {
        return setFlag(FLAG_YOTA_TV, yes);
    }

    private DeviceFlagsBuilder setValvoroTv(boolean yes) {
        return setFlag(FLAG_VALVORO_TV, yes);
    }

    private DeviceFlagsBuilder setLandingPurchase(Boolean yes) {
        return setFlag(FLAG_LANDING_PURCHASE, yes);
    }

    /**
     * A null value is dropped instead of stored, so the key keeps any earlier value or stays
     * absent. This keeps the map free of nulls.
     */
    public DeviceFlagsBuilder setFlag(String flag, Boolean value) {
        if (value != null) {
            mFlags.put(flag, value);
        }
        return this;
    }

    /**
     * Copies every key of the other builder into this one, and on a shared key the other builder's
     * value wins. Its values are never null, because all writes pass through setFlag or put true,
     * so setFlag skips none of them.
     */
    public DeviceFlagsBuilder updateFlags(DeviceFlagsBuilder builder) {
        for (String key : builder.mFlags.keySet()) {
            setFlag(key, builder.mFlags.get(key));
        }
        return this;
    }

    /**
     * Returns the internal map itself, not a copy, so later calls on this builder also change a
     * map already returned.
     */
    public Map<String, Boolean> build() {
        return mFlags;
    }
}
