/*
 * Opens promotions, filled by parseMenuSection with either a promotion id or a tariff list plus an
 * optional target tariff SMS number. setPromotionId stores into mPromotionName, which
 * getPromotionName returns. Only PURE_GUEST users are refused. Fields left unset stay null or
 * false.
 */
package com.galvarix.megafon.tv.misc.deep_links;

import com.galvarix.megafon.tv.model.data_manager.UserType;

public class PromotionsDeepLink extends DeepLink {
    public String mPromotionName;
    public boolean mTariffList;
    public String mTargetTariffSmsNumber;

    @Override
    public DeepLinkScreenType getType() {
        return DeepLinkScreenType.Promotions;
    }

    @Override
    public boolean availableForUserType(UserType userType) {
        return userType != UserType.PURE_GUEST;
    }

    public String getPromotionName() {
        return mPromotionName;
    }

    public void setPromotionId(String id) {
        this.mPromotionName = id;
    }

    public boolean isTariffList() {
        return mTariffList;
    }

    public void setTariffList(boolean tariffList) {
        this.mTariffList = tariffList;
    }

    public void setTargetTariffSmsNumber(String targetTariffSmsNumber) {
        this.mTargetTariffSmsNumber = targetTariffSmsNumber;
    }

    public String getTargetTariffSmsNumber() {
        return mTargetTariffSmsNumber;
    }
}
