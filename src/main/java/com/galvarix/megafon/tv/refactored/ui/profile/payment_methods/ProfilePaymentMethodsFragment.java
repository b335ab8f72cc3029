/*
 * Shows the payment-method management screen as a left-styled function dialog whose content is a
 * PaymentMethodsManagementListFragment hosted in a child frame. The toolbar back arrow dismisses
 * the dialog. While the dialog is started, an Otto listener object is registered on the shared
 * event bus, and it closes the dialog when a user-type change leaves the user as a pure guest.
 * reportScreenView sends the PaymentMethod screen-view event to GAHelper.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.payment_methods;

import android.os.Bundle;
import android.view.View;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.app.dialogs.BaseBindingFunctionDialog;
import com.galvarix.megafon.tv.app.payment.PaymentMethodsManagementListFragment;
import com.galvarix.megafon.tv.databinding.FragmentProfilePaymentMethodsBinding;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.data_manager.UserType;
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.squareup.otto.Subscribe;

public class ProfilePaymentMethodsFragment extends BaseBindingFunctionDialog<FragmentProfilePaymentMethodsBinding> {

    /**
     * Creates the dialog with the FunctionDialog_Left style applied through withStyle, and callers
     * receive it typed as BaseDialogFragment.
     */
    public static BaseDialogFragment newInstance() {
        ProfilePaymentMethodsFragment fragment = new ProfilePaymentMethodsFragment();
        return fragment.withStyle(R.style.FunctionDialog_Left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_payment_methods;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBinding().toolbar.setNavigationIcon(R.drawable.ic_back_gray);
        getBinding().toolbar.setNavigationOnClickListener(view1 -> dismiss());

        // The child fragment manager keeps the list inside this dialog. replace swaps out whatever
        // fragment is already in listFragmentFrame, so each view creation installs one fresh list.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.listFragmentFrame, PaymentMethodsManagementListFragment.newInstance())
                .commit();
    }

    /**
     * Returns false, and this screen gets its bus events through mLogoutEventListener instead,
     * which is registered in onStart.
     */
    @Override
    public boolean isListeningBusEvents() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusProvider.getInstance().register(mLogoutEventListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the register call in onStart, so the listener only receives events while the
        // dialog is started.
        EventBusProvider.getInstance().unregister(mLogoutEventListener);
    }

    public final Object mLogoutEventListener = new Object() {
        @Subscribe
        public void onUserTypeChanged(UserTypeChangedEvent event) {
            // Checks the current user type, not the event contents. Any change that ends with
            // PURE_GUEST closes the dialog, and other user types leave it open.
            if (UserProfileManager.get().getUserType() == UserType.PURE_GUEST) {
                dismiss();
            }
        }
    };

    @Override
    public void reportScreenView() {
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.PaymentMethod);
    }
}
