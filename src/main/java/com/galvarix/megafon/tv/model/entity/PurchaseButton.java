/*
 * Models a button that can start a purchase, built either by Jackson from JSON with type, text and
 * link, or locally from a content item and a price. Purchase data lives in a nested PurchaseMeta,
 * and the purchase getters read through it, returning null when no meta is present.
 * isPurchaseButton and getPurchasePrices treat a single price and a price list as interchangeable,
 * so callers can handle one shape.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.purchases.Checkout;
import com.galvarix.megafon.tv.model.entity.purchases.Price;

import java.util.Collections;
import java.util.List;

public class PurchaseButton extends GeneralButton {

    @JsonProperty("checkout")
    private Checkout checkout;
    @JsonProperty
    private String link;
    @JsonProperty("purchase_meta")
    private PurchaseMeta mPurchaseMeta;
    @JsonProperty("redirect_qr_code")
    private QrData qrData;

    private String personalOfferId;
    private String contentId;
    /**
     * Defaults to true and changes only through setAdditionalButton.
     */
    private boolean isAdditionalButton = true;

    @JsonCreator
    public PurchaseButton(@JsonProperty("type") Type type, @JsonProperty("text") String text, @JsonProperty("link") String link) {
        super(type, text);
        this.link = link;
    }

    /**
     * Local construction passes null type and text to the parent and sets the action to
     * purchase_start; checkout, link and QR data stay null.
     */
    public PurchaseButton(BaseContent content, Price price) {
        super(null, null);
        mPurchaseMeta = new PurchaseMeta(content, price);
        setAction(Action.purchase_start);
    }

    public boolean isPurchaseButton() {
        // True only with content plus either a single price or a non-empty list; for example, meta
        // with content, a null price and an empty prices list gives false.
        return getPurchaseContent() != null && (getPurchasePrice() != null || getPurchasePrices() != null && !getPurchasePrices().isEmpty());
    }

    public BaseContent getPurchaseContent() {
        return mPurchaseMeta != null ? mPurchaseMeta.getPackageData() : null;
    }

    public PurchaseMeta getPurchaseMeta() {
        return mPurchaseMeta;
    }

    public Checkout getCheckout() {
        return checkout;
    }

    public String getLink() {
        return link;
    }

    public Price getPurchasePrice() {
        return mPurchaseMeta != null ? mPurchaseMeta.getPrice() : null;
    }

    /**
     * Prefers the list, else wraps the single price in an immutable one-element list; returns null
     * when meta is absent or holds neither.
     */
    public List<Price> getPurchasePrices() {
        if (mPurchaseMeta == null) return null;

        if (mPurchaseMeta.getPrices() != null){
            return mPurchaseMeta.getPrices();
        } else if (mPurchaseMeta.getPrice() != null) {
            return Collections.singletonList(mPurchaseMeta.getPrice());
        } else return null;
    }

    public String getPersonalOfferId() {
        return personalOfferId;
    }

    public void setPersonalOfferId(String personalOfferId) {
        this.personalOfferId = personalOfferId;
    }

    public Boolean isOtherButton() {
        return getType() == Type.button_other;
    }

    public boolean isAdditionalButton() {
        return isAdditionalButton;
    }

    public void setAdditionalButton(boolean additionalButton) {
        isAdditionalButton = additionalButton;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public QrData getQrData() {
        return qrData;
    }
}
