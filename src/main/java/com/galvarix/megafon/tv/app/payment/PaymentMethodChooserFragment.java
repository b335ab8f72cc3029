/*
 * Lets the user pick how to pay. It hosts a child list of saved payment methods and handles that
 * list's callbacks for choosing a method, adding a phone number or adding a card. Adding a method
 * first goes through checkOfferAccepted, which shows an offer-acceptance dialog for
 * GUEST_WITH_MSISDN users and otherwise runs the action at once. Adding a card may first show a
 * sync popup whose default action calls the card sync endpoint and then reloads the list. The
 * choice is written to the shared OwnershipVm, and progress visibility swaps with the list frame.
 */
package com.galvarix.megafon.tv.app.payment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.app.dialogs.DialogFactory;
import com.galvarix.megafon.tv.databinding.FragmentPaymentMethodsBinding;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.data_manager.UserType;
import com.galvarix.megafon.tv.model.entity.EmptyResponse;
import com.galvarix.megafon.tv.model.entity.GeneralButton;
import com.galvarix.megafon.tv.model.entity.dialogs.GeneralDialogType;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;
import com.galvarix.megafon.tv.model.entity.purchases.CardPaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.MsisdnPaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.NewPaymentMethodsInfo;
import com.galvarix.megafon.tv.model.entity.purchases.PaymentMethod;
import com.galvarix.megafon.tv.refactored.ui.base.BaseFragment;
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.rest.bmp.RequestCoordinator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class PaymentMethodChooserFragment extends PaymentBaseFragment<FragmentPaymentMethodsBinding>
        implements PaymentMethodsSelectionListFragment.OnMethodSelectedListener {

    public static BaseFragment newInstance(final String contentModelKey) {
        final PaymentMethodChooserFragment fragment = new PaymentMethodChooserFragment();
        fragment.setContentModelKey(contentModelKey);
        return fragment;
    }

    /**
     * Ties progress to the card-sync request: progress is shown when the call starts and hidden
     * when it finishes, and onStop cancels a call that is still running.
     */
    public final RequestCoordinator mCardsSyncRequest = new RequestCoordinator() {
        @Override
        public void onCallStarted() {
            super.onCallStarted();
            setShowProgress(true);
        }

        @Override
        public void onCallFinished() {
            super.onCallFinished();
            setShowProgress(false);
        }
    };

    /**
     * Set only when onViewCreated finds a valid purchase context; otherwise it stays null.
     */
    public PaymentMethodsSelectionListFragment mMethodsListFragment;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final PurchaseContext context = getPurchaseManager().getPurchaseContext();
        // When the context is missing or invalid, no list is attached and the screen shows no
        // methods.
        if (context == null || !context.isValid()) {
            Timber.d("Invalid purchase context");
            return;
        }

        mMethodsListFragment = PaymentMethodsSelectionListFragment.newInstance(getContentModelKey());
        mMethodsListFragment.setMethodSelectedListener(this);
        final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // replace is used so that running this again swaps out the list in the frame instead of
        // adding a second one.
        ft.replace(R.id.listFragmentFrame, mMethodsListFragment).commit();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the request so the sync callbacks do not run while the fragment is stopped.
        if (mCardsSyncRequest.hasProcessingCall()) {
            mCardsSyncRequest.cancelCall();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_payment_methods;
    }

    @Override
    public void onAddNewMsisdn(final List<MsisdnPaymentMethod> existingMethods,
                               final NewPaymentMethodsInfo newMethodsInfo) {
        checkOfferAccepted(() -> {
            setContentFragment(NewPhoneNumberFragment
                    .newInstance(getContentModelKey(), existingMethods, newMethodsInfo), true);
        });
    }

    @Override
    public void onAddNewCard(final Popup syncPopup, final Popup newCardPopup) {
        checkOfferAccepted(() -> {
            // With a sync popup, the user chooses between the new-card form, run only if the
            // fragment is still active, and the default action, which syncs cards; without one,
            // the form opens directly.
            if (syncPopup != null) {
                final Map<GeneralButton.Action, Runnable> callbacks = new HashMap<>();
                callbacks.put(GeneralButton.Action.show_new_card_form, () -> {
                    if (isActive()) {
                        doAddNewCard(newCardPopup);
                    }
                });
                callbacks.put(GeneralButton.Action.default_action, PaymentMethodChooserFragment.this::syncCards);
                FusedAnalyticsHelper.sendNewCardEvent(FusedAnalyticsHelper.Action.ShowUnipayCardPopup);
                getDialogManager().showDialog(DialogFactory.makePopupDialog(getContext(), syncPopup, callbacks), "cards_sync");
            } else {
                doAddNewCard(newCardPopup);
            }
        });
    }

    public final void doAddNewCard(final Popup newCardPopup) {
        final PurchaseContext context = getPurchaseManager().getPurchaseContext();
        // The context is checked again because this can run later, from a dialog button.
        if (context != null && context.isValid()) {
            final CardPaymentMethod cardStub = CardPaymentMethod.newCardPaymentStub();
            getOwnershipVm().setNewCardPopup(newCardPopup);
            // The card stub is stored as the payment method before the analytics step and the form
            // that fills it in.
            getOwnershipVm().setPaymentMethod(cardStub);
            FusedAnalyticsHelper.sendNewCardEvent(FusedAnalyticsHelper.Action.ShowNewCardDataInput);
            FusedAnalyticsHelper.sendFirstCheckoutStep(getOwnershipVm().getAnalyticsContent(), cardStub);
            setContentFragment(NewCardFormFragment.newInstance(getContentModelKey()), true);
        }
    }

    public final void syncCards() {
        mCardsSyncRequest.launchCall(BmpRestClient.getApi().syncNewCards(), new BaseResultHandler<EmptyResponse>() {
            @Override
            public void onSuccess(final Call<EmptyResponse> call, final Response<EmptyResponse> response) {
                FusedAnalyticsHelper.sendNewCardEvent(FusedAnalyticsHelper.Action.UnipayCardAdded);
                // The analytics event is sent even when the fragment is detached; the list is
                // reloaded only while the fragment is attached.
                if (!isAdded()) {
                    return;
                }
                mMethodsListFragment.reloadContent();
            }
        });
    }

    @Override
    public void setShowProgress(final boolean showProgress) {
        super.setShowProgress(showProgress);
        // Uses INVISIBLE rather than GONE, so the list frame keeps its space while the progress
        // view covers it.
        if (isAdded()) {
            getBinding().listFragmentFrame.setVisibility(showProgress ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public final void checkOfferAccepted(final Runnable action) {
        // Only guests with a phone number must accept the offer first; the dialog is given the
        // action to run after that, and every other user type runs the action at once.
        if (UserProfileManager.get().getUserType() == UserType.GUEST_WITH_MSISDN) {
            getDialogManager().showDialog(
                    DialogFactory.makeOfferAcceptanceForNewPaymentMethodDialog(getContext(), action), "offer_popup");
        } else {
            action.run();
        }
    }

    @Override
    public void onMethodSelected(final PaymentMethod method) {
        // An expired card is not stored; the user gets an alert with one close button and no
        // callbacks, and the current pending method stays as it was.
        if (method instanceof CardPaymentMethod && ((CardPaymentMethod) method).isExpired()) {
            final Popup popup = new Popup.Builder()
                    .withHeader(R.string.alert_expired_card_title)
                    .withBody(R.string.alert_expired_card_message)
                    .withType(GeneralDialogType.text)
                    .addButton(GeneralButton.Type.highlighted_text, R.string.btn_caption_close, null).create();
            getDialogManager().showDialog(DialogFactory.makePopupDialog(getContext(), popup,
                    (Map<GeneralButton.Action, Runnable>) null), "expired_card_alert");
            return;
        }
        // Stored as the pending method, which is separate from setPaymentMethod, the call used for
        // the new-card stub.
        getOwnershipVm().setPendingPaymentMethod(method);
    }

    @Override
    public void reportScreenView() {
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.PaymentMethod);
    }

}
