/*
 * Holds one purchase of a content item at a chosen price and turns it into the query parameters
 * for the purchase request. The constructor fixes the content, the price and an optional personal
 * offer id. The payment method comes either from setPaymentMethod or from
 * checkForSpecialPaymentMethods. Choosing a method also writes its payment type into the shared
 * Price and replaces the analytics context. Receipt info can be attached later, and buildQueryMap
 * reads all of this state, so call it only after the payment method and receipt are set.
 */
package com.galvarix.megafon.tv.app.payment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.purchases.CardPaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutAnalyticsContext;
import com.galvarix.megafon.tv.model.entity.purchases.MsisdnPaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.NewCardPaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.PaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.PaymentType;
import com.galvarix.megafon.tv.model.entity.purchases.Price;
import com.galvarix.megafon.tv.model.entity.purchases.ReceiptInfo;

import java.util.Map;

/**
 * Content and price are fixed at construction, while the payment method, receipt and analytics
 * context change as checkout proceeds.
 */
public class PurchaseContext {
    @NonNull
    public final BaseContent mContent;
    @NonNull
    public final Price mPrice;
    @Nullable
    public PaymentMethod mPaymentMethod;
    @Nullable
    public String personalOfferId;

    @Nullable
    public ReceiptInfo mReceiptInfo;
    public CheckoutAnalyticsContext analyticsContext;

    public PurchaseContext(@NonNull final BaseContent content, @NonNull final Price price,
                           final CheckoutAnalyticsContext analyticsContext) {
        this(content, price, null, analyticsContext);
    }

    public PurchaseContext(@NonNull final BaseContent content,
                           @NonNull final Price price,
                           @Nullable final String personalOfferId,
                           final CheckoutAnalyticsContext analyticsContext) {
        this.mContent = content;
        this.mPrice = price;
        this.personalOfferId = personalOfferId;
        this.analyticsContext = analyticsContext;
    }

    /**
     * A non-null method copies its payment type into mPrice, which changes the Price object itself
     * for every holder. It also swaps analyticsContext for a copy carrying that price and type, so
     * analyticsContext must not be null here. Passing null clears the method but leaves the price
     * and analytics as they were.
     */
    public void setPaymentMethod(@Nullable PaymentMethod paymentMethod) {
        this.mPaymentMethod = paymentMethod;
        if (paymentMethod != null) {
            mPrice.setPaymentType(paymentMethod.getPaymentType());
            analyticsContext = analyticsContext.withSelectedPriceAndPayment(mPrice, paymentMethod.getPaymentType());
        }
    }

    /**
     * Both fields are final, so this is false only if the constructor was given a null content or
     * price.
     */
    public boolean isValid() {
        return mContent != null && mPrice != null;
    }

    public boolean isPersonalOfferPurchase() {
        return this.personalOfferId != null;
    }

    @Nullable
    public PaymentMethod getPaymentMethod() {
        return mPaymentMethod;
    }

    /**
     * Fills in a method only when none has been chosen yet. Phone-number pricing always gets the
     * household's MSISDN. Card pricing gets a card only when singleAvailableCard returns one. In
     * every other case the method stays null for the user to pick.
     */
    public void checkForSpecialPaymentMethods() {
        if (!isValid()) {
            return;
        }

        if (mPaymentMethod == null) {
            // if using MSISDN, always use default
            if (mPrice.isMainPhoneNumberPayment()) {
                MsisdnPaymentMethod msisdnPaymentMethod = new MsisdnPaymentMethod(UserProfileManager.get().getHousehold().getMsisdn(), mPrice.getPaymentType());
                setPaymentMethod(msisdnPaymentMethod);
            } else if (mPrice.isCardPayment()) {
                CardPaymentMethod cardPaymentMethod = CardPaymentMethod.singleAvailableCard();
                if (cardPaymentMethod != null) {
                    setPaymentMethod(cardPaymentMethod);
                }
            }
        }
    }

    public void setReceiptInfo(@Nullable ReceiptInfo receiptInfo) {
        mReceiptInfo = receiptInfo;
    }

    @Nullable
    public ReceiptInfo getReceiptInfo() {
        return mReceiptInfo;
    }

    public CheckoutAnalyticsContext getAnalyticsContext() {
        return analyticsContext;
    }

    /**
     * Starts from the price's own parameters, then adds at most one set of payment details,
     * checked in order: the MSISDN for phone pricing, the linked card id for CARD pricing, or the
     * new-card marker with its keep_card flag.
     */
    public Map<String, String> buildQueryMap() {
        Price price = this.mPrice;
        PaymentMethod paymentMethod = getPaymentMethod();
        Map<String, String> queryParams = price.makePurchaseQueryParams();
        boolean paymentDetailsAdded = false; // indicates if any payment details params were added into map

        if (price.isPhonePayment() && paymentMethod instanceof MsisdnPaymentMethod) {
            queryParams.put("msisdn", ((MsisdnPaymentMethod) paymentMethod).getMsisdn());
            paymentDetailsAdded = true;
        } else if (price.getPaymentType() == PaymentType.CARD && paymentMethod instanceof CardPaymentMethod) {
            queryParams.put("card", ((CardPaymentMethod) paymentMethod).getLinkId());
            paymentDetailsAdded = true;
        } else if (paymentMethod instanceof NewCardPaymentMethod) {
            queryParams.put("card", "new_smarttv");
            queryParams.put("keep_card", Boolean.toString(((NewCardPaymentMethod) paymentMethod).isKeepCard()));
            paymentDetailsAdded = true;
        }

        // add receipt info if any and if payment details are present
        if (paymentDetailsAdded && getReceiptInfo() != null) {
            getReceiptInfo().addQueryParams(queryParams);
        }

        // Added whether or not any payment details were added above.
        if(personalOfferId != null) {
            queryParams.put("personal_offer_id", personalOfferId);
        }
        return queryParams;
    }
}
