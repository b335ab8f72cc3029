/*
 * Holds a content item's purchase state as read from JSON: what the user already owns, any pending
 * order, the purchase buttons on offer, a promo top text with its gift flag, and a discount
 * sticker. The has* checks feed every derived answer. Ownership outranks an active order, which
 * outranks purchase options, both in getContentPromotionName and in the order toString writes
 * them. The gift flag is shown in one of two places: beside the promo text when a top text exists,
 * otherwise on the poster. The loading flag has no JsonProperty annotation and is toggled through
 * setLoading.
 */
package com.galvarix.megafon.tv.model.entity.purchases;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Discount;
import com.galvarix.megafon.tv.model.entity.GeneralButton;
import com.galvarix.megafon.tv.model.entity.PurchaseButton;
import com.galvarix.megafon.tv.model.entity.content.IDiscount;

import java.util.List;

public class OwnershipStatus implements IDiscount {

    @JsonProperty("show_icon_gift")
    private boolean promotingContent;

    @JsonProperty
    private Ownership ownership;

    @JsonProperty
    private Order order;

    @JsonProperty("top_text")
    private String topText;

    @JsonProperty("discount")
    private Discount discount;

    @JsonProperty("joint_button")
    private GeneralButton mJointButton;

    @JsonProperty("purchase_buttons")
    private List<PurchaseButton> mPurchaseButtons;

    private boolean loading;

    public Ownership getOwnership() {
        return ownership;
    }

    public List<PurchaseButton> getPurchaseButtons() {
        return mPurchaseButtons;
    }

    public GeneralButton getJointButton() {
        return mJointButton;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public boolean hasOwnership() {
        return ownership != null;
    }

    /**
     * An order whose status is FAILED counts as absent, so a failed order with no ownership and no
     * purchase options still leaves isEmptyData true.
     */
    public boolean hasActiveOrder() {
        return order != null && order.getStatus() != OrderStatus.FAILED;
    }

    public boolean hasPurchaseOptions() {
        return mPurchaseButtons != null && !mPurchaseButtons.isEmpty();
    }

    public String getPromoText() {
        return topText;
    }

    /**
     * Gift shows beside the promo text only when both a top text and the flag are present;
     * getPosterIcon takes the opposite top-text case, so at most one of the two returns gift.
     * Example: top text set and flag true gives text gift and poster none.
     */
    public PromoIcon getPromoTextIcon() {
        return topText != null && promotingContent ? PromoIcon.gift : PromoIcon.none;
    }

    public PromoIcon getPosterIcon() {
        return topText == null && promotingContent ? PromoIcon.gift : PromoIcon.none;
    }

    public void setPromoText(String topText) {
        this.topText = topText;
    }


    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public String getDiscountStickerText() {
        return discount == null ? null : discount.getStickerText();
    }

    /**
     * Hidden once anything is owned; TextUtils.isEmpty treats a null or empty sticker text as
     * nothing to show.
     */
    @Override
    public boolean isDiscountVisible() {
        return !hasOwnership() && !TextUtils.isEmpty(getDiscountStickerText());
    }

    public boolean isEmptyData() {
        return !hasOwnership() && !hasActiveOrder() && !hasPurchaseOptions();
    }

    public boolean isSuspendedOwnership() {
        return hasOwnership() && getOwnership().isSuspended();
    }

    public boolean isBundleOwnership() {
        return hasOwnership() && getOwnership().isFromBundle();
    }

    /**
     * @deprecated use getPosterIcon() instead
     */
    @Deprecated
    public boolean isPromotingContent() {
        return getPosterIcon() == PromoIcon.gift;
    }

    /**
     * The name comes from the highest-priority source present, even when that source's name is
     * null: the ownership, else a non-FAILED order, else the confirmation popup of the promo
     * price.
     */
    public String getContentPromotionName() {
        if (hasOwnership()) {
            return getOwnership().getPromoName();
        } else if (hasActiveOrder()) {
            return getOrder().getPromoName();
        } else {
            Price purchasePrice = getPromoPrice();
            return purchasePrice != null ? purchasePrice.getPopupPromoName() : null;
        }
    }

    /**
     * Scans buttons in order and only those flagged isPurchaseButton. The first such button with a
     * single purchase price decides the result: that price if its ownership type is promo,
     * otherwise null, without looking at later buttons. A button without a single price is
     * searched through its price list for the first promo entry, and the scan moves on if none is
     * found.
     */
    public Price getPromoPrice() {
        if (!hasPurchaseOptions()) return null;

        for (PurchaseButton purchaseButton : mPurchaseButtons) {
            if (purchaseButton.isPurchaseButton()) {
                if(purchaseButton.getPurchasePrice() != null) {
                    return purchaseButton.getPurchasePrice().getOwnershipType().isPromo() ? purchaseButton.getPurchasePrice() : null;
                } else {
                    for(Price price : purchaseButton.getPurchasePrices()) {
                        if(price.getOwnershipType().isPromo()) {
                            return price;
                        }
                    }
                }

            }
        }
        return null;
    }

    @Override
    public String toString() {
        // The result is an empty string when there is no ownership, no active order and no
        // purchase options.
        String ret = "";
        if (hasOwnership()) ret += "{ownership: " + getOwnership().getOwnershipType() + "}";
        if (hasActiveOrder()) ret += "{order: " + getOrder() + "}";
        if (hasPurchaseOptions()) ret += "{purchase_buttons: " + getPurchaseButtons().size() + "}";
        return ret;
    }

    public enum PromoIcon {gift, none}
}
