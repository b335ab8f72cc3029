/*
 * Base for a stored payment method, with per-action confirmation popups read from JSON and a
 * new-method flag set by callers; subclasses supply the payment type.
 */
package com.galvarix.megafon.tv.model.entity.purchases;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;
import com.galvarix.megafon.tv.model.entity.dialogs.PopupAction;

import java.util.List;

public abstract class PaymentMethod {

    //local property
    private boolean mNewMethod;

    @JsonProperty("buy")
    private PaymentMethodAction buyAction;

    @JsonProperty("delete")
    private PaymentMethodAction deleteAction;

    @JsonProperty("popups")
    public List<Popup> mPopups;

    /**
     * A dedicated buy or delete action wins when present, and its popup is returned even if null,
     * with no fallback. Otherwise the first entry of the popup list whose action matches is used,
     * or null when none does.
     */
    public Popup getPopupForAction(PopupAction action) {
        if (PopupAction.buy == action && buyAction != null) {
            return buyAction.getPopup();
        }

        if (PopupAction.delete == action && deleteAction != null) {
            return deleteAction.getPopup();
        }

        if (mPopups != null) {
            for (Popup popup : mPopups) {
                if (popup.getAction() == action) return popup;
            }
        }

        return null;
    }

    public void setBuyAction(PaymentMethodAction buyAction) {
        this.buyAction = buyAction;
    }

    public PaymentMethodAction getBuyAction() {
        return buyAction;
    }

    public PaymentMethodAction getDeleteAction() {
        return deleteAction;
    }
    
    public void setNewMethod(boolean isNewMethod) {
        mNewMethod = isNewMethod;
    }

    public boolean isNewMethod() {
        return mNewMethod;
    }

    public abstract PaymentType getPaymentType();
}
