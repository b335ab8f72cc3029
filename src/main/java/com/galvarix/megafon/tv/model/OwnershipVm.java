/*
 * View model for the purchase flow of one content item, built on the ownership data its base class
 * loads. It maps that ownership resource into LiveData for the status and for the discount sticker
 * text. It also records the selected purchase button and a pending action that parental-control
 * confirmation works from. confirmPendingAction marks that action as confirmed and posts it again,
 * while the label and description getters build confirmation text from the selected price's
 * ownership type. An inner subscriber is registered on the shared event bus in the constructor and
 * unregistered in onCleared; it refetches data when the user type changes.
 */
package com.galvarix.megafon.tv.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.app.parental_control.PendingAction;
import com.galvarix.megafon.tv.app.parental_control.PendingPayNow;
import com.galvarix.megafon.tv.app.parental_control.PendingPurchase;
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent;
import com.galvarix.megafon.tv.model.datasource.BmpResource;
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent;
import com.galvarix.megafon.tv.model.entity.GeneralButton;
import com.galvarix.megafon.tv.model.entity.PurchaseButton;
import com.galvarix.megafon.tv.model.entity.content.ContentPackage;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus;
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipType;
import com.galvarix.megafon.tv.model.entity.purchases.PayNowInfo;
import com.galvarix.megafon.tv.model.entity.purchases.PaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.PaymentType;
import com.galvarix.megafon.tv.model.entity.purchases.Price;
import com.galvarix.megafon.tv.model.viewmodel.OwnershipBaseVm;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.galvarix.megafon.tv.utils.ResHelper;
import com.squareup.otto.Subscribe;

@Deprecated
public class OwnershipVm extends OwnershipBaseVm {
    /**
     * Set by onPurchaseButtonPressed and cleared by cancelAll; the confirmation text getters read
     * it through getSelectedPurchaseButton.
     */
    public MutableLiveData<PurchaseButton> mSelectedPurchaseOption = new MutableLiveData<>();
    /**
     * Holds a PendingPurchase or PendingPayNow, going by the instanceof checks below;
     * confirmPendingAction changes the flag on this same object and posts it again.
     */
    public SingleLiveEvent<PendingAction> mPendingAction = new SingleLiveEvent<>();
    public SingleLiveEvent<Popup> mPurchaseErrorPopup = new SingleLiveEvent<>();
    public SingleLiveEvent<PaymentMethod> mPendingPaymentMethod = new SingleLiveEvent<>();
    /**
     * Holds a button only between onDialogAction accepting a purchase-type button and
     * consumeDialogAction clearing it.
     */
    public MutableLiveData<PurchaseButton> mPendingDialogAction = new MutableLiveData<>();
    /**
     * Kept in a final field so the object unregistered in onCleared is the same one registered in
     * the constructor.
     */
    public final Object mGlobalEventsObserver = new GlobalEventsSubscriber();

    public final LiveData<OwnershipStatus> ownershipStatusLive;
    public final LiveData<String> discountStickerText;
    /**
     * When set, this popup is used ahead of the selected price's own confirmation popup in
     * getNewCardFormButtonBottomText.
     */
    public Popup mNewCardPopup;

    public void setNewCardPopup(Popup newCardPopup) {
        this.mNewCardPopup = newCardPopup;
    }

    public OwnershipVm() {
        // Paired with the unregister in onCleared; without that call the bus would keep this
        // instance and go on delivering events to it.
        EventBusProvider.getInstance().register(mGlobalEventsObserver);
        // A null resource maps to a null status, so observers get null rather than an error while
        // nothing is loaded.
        ownershipStatusLive = Transformations.map(getOwnershipLive(), resource -> resource != null ? resource.data : null);
        // Chained from ownershipStatusLive, so the sticker text follows every status change and is
        // null whenever the status is null.
        discountStickerText = Transformations.map(ownershipStatusLive, ownershipStatus -> ownershipStatus != null ?
                ownershipStatus.getDiscountStickerText() : null);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        EventBusProvider.getInstance().unregister(mGlobalEventsObserver);
    }


    @Override
    public void subscriptionPayNow() {
        super.subscriptionPayNow();
        // The button is rewritten only when the base class reports a request in progress and a
        // status is loaded; otherwise only the base pay-now runs.
        if (hasActiveOwnershipRequest() && getOwnershipStatus() != null) {
            OwnershipStatus ownershipStatus = getOwnershipStatus();
            if (ownershipStatus.hasOwnership() && ownershipStatus.getOwnership().getPayNowInfo() != null) {
                PayNowInfo payNowInfo = getOwnershipStatus().getOwnership().getPayNowInfo();
                // The pay-now button loses its action and shows a progress icon with a fixed
                // waiting text; the status is then dispatched again as loading so observers redraw
                // it.
                payNowInfo.getButton().setAction(GeneralButton.Action.none);
                payNowInfo.getButton().setIcon(GeneralButton.Icon.progress);
                payNowInfo.getButton().setText("Ожидание оплаты");
                dispatchDataUpdate(BmpResource.loading(ownershipStatus));
            }
        }
    }

    @Override
    public void cancelAll() {
        super.cancelAll();
        // With both cleared, the confirmation getters fall back to "-" and "".
        mPendingAction.setValue(null);
        mSelectedPurchaseOption.setValue(null);
    }

    public void onPurchaseButtonPressed(PurchaseButton purchaseButton) {
        mSelectedPurchaseOption.setValue(purchaseButton);
        // Each press creates a new PendingPurchase, so a parent confirmation given for an earlier
        // action is not carried over.
        mPendingAction.setValue(new PendingPurchase());
    }

    public LiveData<PendingAction> getPendingActionLive() {
        return mPendingAction.getAsLiveData();
    }

    public void setPurchaseErrorPopup(Popup popup) {
        mPurchaseErrorPopup.setValue(popup);
    }

    public LiveData<Popup> getPurchaseErrorPopupLive() {
        return mPurchaseErrorPopup.getAsLiveData();
    }

    public LiveData<PaymentMethod> getPendingPaymentMethodLive() {
        return mPendingPaymentMethod.getAsLiveData();
    }

    public void setPendingPaymentMethod(PaymentMethod paymentMethod) {
        mPendingPaymentMethod.setValue(paymentMethod);
    }

    /**
     * Gives the selected button's content name only for a pending purchase with a selection;
     * pay-now, no action or no selection all give "-".
     */
    public String getPendingConfirmationEventLabel() {
        if (mPendingAction.getValue() instanceof PendingPayNow) {
            return "-";
        } else if (mPendingAction.getValue() instanceof PendingPurchase) {
            return getSelectedPurchaseButton() != null ?
                    getSelectedPurchaseButton().getPurchaseContent().getName() : "-";
        } else {
            return "-";
        }
    }

    /**
     * For pay-now, returns the parental-control text from the ownership's pay-now info. For a
     * purchase, picks a string resource by ownership type and by package versus service. Any
     * missing piece gives "".
     */
    public String getPendingConfirmationDescription() {

        if (mPendingAction.getValue() instanceof PendingPayNow) {
            if (getOwnershipStatus() != null) {
                if (getOwnershipStatus().hasOwnership() && getOwnershipStatus().getOwnership().getPayNowInfo() != null) {
                    return getOwnershipStatus().getOwnership().getPayNowInfo().getParentalControlText();
                }
            }
            return "";
        } else if (mPendingAction.getValue() instanceof PendingPurchase) {
            if (getSelectedPurchaseButton() != null) {
                PurchaseButton purchaseButton = getSelectedPurchaseButton();
                String purchaseName = purchaseButton.getPurchaseContent().getName();
                Price purchasePrice = purchaseButton.getPurchasePrice();
                if (purchasePrice.getOwnershipType().isSubscription()) {
                    // True when ContentPackage.isService is false for the content id, which
                    // selects the package variant of each format.
                    boolean isPackage = !ContentPackage.isService(purchaseButton.getPurchaseContent().getId());
                    switch (purchasePrice.getOwnershipType()) {
                        case SUBSCRIPTION_CARD_PAYMENT:
                            // The interval is passed both as the plural quantity and as its
                            // argument, so an interval of 30 picks the plural form for 30 and
                            // inserts 30.
                            String period = ResHelper.getQuantityString(R.plurals.days,
                                    purchasePrice.getPaymentIntervalDays(), purchasePrice.getPaymentIntervalDays());
                            return ResHelper.getString(isPackage ?
                                            R.string.pc_billing_confirmation_title_format_subsn_package :
                                            R.string.pc_billing_confirmation_title_format_subsn_service,
                                    purchaseName, purchasePrice.getAmountRub(), period);
                        case SUBSCRIPTION_DAILY_CHARGE:
                            return ResHelper.getString(isPackage ?
                                            R.string.pc_billing_confirmation_title_format_subscribe_package :
                                            R.string.pc_billing_confirmation_title_format_subscribe_service,
                                    purchaseName, purchasePrice.getAmountRub());
                        case PROMO_SUBSCRIPTION:
                            return ResHelper.getString(isPackage ?
                                            R.string.pc_billing_confirmation_title_format_subspromo_package :
                                            R.string.pc_billing_confirmation_title_format_subspromo_service,
                                    purchaseName);
                        default:
                            return ResHelper.getString(isPackage ?
                                            R.string.pc_billing_confirmation_title_format_fallback_subs_package :
                                            R.string.pc_billing_confirmation_title_format_fallback_subs_service,
                                    purchaseName);
                    }
                } else {
                    int resId;
                    // Order of tests matters: a bundle purchase or promo rent gets the bundle
                    // format before any other test, and lifetime purchase is checked before the
                    // general rent test.
                    if (purchasePrice.isBundlePurchase()
                            || purchasePrice.getOwnershipType() == OwnershipType.PROMO_RENT) {
                        resId = R.string.pc_billing_confirmation_title_format_bundle;
                    } else if (purchasePrice.getOwnershipType() == OwnershipType.LIFETIME_PURCHASE) {
                        resId = R.string.pc_billing_confirmation_title_format_buy;
                    } else if (purchasePrice.getOwnershipType().isRent()) {
                        resId = R.string.pc_billing_confirmation_title_format_rent;
                    } else {
                        resId = R.string.pc_billing_confirmation_title_format_fallback_purchase;
                    }
                    return ResHelper.getString(resId, purchaseName, purchasePrice.getAmountRub());
                }
            } else {
                return "";
            }
        } else {
            return "";
        }

    }

    /**
     * Does nothing without a pending action; setting the same object again lets its observers see
     * the confirmed flag.
     */
    public void confirmPendingAction() {
        if (mPendingAction.getValue() != null) {
            PendingAction pendingAction = mPendingAction.getValue();
            pendingAction.setParentConfirmed(true);
            mPendingAction.setValue(pendingAction);
        }
    }

    public PurchaseButton getSelectedPurchaseButton() {
        return mSelectedPurchaseOption.getValue();
    }

    /**
     * Only a non-null button whose action is a purchase action is stored; the return value tells
     * the caller whether it was taken.
     */
    public boolean onDialogAction(PurchaseButton action) {
        if (action != null && action.getAction().isPurchaseAction()) {
            mPendingDialogAction.setValue(action);
            return true;
        } else {
            return false;
        }
    }

    public void consumeDialogAction() {
        mPendingDialogAction.setValue(null);
    }

    public MutableLiveData<PurchaseButton> getPendingDialogActionLive() {
        return mPendingDialogAction;
    }
    /**
     * Returns a header text only for a selected card-payment subscription, taking it from
     * mNewCardPopup first and otherwise from the price's confirmation popup; it gives null if
     * neither popup exists.
     */
    public String getNewCardFormButtonBottomText() {
        String bottomText = null;
        PurchaseButton selectedPrice = getSelectedPurchaseButton();
        if(selectedPrice != null && isCardPaymentSubscription(selectedPrice.getPurchasePrice())) {
            Popup popup = this.mNewCardPopup != null
                    ? this.mNewCardPopup
                    : selectedPrice.getPurchasePrice().getConfirmationPopup();
            if(popup != null) {
                bottomText  = popup.getHeaderText();
            }
        }
        return bottomText;
    }

    /**
     * True only when the payment type is CARD and the ownership type is SUBSCRIPTION_CARD_PAYMENT
     * or PROMO_SUBSCRIPTION. A card price with daily charge, or a null price, gives false.
     */
    public static boolean isCardPaymentSubscription(Price price) {
        boolean isCardPayment = false;
        if (price != null) {
            OwnershipType ownershipType = price.getOwnershipType();
            if (price.getPaymentType() == PaymentType.CARD
                    && (ownershipType == OwnershipType.SUBSCRIPTION_CARD_PAYMENT
                    || ownershipType == OwnershipType.PROMO_SUBSCRIPTION)) {
                isCardPayment = true;
            }
        }
        return isCardPayment;
    }

    /**
     * Refetches on every user type change unless the auth context came from transparent
     * registration; a null auth context also refetches.
     */
    public void onUserTypeChanged(UserTypeChangedEvent event) {
        if (event.getAuthContext() != null && event.getAuthContext().isFromTransparentRegistration()) {
            // transparent registration does not trigger a refetch here
            return;
        }
        fetchData();
    }

    public class GlobalEventsSubscriber {
        @Subscribe
        public void onUserTypeChanged(UserTypeChangedEvent event) {
            OwnershipVm.this.onUserTypeChanged(event);
        }
    }
}
