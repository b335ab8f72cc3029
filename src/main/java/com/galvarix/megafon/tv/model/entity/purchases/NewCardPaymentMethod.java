/*
 * Payment method for a card entered as a NewCard; it is always flagged as new, is of type CARD,
 * and records whether the card should be kept.
 */
package com.galvarix.megafon.tv.model.entity.purchases;

public class NewCardPaymentMethod extends PaymentMethod {

    private NewCard card;
    private boolean keepCard;

    public NewCardPaymentMethod(NewCard card, boolean keepCard) {
        this.card = card;
        this.keepCard = keepCard;
        setNewMethod(true);
    }

    public NewCard getCard() {
        return card;
    }

    public boolean isKeepCard() {
        return keepCard;
    }

    @Override
    public PaymentType getPaymentType() {
        return PaymentType.CARD;
    }
}
