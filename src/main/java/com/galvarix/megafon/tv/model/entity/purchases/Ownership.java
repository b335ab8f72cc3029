/*
 * Content ownership record read from JSON, with predicates that combine status, ownership type,
 * reason string and expiry time to decide what the user may watch. The reason stays a raw string
 * and is compared against Reason constant names, so reasons not listed there load without error.
 * As an IDiffUtilsItem, it matches items by content id in isTheSame and by their shown fields in
 * isContentsTheSame. The pay_now info and pay_now_order describe unlocking a suspended
 * subscription.
 */
package com.galvarix.megafon.tv.model.entity.purchases;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;
import com.galvarix.megafon.tv.refactored.domain.entity.IDiffUtilsItem;
import com.galvarix.megafon.tv.refactored.domain.utils.CommonUtils;

import org.joda.time.DateTime;

@SuppressWarnings("unused")
public class Ownership implements IDiffUtilsItem, Entity {
    public enum Status {
        /**
         * Constant names are lower case to match the JSON status values.
         */
        active, suspended, unknown
    }

    public enum Reason {
        tp_to, multiplex, tnb, unknown
    }

    @JsonProperty("payment_type")
    private PaymentType mPaymentType;

    @JsonProperty("ownership_type")
    private OwnershipType mOwnershipType;

    @JsonProperty("expires_at")
    private DateTime mExpirationTime;

    @JsonProperty("package_id")
    private String mContentId;

    @JsonProperty("status")
    private Status mStatus;

    /**
     * Compared with Reason names through name(); for promo ownerships it is also returned as the
     * promo name.
     */
    @JsonProperty("reason")
    private String mOwnershipReason;

    @JsonProperty("bottom_text")
    private String mBottomText;

    @JsonProperty("popup")
    private Popup mUnsubscriptionPopup;

    @JsonProperty("pay_now")
    private PayNowInfo mPayNowInfo;

    @JsonProperty("pay_now_order")
    private PayNowOrder mPayNowOrder;

    public PaymentType getPaymentType() {
        return mPaymentType;
    }

    public OwnershipType getOwnershipType() {
        return mOwnershipType;
    }

    public DateTime getExpirationTime() {
        return mExpirationTime;
    }

    public String getContentId() {
        return mContentId;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        // A null status is stored as unknown, which makes both isSuspended and isActive false.
        this.mStatus = status != null ? status : Status.unknown;
    }

    public boolean isSuspended() {
        return mStatus == Status.suspended;
    }

    public boolean isActive() {
        // An ownership with no expiration time never counts as expired, so the active status alone
        // decides.
        return mStatus == Status.active && !isExpired();
    }

    public boolean isFromBundle() {
        return mOwnershipType == OwnershipType.SUBSCRIPTION_FOR_BUNDLE;
    }

    public boolean isFromExternal() {
        return mOwnershipType == OwnershipType.SUBSCRIPTION_EXTERNAL;
    }

    public boolean isFromTariffBundle() {
        // True only for a bundle subscription whose reason is exactly tp_to.
        return isFromBundle() && Reason.tp_to.name().equals(mOwnershipReason);
    }

    public boolean isPromoOwnership() {
        return mOwnershipType.isPromo();
    }

    public boolean isFromTnb() {
        return Reason.tnb.name().equals(mOwnershipReason);
    }

    public String getBottomText() {
        return mBottomText;
    }

    public boolean isFromAdultPackage() {
        return getContentId().equals("erotic");
    }

    public boolean isExpired() {
        return getExpirationTime() != null && getExpirationTime().isBeforeNow();
    }

    /**
     * @return true if the ownership is suspended and pay-now info is present
     */
    public boolean isWatchDisabled() {
        return isSuspended() && getPayNowInfo() != null;
    }

    /**
     * @return Dialog to show when user attempts to unsubscribe, may be null
     */
    public Popup getUnsubscriptionPopup() {
        return mUnsubscriptionPopup;
    }

    public PayNowInfo getPayNowInfo() {
        return mPayNowInfo;
    }

    public PayNowOrder getPayNowOrder() {
        return mPayNowOrder;
    }

    /**
     * Only an IN_PROGRESS pay-now order counts; completed, failed or unknown orders give false.
     */
    public boolean hasActivePayNowOrder() {
        /*
        `pay_now` object in ownership contains info about expenses required to unlock
        unavailable subscription. The order created for it is indicated by
        `pay_now_order` object in ownership.
         */

        return mPayNowOrder != null && mPayNowOrder.getStatus() == OrderStatus.IN_PROGRESS;
    }

    public String getPromoName() {
        // Null for non-promo ownerships; otherwise the raw reason string.
        return isPromoOwnership() ? mOwnershipReason : null;
    }

    /**
     * Compares ownerships for "identity" - i.e. whether they represent the same content
     */
    @Override
    public boolean isTheSame(Object other) {
        // other must be an Ownership, or the cast throws ClassCastException.
        Ownership ownership = (Ownership) other;
        return CommonUtils.equals(mContentId, ownership.mContentId);
    }

    @Override
    public boolean isContentsTheSame(Object other) {
        Ownership ownership = (Ownership) other;
        // Content id and unsubscription popup are left out. Pay-now orders must both be null, or
        // both be present with equal status; pay-now info is compared only in the second case, so
        // two items without pay-now orders match whatever their pay-now info.
        return (mPaymentType == ownership.mPaymentType)
                && (mOwnershipType == ownership.mOwnershipType)
                && CommonUtils.equals(mExpirationTime, ownership.mExpirationTime)
                && (mStatus == ownership.mStatus)
                && CommonUtils.equals(mOwnershipReason, ownership.mOwnershipReason)
                && CommonUtils.equals(mBottomText, ownership.mBottomText)
                && (mPayNowOrder == null ? ownership.mPayNowOrder == null :
                ownership.mPayNowOrder != null && mPayNowOrder.getStatus() == ownership.mPayNowOrder.getStatus()
                        && IDiffUtilsItem.isContentsTheSame(mPayNowInfo, ownership.mPayNowInfo));
    }

    public String getBottomTextForPlay() {
        // Only bundle subscriptions that have an expiration time show bottom text during playback;
        // every other case returns null.
        if (mOwnershipType == OwnershipType.SUBSCRIPTION_FOR_BUNDLE && getExpirationTime()!= null)
            return getBottomText();
        return null;
    }
}
