/*
 * Contract for the purchase flow that screens drive. It exposes LiveData streams for order
 * creation, purchase success, purchase error and ownership status. It also takes commands: set the
 * payment method and purchase context, start the purchase, confirm it with a code, request a new
 * code, check a card order and pay a subscription now.
 */
package com.galvarix.megafon.tv.app.payment;

import androidx.lifecycle.LiveData;

import com.galvarix.megafon.tv.model.datasource.BmpResource;
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus;
import com.galvarix.megafon.tv.model.entity.purchases.PaymentMethod;
import com.galvarix.megafon.tv.model.viewmodel.OwnershipBaseVm;

public interface IPurchaseManager {

    LiveData<OwnershipBaseVm.OrderCreatedEvent> getOrderCreatedEventLive();

    LiveData<OwnershipBaseVm.PurchaseSuccessEvent> getPurchaseSuccessEventLive();

    LiveData<OwnershipBaseVm.PurchaseErrorEvent> getPurchaseErrorEventLive();

    LiveData<BmpResource<OwnershipStatus>> getOwnershipLive();

    /**
     * A snapshot of the current status. BasePurchaseConfirmationFragment treats a null result, or
     * a status with no order, as having no managed order.
     */
    OwnershipStatus getOwnershipStatus();

    void setPaymentMethod(PaymentMethod paymentMethod);

    void startPurchase();

    void confirmContentPurchase(String confirmationCode);

    void requestNewConfirmationCode();

    void checkNewCardOrder(int orderId);

    void setPurchaseContext(PurchaseContext purchaseContext);

    PurchaseContext getPurchaseContext();

    void subscriptionPayNow();
}
