/*
 * Registers a new phone number as a payment method. Existing numbers and the new-method info come
 * in as JSON arguments and are parsed in onCreate. As the user types, the send button is enabled
 * only for a valid number, and the field is marked when the formatted number is too long. Sending
 * asks the server for the number's payment type. If newMethodsInfo has an action for that type, a
 * pending MsisdnPaymentMethod is handed to the ownership view model and the screen closes;
 * otherwise an error is shown. Button progress covers the request, and a pending request is
 * cancelled in onStop.
 */
package com.galvarix.megafon.tv.app.payment;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.databinding.FragmentNewPhoneNumberBinding;
import com.galvarix.megafon.tv.model.entity.purchases.MsisdnInfo;
import com.galvarix.megafon.tv.model.entity.purchases.MsisdnPaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.NewPaymentMethodAction;
import com.galvarix.megafon.tv.model.entity.purchases.NewPaymentMethodsInfo;
import com.galvarix.megafon.tv.model.entity.purchases.PaymentType;
import com.galvarix.megafon.tv.refactored.ui.base.BaseFragment;
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.rest.bmp.RequestCoordinator;
import com.galvarix.megafon.tv.ui.EditMsisdnTextWatcher;
import com.galvarix.megafon.tv.utils.JsonUtils;
import com.galvarix.megafon.tv.utils.MsisdnFormatter;
import com.galvarix.megafon.tv.utils.ResHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NewPhoneNumberFragment extends PaymentBaseFragment<FragmentNewPhoneNumberBinding> {

    /**
     * Only hides progress when the call ends; onSendConfirmationCode shows it before launching.
     */
    public final RequestCoordinator mMsisdnCheckRequest;
    public MsisdnPaymentMethod[] mExistingNumbers;
    public NewPaymentMethodsInfo newMethodsInfo;

    public NewPhoneNumberFragment() {
        mMsisdnCheckRequest = new RequestCoordinator() {
            @Override
            public void onCallFinished() {
                super.onCallFinished();
                showCheckProgress(false);
            }
        };
    }

    /**
     * Both values are stored as JSON in the arguments so onCreate can rebuild them, including
     * after the fragment is recreated.
     */
    public static BaseFragment newInstance(String contentModelKey, List<MsisdnPaymentMethod> existingNumbers, NewPaymentMethodsInfo newMethodsInfo) {
        NewPhoneNumberFragment fragment = new NewPhoneNumberFragment();
        fragment.setContentModelKey(contentModelKey);
        fragment.requireArgumentsNonNull().putString("phone_numbers", JsonUtils.toJson(existingNumbers));
        fragment.requireArgumentsNonNull().putString("new_methods_info", JsonUtils.toJson(newMethodsInfo));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mExistingNumbers = JsonUtils.fromJson(getArguments().getString("phone_numbers"), MsisdnPaymentMethod[].class);
        newMethodsInfo = JsonUtils.fromJson(requireArgumentsNonNull().getString("new_methods_info"), NewPaymentMethodsInfo.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().phoneNumber.addTextChangedListener(new EditMsisdnTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // After the parent watcher's handling, this re-checks validity and marks the field
                // when the universally formatted number is longer than 12 characters.
                super.afterTextChanged(s);
                validate();
                String msisdn = MsisdnFormatter.formatUniversal(getBinding().phoneNumber.getText().toString());
                setInputError(msisdn.length() > 12);
            }
        });
        getBinding().phoneNumber.setOnFocusChangeListener((v, hasFocus) -> {
            // On focus, an empty field gets the "+7 " prefix and the cursor moves to its end, so
            // typing continues after the country code.
            if (hasFocus && getBinding().phoneNumber.getText().toString().isEmpty()) {
                getBinding().phoneNumber.setText("+7 ");
                Selection.setSelection(getBinding().phoneNumber.getText(), getBinding().phoneNumber.getText().length());
            }
        });
        getBinding().textTaxInfo.setText(getTaxInfoTextId());
        getBinding().btnSendCode.setOnClickListener(v -> onSendConfirmationCode());
        validate();
    }

    public void setInputError(boolean isError) {
        boolean isNumberEntered = !getBinding().phoneNumber.getText().toString().isEmpty();
        // The activated state marks the error, and only when the field is not empty.
        getBinding().phoneNumber.setActivated(isNumberEntered && isError);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels a check still in flight so its result is not handled on a stopped screen.
        if (mMsisdnCheckRequest.hasProcessingCall()) {
            mMsisdnCheckRequest.cancelCall();
        }
    }

    public final int getTaxInfoTextId() {
        // Both types allowed gives the combined text and only MEGAFON gives the MEGAFON text. Any
        // other case, including neither type, falls back to the mobile text.
        boolean hasMegafon = newMethodsInfo.canAddPaymentType(PaymentType.MEGAFON);
        boolean hasMobile = newMethodsInfo.canAddPaymentType(PaymentType.MOBILE);
        if (hasMegafon && hasMobile) {
            return R.string.new_payment_msisdn_tax_info_all;
        } else if (hasMegafon) {
            return R.string.new_payment_msisdn_tax_info_megafon;
        } else {
            return R.string.new_payment_msisdn_tax_info_mobile;
        }
    }

    public final void validate() {
        // Also runs once in onViewCreated, so the button starts disabled for an empty field.
        boolean isEnabled = MsisdnFormatter.isValidPhoneNumber(getBinding().phoneNumber.getText().toString());
        getBinding().btnSendCode.setEnabled(isEnabled);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void onSendConfirmationCode() {
        hideSoftKeyboard();
        showCheckProgress(true);

        // The number is normalized and then URL-encoded for the request path, so a leading "+"
        // becomes "%2B".
        final String newMsisdn = MsisdnFormatter.formatMsisdn(getBinding().phoneNumber.getText().toString());
        mMsisdnCheckRequest.launchCall(BmpRestClient.getApi().getMsisdnInfo(Uri.encode(newMsisdn)),
                new BaseResultHandler<MsisdnInfo>() {
            @Override
            public void onSuccess(Call<MsisdnInfo> call, Response<MsisdnInfo> response) {
                onNumberSelected(newMsisdn, response.body().getPaymentType());
            }
        });
    }

    public final void onNumberSelected(String newMsisdn, PaymentType paymentType) {
        // A null action means newMethodsInfo does not allow this payment type to be added.
        NewPaymentMethodAction newMethodAction = newMethodsInfo.getActionForPaymentType(paymentType);
        if (newMethodAction != null) {
            MsisdnPaymentMethod phoneNumber = MsisdnPaymentMethod.newMsisdnPayment(newMsisdn, newMethodAction);
            // The new method goes to the ownership view model before the screen closes; progress
            // is left as it is because the screen is finishing.
            getOwnershipVm().setPendingPaymentMethod(phoneNumber);
            finish();
        } else {
            showCheckProgress(false);
            // Only MOBILE and MEGAFON show an error. For any other type, progress is hidden and no
            // message appears.
            switch (paymentType) {
                case MOBILE: getDialogManager().showError(getContext(), ResHelper.getString(R.string.available_payment)); break;
                case MEGAFON: getDialogManager().showError(getContext(), ResHelper.getString(R.string.not_available_payment)); break;
            }
        }
    }

    public final void showCheckProgress(boolean showProgress) {
        getBinding().btnSendCode.setShowProgress(showProgress);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_phone_number;
    }

    @Override
    public void reportScreenView() {
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.NewPaymentMethodRegistration);
    }
}
