/*
 * Drives the purchase of one content item, identified by a content key, without showing views of
 * its own: it observes the purchase manager and the ownership view model and reacts by opening and
 * dismissing dialogs. A host adds it headless through install, which keeps a single instance under
 * one tag per fragment manager. A pending action from the ownership model goes through
 * launchBillingAction, optionally via a payment-password dialog whose confirmation arrives on the
 * event bus, then launchContentPurchase sets the purchase context and passes the button back to
 * the ownership model. Dialog actions posted by that model reach onPurchaseAction, and
 * order-created, success and error events from the purchase manager open confirmation, completion
 * and error dialogs.
 */
package com.galvarix.megafon.tv.app;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.app.dialogs.DialogFactory;
import com.galvarix.megafon.tv.app.parental_control.PasswordConfirmationDialog;
import com.galvarix.megafon.tv.app.parental_control.PaymentPasswordConfirmationDialogOld;
import com.galvarix.megafon.tv.app.parental_control.PendingAction;
import com.galvarix.megafon.tv.app.parental_control.PendingPayNow;
import com.galvarix.megafon.tv.app.parental_control.PendingPaymentAction;
import com.galvarix.megafon.tv.app.parental_control.PendingPurchase;
import com.galvarix.megafon.tv.app.payment.IPurchaseManager;
import com.galvarix.megafon.tv.app.payment.NewCardFormFragment;
import com.galvarix.megafon.tv.app.payment.OrderConfirmationFragment;
import com.galvarix.megafon.tv.app.payment.PaymentMethodChooserFragment;
import com.galvarix.megafon.tv.app.payment.PurchaseContext;
import com.galvarix.megafon.tv.model.OwnershipVm;
import com.galvarix.megafon.tv.model.OwnershipVmFactory;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.data_manager.UserType;
import com.galvarix.megafon.tv.model.datasource.BmpResource;
import com.galvarix.megafon.tv.model.entity.GeneralButton;
import com.galvarix.megafon.tv.model.entity.PurchaseButton;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;
import com.galvarix.megafon.tv.model.entity.purchases.AbsOrder;
import com.galvarix.megafon.tv.model.entity.purchases.CardPaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutAnalyticsContext;
import com.galvarix.megafon.tv.model.entity.purchases.Order;
import com.galvarix.megafon.tv.model.entity.purchases.OrderStatus;
import com.galvarix.megafon.tv.model.entity.purchases.Ownership;
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus;
import com.galvarix.megafon.tv.model.entity.purchases.PaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.PaymentMethodAction;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.galvarix.megafon.tv.refactored.ui.base.BaseFragment;
import com.galvarix.megafon.tv.refactored.ui.details.ContentDetailsActivity;
import com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions.unsubscribe_form.UnsubscribeFormFragmentDialog;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Глобальный фрагмент, управляющий процессом покупки контента
 * Не отображает никаких View, но вызывает и управляет соответствующими диалогами
 * Атрибуты:
 * - идентификатор контент-блока, при помощи которого идёт общение с OwnershipVm
 */
@SuppressWarnings("unused")
public class PurchaseFragment extends BaseFragment {
    private static final String KEY_CONTENT_MODEL_KEY = "content_model_key";
    private static final String KEY_PERSONAL_OFFER_ID = "personal_offer_id";
    /**
     * Tag under which install adds this fragment and looks for an earlier instance to remove.
     */
    private static final String TAG_PURCHASE_FRAGMENT = "purchase_fragment";
    private static final String TAG_DIALOG_TRANSACTION_CONFIRMATION = "transaction_confirmation";

    /**
     * Shared by the payment method chooser and the new card form, so dismissing this tag closes
     * whichever of the two is shown.
     */
    private static final String TAG_DIALOG_PAYMENT_METHOD_CHOOSER = "payment_method_chooser";
    private static final String TAG_DIALOG_PURCHASE_ERROR = "purchase_error";
    private static final String TAG_DIALOG_ORDER_COMPLETED = "order_completed";

    /**
     * Stores the content key and the optional personal offer id in the fragment arguments, so they
     * survive fragment recreation and are read back by getContentModelKey and getPersonalOfferId.
     */
    public static PurchaseFragment newInstance(@NonNull String contentModelKey, @Nullable String personalOfferId) {
        PurchaseFragment fragment = new PurchaseFragment();
        fragment.requireArgumentsNonNull().putString(KEY_CONTENT_MODEL_KEY, contentModelKey);
        fragment.requireArgumentsNonNull().putString(KEY_PERSONAL_OFFER_ID, personalOfferId);
        return fragment;
    }

    /**
     * The removal and the add each use commitNow, so the old instance is gone before this one is
     * added and the host manager never holds two purchase fragments. The fragment is added without
     * a container, because it has no view.
     */
    public void install(FragmentManager hostFragmentManager) {
        Fragment oldFrgInHost = hostFragmentManager.findFragmentByTag(TAG_PURCHASE_FRAGMENT);
        if (oldFrgInHost != null) {
            hostFragmentManager.beginTransaction()
                    .remove(oldFrgInHost)
                    .commitNow();
        }
        hostFragmentManager.beginTransaction()
                .add(this, TAG_PURCHASE_FRAGMENT)
                .commitNow();
    }

    public String getContentModelKey() {
        return requireArgumentsNonNull().getString(KEY_CONTENT_MODEL_KEY);
    }

    @Nullable
    public String getPersonalOfferId() {
        return requireArgumentsNonNull().getString(KEY_PERSONAL_OFFER_ID);
    }

    /**
     * Keeps event bus registration and unregistration paired across onResume and onPause, so the
     * observer is unregistered only after it was registered.
     */
    public boolean mLoaderStarted;
    /**
     * Read and replaced by mConfirmedActionObserver; a confirmation event is acted on only while
     * this holds an action with the same name.
     */
    public PendingAction mPendingBillingAction;
    public OwnershipVm mOwnershipSource;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All observers are bound to this fragment's lifecycle, and most ignore null values.
        getPurchaseManager().getOwnershipLive().observe(this, resource -> {
            if (resource != null) {
                onContentOwnershipStatusUpdated(resource);
            }
        });
        getPurchaseManager().getOrderCreatedEventLive().observe(this, event -> {
            if (event != null) {
                onPurchaseOrderCreated(event.order);
            }
        });
        getPurchaseManager().getPurchaseSuccessEventLive().observe(this, event -> {
            if (event != null) {
                onPurchaseCompleted(event.order, event.ownership);
            }
        });
        getPurchaseManager().getPurchaseErrorEventLive().observe(this, event -> {
            if (event != null) {
                onPurchaseError(event.failedOrder, event.error);
            }
        });
        getOwnershipVm().getUnsubscribePackageFormEventLive().observe(this, response -> {
            if (getPurchaseAnalyticsContent() != null && response != null && response.getPopup() != null) {
                //noinspection ConstantConditions
                getDialogManager().showDialog(UnsubscribeFormFragmentDialog.newInstance(getContentModelKey(), getPurchaseAnalyticsContent().getName(), response),
                        UnsubscribeFormFragmentDialog.class.getSimpleName());
            }
        });
        // Passes values through unfiltered; launchBillingAction ignores null because null fails
        // its instanceof check.
        getOwnershipVm().getPendingActionLive().observe(this, this::launchBillingAction);
        getOwnershipVm().getPurchaseErrorPopupLive().observe(this, error -> {
            if (error != null) {
                showPurchaseErrorPopup(error);
            }
        });
        getOwnershipVm().getPendingPaymentMethodLive().observe(this, method -> {
            if (method != null) {
                onPaymentMethodSelected(method);
            }
        });
        getOwnershipVm().getPendingDialogActionLive().observe(this, action -> {
            if (action != null) {
                onPurchaseAction(action);
                // Clears the pending dialog action after it is handled, so the value the live data
                // still holds is not handled again.
                getOwnershipVm().consumeDialogAction();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the password-confirmation observer only while the fragment is resumed, so
        // confirmations are handled only in the foreground.
        if (!mLoaderStarted) {
            mLoaderStarted = true;
            EventBusProvider.getInstance().register(mConfirmedActionObserver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLoaderStarted) {
            EventBusProvider.getInstance().unregister(mConfirmedActionObserver);
            mLoaderStarted = false;
        }
    }

    public IPurchaseManager getPurchaseManager() {
        // Delegates on every call, so the manager always comes from the current ownership view
        // model.
        return getOwnershipVm().getPurchaseManager();
    }

    // OwnershipVm is shared per content key through the activity's view models
    public final OwnershipVm getOwnershipVm() {
        // Created lazily on first use from the activity-scoped view model providers and cached
        // afterwards; the first call therefore needs the fragment to be attached to an activity.
        if (mOwnershipSource == null) {
            mOwnershipSource = OwnershipVmFactory.getForContent(getContentModelKey(),
                    ViewModelProviders.of(getActivity()));
        }
        return mOwnershipSource;
    }

    // checks if pc password needed and handles pending payment flows
    public final void launchBillingAction(PendingAction pendingAction) {
        // Only payment actions are handled here; a null or any other kind of action is ignored.
        if (pendingAction instanceof PendingPaymentAction) {
            // show pin code confirmation dialog if needed
            if (pendingAction.isLocked()) {
                // A locked action does not proceed here; it resumes through
                // mConfirmedActionObserver once the password dialog posts its confirmation event.
                getDialogManager().showDialog(
                        PaymentPasswordConfirmationDialogOld.newInstance(getContentModelKey()),
                        "pc_payment_confirmation");
            } else {
                if (pendingAction instanceof PendingPurchase) {
                    launchContentPurchase(getOwnershipVm().getSelectedPurchaseButton());
                } else if (pendingAction instanceof PendingPayNow) {
                    // payment for subscriptions
                    getPurchaseManager().subscriptionPayNow();
                }
            }
        }
    }

    // ------------------------------------- Обработчики событий покупки -----------------------------
    public final Object mConfirmedActionObserver = new Object() {
        @Subscribe
        public void onActionConfirmed(PasswordConfirmationDialog.OnActionConfirmedEvent event) {
            // Matching by name ties the confirmation to the action currently pending. The stored
            // action is replaced by the event's action and launchBillingAction runs again, so the
            // locked check is evaluated on that action.
            if (mPendingBillingAction != null
                    && mPendingBillingAction.getName().equals(event.getAction().getName())) {
                mPendingBillingAction = event.getAction();
                launchBillingAction(mPendingBillingAction);
            }
        }
    };

    public final void launchContentPurchase(PurchaseButton pendingButton) {
        // Pure guests are sent to login before the button is looked at, even when the button is
        // null; the login context is Card only when the host is the content details screen.
        if (UserProfileManager.get().getUserType() == UserType.PURE_GUEST) {
            GAHelper.LoginContext loginContext = getActivity() instanceof ContentDetailsActivity
                    ? GAHelper.LoginContext.Card
                    : null;
            getNavigationController().openLoginInput(loginContext);
        } else if (pendingButton != null && pendingButton.isPurchaseButton()) {
            // set pur context to make sure on pur actions
            // getPurchaseContext that it suits current purchase cycle
            PurchaseContext purchaseContext = new PurchaseContext(
                    pendingButton.getPurchaseContent(),
                    pendingButton.getPurchasePrice(),
                    getPersonalOfferId(),
                    CheckoutAnalyticsContext.Companion.from(pendingButton));
            getPurchaseManager().setPurchaseContext(purchaseContext);
            getOwnershipVm().onDialogAction(pendingButton);
        }
    }

    public final Runnable mPurchaseCancelAction = () -> {
        // Cancels only while isActive() returns true, the same guard used by the purchase_cancel
        // case.
        if (isActive()) {
            cancelPurchase();
        }
    };

    public final void onPurchaseAction(PurchaseButton pendingButton) {
        switch (pendingButton.getAction()) {
            case show_payment_methods:
                showPaymentMethodChooser();
                break;
            case show_new_card_form:
                showNewCardForm();
                break;
            case purchase_start:
                // The chooser is dismissed before the purchase starts, so it does not stay open
                // over the purchase flow.
                getDialogManager().dismissDialog(TAG_DIALOG_PAYMENT_METHOD_CHOOSER);
                getPurchaseManager().startPurchase();
                reportFirstCheckout(null); // uses the payment method already set in the purchase context
                // Second checkout step is reported after the first, both based on the payment
                // method stored in the purchase context.
                reportSecondCheckout();
                break;
            case purchase_cancel:
                if (isActive()) {
                    cancelPurchase();
                }
                break;
            case show_popup:
                // button's own popup, otherwise the price confirmation popup
                if (pendingButton.getPopup() != null) {
                    showPopup(pendingButton.getPopup());
                } else if (pendingButton.getPurchasePrice() != null && pendingButton.getPurchasePrice().getConfirmationPopup() != null) {
                    showPopup(pendingButton.getPurchasePrice().getConfirmationPopup());
                }
                break;
            default:
                break;
        }
    }

    // ------------------------------------ Диалоги покупки ------------------------------------------
    public final void showPaymentMethodChooser() {
        FragmentManager fManager = getActivity().getSupportFragmentManager();
        // Returns early if a fragment with the chooser tag already exists in the activity's
        // fragment manager, so repeated triggers do not stack a second chooser; an open new card
        // form carries the same tag and also blocks it.
        if (fManager.findFragmentByTag(TAG_DIALOG_PAYMENT_METHOD_CHOOSER) != null) {
            return;
        }
        getDialogManager().showFragmentInDialog(PaymentMethodChooserFragment.newInstance(getContentModelKey()),
                TAG_DIALOG_PAYMENT_METHOD_CHOOSER, R.style.ContainerDialog_Purchases);
    }

    public final void showNewCardForm() {
        // The new card stub becomes the payment method before the form opens, and it is passed to
        // reportFirstCheckout explicitly rather than read back from the purchase context.
        CardPaymentMethod cardStub = CardPaymentMethod.newCardPaymentStub();
        getPurchaseManager().setPaymentMethod(cardStub);
        // The tap event is sent before the show event, matching the order of the user's steps.
        FusedAnalyticsHelper.sendNewCardEvent(FusedAnalyticsHelper.Action.TapAddNewCard);
        FusedAnalyticsHelper.sendNewCardEvent(FusedAnalyticsHelper.Action.ShowNewCardDataInput);
        reportFirstCheckout(cardStub);
        getDialogManager().showFragmentInDialog(NewCardFormFragment.newInstance(getContentModelKey()),
                TAG_DIALOG_PAYMENT_METHOD_CHOOSER, R.style.ContainerDialog_Purchases);
    }

    /**
     * Purchase_start, showPurchaseErrorPopup and the cancel paths reuse this, so it closes the
     * chooser or the new card form, whichever holds the shared tag.
     */
    public final void cancelPurchase() {
        // dismiss payment chooser fragment if shown
        getDialogManager().dismissDialog(TAG_DIALOG_PAYMENT_METHOD_CHOOSER);
    }

    public final void onContentOwnershipStatusUpdated(BmpResource<OwnershipStatus> resource) {
        // Intermediate loading states are skipped; only finished results can close the chooser.
        if (resource.status == BmpResource.Status.LOADING) {
            return;
        }
        // A result without data leaves dialogs as they are; only data that reports no purchase
        // options closes the chooser.
        if (resource.data != null && !resource.data.hasPurchaseOptions()) {
            // dismiss payment chooser when the content has no purchase options anymore
            getDialogManager().dismissDialog(TAG_DIALOG_PAYMENT_METHOD_CHOOSER);
        }
    }

    public final void onPurchaseOrderCreated(Order order) {
        // Only orders awaiting confirmation open the confirmation dialog; orders in any other
        // status are not handled here.
        if (order.getStatus() == OrderStatus.AWAITING_CONFIRMATION) {
            openTransactionConfirmation(order);
        }
    }

    public final void onPurchaseCompleted(Order order, Ownership ownership) {
        // The confirmation dialog is closed on every success; the completion popup follows only if
        // the order carries one, and it is given a null callback.
        getDialogManager().dismissDialog(TAG_DIALOG_TRANSACTION_CONFIRMATION);
        if (order.getPopup() != null) {
            BaseDialogFragment dialog = DialogFactory.makePopupDialog(getContext(), order.getPopup(), (Runnable) null);
            getDialogManager().showDialog(dialog, TAG_DIALOG_ORDER_COMPLETED);
        }
    }

    public final void onPurchaseError(AbsOrder failedOrder, BmpApiError error) {
        // The order's own popup takes priority; without a failed order or popup, the general
        // purchase error dialog is shown.
        if (failedOrder != null && failedOrder.getPopup() != null) {
            showPurchaseErrorPopup(failedOrder.getPopup());
        } else {
            getDialogManager().showGeneralPurchaseError(getContext(), error, true);
        }
    }

    public final void showPopup(Popup popup) {
        // A null popup is logged and ignored instead of creating a dialog.
        if (popup == null) {
            Timber.d("[showPopup] popup: null!");
            return;
        }
        BaseDialogFragment dialogFrg = DialogFactory.buildPurchasePopup(popup, getContentModelKey());
        // The popup code serves as the dialog tag, so different popups are tracked under separate
        // tags.
        getDialogManager().showDialog(dialogFrg, popup.getCode());
    }

    // content of the ownership model, used for analytics
    @Nullable
    public BaseContent getPurchaseAnalyticsContent() {
        return getOwnershipVm().getAnalyticsContent();
    }

    public final void onPaymentMethodSelected(PaymentMethod paymentMethod) {
        // First checkout is reported with the chosen method before it is stored in the purchase
        // manager.
        PaymentMethodAction buyAction = paymentMethod.getBuyAction();
        reportFirstCheckout(paymentMethod);
        getPurchaseManager().setPaymentMethod(paymentMethod);

        // Buy! action
        if (buyAction != null && buyAction.getPopup() != null) {
            showPopup(buyAction.getPopup());
        } else {
            getPurchaseManager().startPurchase();
        }
    }

    public final void reportFirstCheckout(@Nullable PaymentMethod selectedPaymentMethod) {
        BaseContent content = getPurchaseAnalyticsContent();
        // Nothing is reported unless both the analytics content and the purchase context exist. A
        // null argument falls back to the method already in the context; for example,
        // purchase_start passes null, while showNewCardForm passes the card stub.
        if (content != null && getPurchaseManager().getPurchaseContext() != null) {
            FusedAnalyticsHelper.sendFirstCheckoutStep(content, selectedPaymentMethod == null
                    ? getPurchaseManager().getPurchaseContext().getPaymentMethod()
                    : selectedPaymentMethod);
        }
    }

    public final void reportSecondCheckout() {
        BaseContent content = getPurchaseAnalyticsContent();
        // Unlike the first step, the method is always taken from the purchase context.
        if (content != null && getPurchaseManager().getPurchaseContext() != null) {
            PaymentMethod selectedMethod = getPurchaseManager().getPurchaseContext().getPaymentMethod();
            FusedAnalyticsHelper.sendSecondCheckoutStep(content, selectedMethod);
        }
    }

    public void openTransactionConfirmation(Order pendingOrder) {
        // The pending order is handed to the confirmation fragment, and onPurchaseCompleted
        // dismisses it by the same tag.
        getDialogManager().showFragmentInDialog(OrderConfirmationFragment.newInstance(getContentModelKey(), pendingOrder),
                TAG_DIALOG_TRANSACTION_CONFIRMATION, R.style.ContainerDialog_TabletLeft);
    }

    public void showPurchaseErrorPopup(Popup popup) {
        // Any open chooser or card form is closed before the error popup appears, so the error is
        // not shown behind it.
        cancelPurchase();
        // Maps the popup's show_payment_methods button to mShowPaymentMethodsAction, so the user
        // can pick another method from the error dialog.
        Map<GeneralButton.Action, Runnable> actions = new HashMap<>(1);
        actions.put(GeneralButton.Action.show_payment_methods, mShowPaymentMethodsAction);
        BaseDialogFragment dialogFrg = DialogFactory.makePopupDialog(getContext(), popup, actions);
        getDialogManager().showDialog(dialogFrg, TAG_DIALOG_PURCHASE_ERROR);
    }

    // ------------------------------- Управление процессом подписки ---------------------------------

    public final Runnable mShowPaymentMethodsAction = () -> {
        // Reopens the chooser only when a purchase context exists and reports itself valid;
        // otherwise the button does nothing.
        IPurchaseManager purchaseManager = getPurchaseManager();
        if (purchaseManager != null && purchaseManager.getPurchaseContext() != null
                && purchaseManager.getPurchaseContext().isValid()) {
            showPaymentMethodChooser();
        }
    };
}
