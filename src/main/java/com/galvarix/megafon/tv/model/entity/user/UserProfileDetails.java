/*
 * Holds upgrade options, promotions, personal offers, promocodes and external subscriptions for a
 * user. The has and can helpers treat null and empty lists the same way. The getters return the
 * raw lists, which may be null. Upgrade lookups match bundles by their switch SMS number, and the
 * index returned lines up with getUpgradeBundles.
 */
package com.galvarix.megafon.tv.model.entity.user;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.ContentBundle;
import com.galvarix.megafon.tv.model.entity.Entity;

import java.util.List;

public class UserProfileDetails implements Entity {
    @JsonProperty("fin_block")
    private boolean finBlock;
    /**
     * List of bundles as user can upgrade to
     */
    @JsonProperty("upgrade_rate_plans")
    private List<ContentBundle> mUpgradeBundles;
    /**
     * List of currently active promotions
     */
    @JsonProperty
    private List<PromotionDescription> promotions;

    /**
     * List of currently active personal offers
     */
    @JsonProperty("personal_offers")
    private List<PersonalOffer> personalOffers;
    /**
     * List of promocodes applied
     */
    @JsonProperty
    private List<PromoCodeDescription> promocodes;
    /**
     * List of external subscriptions
     */
    @JsonProperty("subs_external")
    private List<ExternalSubscription> externalSubscriptions;

    public boolean isFinBlock() {
        return finBlock;
    }

    public boolean canUpgradeBundle() {
        return mUpgradeBundles != null && !mUpgradeBundles.isEmpty();
    }

    /**
     * An empty or null smsNumber accepts any available upgrade. Otherwise one bundle must carry
     * that number. For example, with numbers 5001 and 5002, "5002" gives index 1 and true, while
     * "5003" gives -1 and false.
     */
    public boolean canUpgradeBundle(String smsNumber) {
        return canUpgradeBundle() && (TextUtils.isEmpty(smsNumber) || getUpgradeBundleIdx(smsNumber) >= 0);
    }

    /**
     * Returns the index of the first bundle whose switch SMS number equals smsNumber. It returns
     * -1 when there are no upgrades, when the number is empty, or when nothing matches.
     */
    public int getUpgradeBundleIdx(String smsNumber) {
        if (canUpgradeBundle() && !TextUtils.isEmpty(smsNumber)) {
            for (int i = 0; i < mUpgradeBundles.size(); i++) {
                String thisBundleNumber = mUpgradeBundles.get(i).getSwitchSmsNumber();
                if (smsNumber.equals(thisBundleNumber)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public List<ContentBundle> getUpgradeBundles() {
        return mUpgradeBundles;
    }

    public boolean hasActivePromotions() {
        return promotions != null && !promotions.isEmpty();
    }

    public boolean hasActivePersonalOffers() {
        return personalOffers != null && !personalOffers.isEmpty();
    }

    public List<PromotionDescription> getActivePromotions() {
        return promotions;
    }

    public List<PersonalOffer> getPersonalOffers() {
        return personalOffers;
    }

    /**
     * Exact, case-sensitive match on the promotion name, first hit wins. A null promoName matches
     * nothing and returns null.
     */
    public PromotionDescription getPromotionDescription(String promoName) {
        if (!hasActivePromotions()) {
            return null;
        }

        for (PromotionDescription description : promotions) {
            if (description.getPromotionName().equals(promoName)) {
                return description;
            }
        }
        return null;
    }

    public List<PromoCodeDescription> getPromocodes() {
        return promocodes;
    }

    public List<ExternalSubscription> getExternalSubscriptions() {
        return externalSubscriptions;
    }

}
