/*
 * List of actions for adding payment methods, queried by payment type. Each lookup is a linear
 * scan that returns the first action with that type, or null.
 */
package com.galvarix.megafon.tv.model.entity.purchases;

import com.galvarix.megafon.tv.model.entity.dialogs.Popup;

import java.util.ArrayList;

public class NewPaymentMethodsInfo extends ArrayList<NewPaymentMethodAction> {

    public boolean canAddPaymentType(PaymentType type) {
        return getActionForPaymentType(type) != null;
    }

    public Popup getNewMethodConfirmationPopup(PaymentType type) {
        PaymentMethodAction targetAction = getActionForPaymentType(type);
        // Returns null both when no action matches and when the matching action has no popup.
        return targetAction != null ? targetAction.getPopup() : null;
    }

    public NewPaymentMethodAction getActionForPaymentType(PaymentType type) {
        for (NewPaymentMethodAction newMethodAction : this) {
            if (newMethodAction.getPaymentType() == type) {
                return newMethodAction;
            }
        }
        return null;
    }
}
