/*
 * Fullscreen variant of the general popup that can also ask where to send a purchase receipt. When
 * the config asks for receipt input, the chosen channel lives in receiptChannelLive. Changing it
 * through the ReceiptChannelChooser sub-dialog sets up the contact field for e-mail or phone and
 * refills it from the default receipt or the household's stored contacts. Each text change
 * re-checks the buttons, and isActionAvailable reports purchase-type buttons as unavailable until
 * the contact fits the channel's format. When such a button is pressed, performButtonAction stores
 * the channel and contact as ReceiptInfo on the ownership view model's purchase context before the
 * base action runs.
 */
package com.galvarix.megafon.tv.app.dialogs.fullscreen_popup_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.PatternsCompat;
import androidx.lifecycle.MutableLiveData;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.CheckoutOption;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.app.SimpleDialog;
import com.galvarix.megafon.tv.app.dialogs.general_dialog.GeneralDialogFragment;
import com.galvarix.megafon.tv.app.dialogs.popup_dialog.GeneralPopupDialog;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.entity.GeneralButton;
import com.galvarix.megafon.tv.model.entity.dialogs.DialogButton;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;
import com.galvarix.megafon.tv.model.entity.purchases.ReceiptChannel;
import com.galvarix.megafon.tv.model.entity.purchases.ReceiptInfo;
import com.galvarix.megafon.tv.model.viewmodel.OwnershipBaseVm;
import com.galvarix.megafon.tv.ui.EditMsisdnTextWatcher;
import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;
import com.galvarix.megafon.tv.utils.MobileUIHelper;
import com.galvarix.megafon.tv.utils.MsisdnFormatter;

public class FullscreenPopupDialog extends GeneralPopupDialog {
    /**
     * Holds null when there is no receipt input, and email or msisdn otherwise; it is shared with
     * the chooser sub-dialog, which writes the user's pick back into it.
     */
    public final MutableLiveData<ReceiptChannel> receiptChannelLive = new MutableLiveData<>();
    public View layoutContent;
    public TextView receiptChannelChooser;
    public EditText receiptContactInput;
    /**
     * Attached to the contact field only while the msisdn channel is selected;
     * onReceiptChannelSelected removes it on every channel change.
     */
    public final EditMsisdnTextWatcher msisdnInputListener = new EditMsisdnTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            MsisdnFormatter.formatUniversal(receiptContactInput.getText().toString());
        }
    };

    public FullscreenPopupDialog() {
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MobileUIHelper.setFullscreenModeCompat(view);

        receiptChannelChooser = view.findViewById(R.id.receiptChannelChooser);
        receiptContactInput = view.findViewById(R.id.editEmail);

        layoutContent = view.findViewById(R.id.layout_content);

        // Defaults to msisdn only when the default receipt explicitly uses that channel;
        // otherwise, including when there is no default receipt, e-mail is chosen.
        if (mDialogConfig.hasReceiptChannelInput) {
            if (mDialogConfig.defaultReceipt != null &&
                    ReceiptChannel.msisdn == mDialogConfig.defaultReceipt.getChannel()) {

                this.receiptChannelLive.setValue(ReceiptChannel.msisdn);
            } else {
                this.receiptChannelLive.setValue(ReceiptChannel.email);
            }

            // The value is set before observing, and LiveData delivers the current value once the
            // fragment is started, so the field gets its first setup through this observer.
            receiptChannelLive.observe(this, receiptChannel -> {
                if (receiptChannel != null) {
                    onReceiptChannelSelected(receiptChannel);
                }
            });

            receiptContactInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateButtonsAvailability();
                }
            });

            // The chooser edits the same LiveData instance; its Done button writes the picked
            // channel back, which reaches onReceiptChannelSelected through the observer above.
            receiptChannelChooser.setOnClickListener((v) ->
                    getDialogManager().showDialog(
                            ReceiptChannelChooser.newInstance(this.getContext(), receiptChannelLive),
                            "receipt_channel_chooser"));


        } else {
            // With the inputs hidden the channel stays null, and because hasReceiptChannelInput is
            // false, isActionAvailable and performButtonAction skip the receipt rules.
            receiptChannelLive.setValue(null);
            receiptChannelChooser.setVisibility(View.GONE);
            receiptContactInput.setVisibility(View.GONE);
        }

        final ScrollView scrollContent = view.findViewById(R.id.scroll_content);

        if (layoutContent != null && scrollContent != null) {
            // Runs once after the first layout and then removes itself. Example: content 900 px
            // tall in an 800 px scroll area, with a 400 px body, gives the body a max height of
            // 300 px so the content no longer overflows.
            mBodyText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mBodyText.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    int excessHeight = layoutContent.getHeight() - scrollContent.getHeight();
                    if (excessHeight > 0) {
                        mBodyText.setMaxHeight(mBodyText.getHeight() - excessHeight);
                    }
                }
            });
        }
    }

    public final void onReceiptChannelSelected(ReceiptChannel channel) {
        // Clears the phone-only watcher, focus handler and length filter first, so that switching
        // from msisdn to e-mail keeps none of the phone behaviour.
        receiptContactInput.removeTextChangedListener(msisdnInputListener);
        receiptContactInput.setOnFocusChangeListener(null);
        receiptContactInput.setFilters(new InputFilter[]{});

        switch (channel) {
            case email: {
                receiptChannelChooser.setText("Отправить чек на e-mail");
                receiptContactInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

                String receiptEmail = mDialogConfig.defaultReceipt != null ?
                        mDialogConfig.defaultReceipt.getEmail() : null;

                // Falls back to the household's stored receipt e-mail; if that is missing too,
                // setText receives null and the field is left empty.
                if (receiptEmail == null || receiptEmail.isEmpty()) {
                    if (UserProfileManager.get().getHousehold().getReceiptContacts() != null) {
                        receiptEmail = UserProfileManager.get().getHousehold().getReceiptContacts().getReceiptEmail();
                    }
                }

                receiptContactInput.setText(receiptEmail);
                break;
            }
            case msisdn: {
                receiptChannelChooser.setText("Отправить чек на номер телефона");
                receiptContactInput.addTextChangedListener(msisdnInputListener);
                // When the empty field gains focus, it pre-fills the "+7 " prefix and moves the
                // cursor to its end, so typing continues after the prefix.
                receiptContactInput.setOnFocusChangeListener((v, hasFocus) -> {
                    Editable eText = receiptContactInput.getText();
                    if (hasFocus && eText.toString().isEmpty()) {
                        receiptContactInput.setText("+7 ");
                        Editable prefixed = receiptContactInput.getText();
                        Selection.setSelection(prefixed, prefixed.length());
                    }
                });

                InputFilter[] filterArray = new InputFilter[1];
                // Caps the phone field at 20 characters; the next channel change clears this
                // filter array again.
                filterArray[0] = new InputFilter.LengthFilter(20);
                receiptContactInput.setFilters(filterArray);


                receiptContactInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

                String msisdn = mDialogConfig.defaultReceipt != null ?
                        mDialogConfig.defaultReceipt.getMsisdn() : null;

                // Same fallback as for e-mail, using the household's stored phone number.
                if (msisdn == null || msisdn.isEmpty()) {
                    if (UserProfileManager.get().getHousehold().getReceiptContacts() != null) {
                        msisdn = UserProfileManager.get().getHousehold().getReceiptContacts().getMsisdn();
                    }
                }

                receiptContactInput.setText(msisdn);
                break;
            }

            default:
                receiptChannelChooser.setText("");
        }
        // Re-checks the buttons for the new channel, because the validity rule changes even when
        // the text stays the same.
        updateButtonsAvailability();
    }

    /**
     * E-mail must be non-empty and match the standard address pattern; a phone number is checked
     * after being normalized by formatUniversal; any other channel is never valid.
     */
    public final boolean isReceiptChannelInputValid(String input, ReceiptChannel channel) {
        switch (channel) {
            case email:
                return !TextUtils.isEmpty(input) && PatternsCompat.EMAIL_ADDRESS.matcher(input).matches();
            case msisdn:
                return MsisdnFormatter.isValidPhoneNumber(MsisdnFormatter.formatUniversal(input));
            default:
                return false;
        }
    }

    @Override
    public boolean isActionAvailable(DialogButton actionButton) {
        // Only purchase-type buttons depend on the receipt contact; every other button uses the
        // base rules alone.
        if (mDialogConfig.hasReceiptChannelInput
                && isPurchaseActionButton(actionButton)) {

            return super.isActionAvailable(actionButton)
                    && receiptChannelLive.getValue() != null
                    && isReceiptChannelInputValid(
                    this.receiptContactInput.getText().toString(),
                    receiptChannelLive.getValue());
        } else {
            return super.isActionAvailable(actionButton);
        }
    }

    public final boolean isPurchaseActionButton(final DialogButton button) {
        return button.getAction() == GeneralButton.Action.show_popup
                || button.getAction() == GeneralButton.Action.purchase_start;
    }

    @Override
    public void setDialogConfig(GeneralDialogFragment.Builder dialogConfig) {
        super.setDialogConfig(dialogConfig);

        // Turns a primary default_action button into purchase_start when a purchase model key is
        // set, so it then counts as a purchase button for receipt checks and for storing the
        // receipt.
        if (getPrimaryActionButton() != null && getPrimaryActionButton().getAction() == GeneralButton.Action.default_action
                && mDialogConfig.purchaseModelKey != null) {
            getPrimaryActionButton().setAction(GeneralButton.Action.purchase_start);
        }
    }

    @Override
    public void performButtonAction(ButtonWithProgress buttonView, DialogButton actionButton) {

        if (mDialogConfig.hasReceiptChannelInput
                && isPurchaseActionButton(actionButton)
                && (mDialogConfig.purchaseModelKey != null)) {

            final OwnershipBaseVm ownershipModel = getOwnershipVm(mDialogConfig.purchaseModelKey);
            // Without a purchase context, no receipt is recorded, but the base action below still
            // runs.
            if (ownershipModel.getPurchaseContext() != null) {
                ownershipModel.getPurchaseContext().setReceiptInfo(
                        new ReceiptInfo(receiptChannelLive.getValue(),
                                receiptContactInput.getText().toString()));

                // The analytics hit is sent only for the e-mail channel, labelled with the dialog
                // code and the checkout option taken from the payment method.
                if (receiptChannelLive.getValue() == ReceiptChannel.email) {
                    GAHelper.get().buildAppEventHit(GAHelper.Action.GeneralNotificationEmailInput)
                            .setLabel(getDialogCode())
                            .setCheckoutOption(CheckoutOption.from(ownershipModel.getPurchaseContext().getPaymentMethod()))
                            .send();
                }
            }
        }
        // The base action runs in every case, after any receipt info has been stored.
        super.performButtonAction(buttonView, actionButton);
    }

    @Override
    public void onDestroyView() {
        // Removes the focus handler, whose lambda reads the fragment's field, before the view
        // references are dropped.
        receiptContactInput.setOnFocusChangeListener(null);
        receiptContactInput = null;
        receiptChannelChooser = null;
        layoutContent = null;
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_popup_fullscreen;
    }

    /**
     * Uses the fullscreen popover style; setupFromPopup adds the poster image, the receipt-input
     * flag and the default receipt on top of the base fields.
     */
    public static class Builder extends GeneralDialogFragment.Builder {

        @Override
        public GeneralDialogFragment createFragmentInstance() {
            return new FullscreenPopupDialog();
        }

        @Override
        public GeneralDialogFragment.Builder setupFromPopup(Popup popup) {
            return super.setupFromPopup(popup)
                    .setHeaderImageUrl(popup.getPosterImage())
                    .setHasReceiptChannelInput(popup.isShowReceiptInput())
                    .setDefaultReceipt(popup.getReceipt());
        }

        @Override
        public int getStyle() {
            return R.style.Dialog_Fullscreen_Popover;
        }
    }

    /**
     * Edits a local copy of the channel; only Done copies it back to the caller's LiveData, so
     * Cancel leaves the current choice unchanged.
     */
    public static class ReceiptChannelChooser extends SimpleDialog {
        public MutableLiveData<ReceiptChannel> localChannelLive;

        public ReceiptChannelChooser() {
        }

        public static ReceiptChannelChooser newInstance(Context context, MutableLiveData<ReceiptChannel> initial) {
            final MutableLiveData<ReceiptChannel> localChannelLive = new MutableLiveData<>();

            ReceiptChannelChooser dialog = (ReceiptChannelChooser) new Builder(context)
                    .setPositiveButton("Готово", v -> initial.setValue(localChannelLive.getValue()))
                    .setNegativeButton(R.string.btn_caption_cancel, null)
                    .create();

            dialog.localChannelLive = localChannelLive;

            // Seeds the local copy with the current channel, so the matching radio button is
            // checked when the chooser opens.
            localChannelLive.setValue(initial.getValue());
            return dialog;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog theDialog = super.onCreateDialog(savedInstanceState);
            // localChannelLive is set only by newInstance; a chooser created any other way has
            // none, so it skips the setup here and onResume dismisses it.
            if (localChannelLive == null) {
                // Closed in onResume.
                return theDialog;
            }

            RadioButton checkEmail = getCustomView().findViewById(R.id.checkEmailReceipt);
            RadioButton checkMsisdn = getCustomView().findViewById(R.id.checkMsisdnReceipt);

            localChannelLive.observe(this, channel -> {
                if (channel != null) {
                    // Changes the check state only when it differs, so setting a button does not
                    // fire its listener again with the same value.
                    if (checkEmail.isChecked() != (channel == ReceiptChannel.email)) {
                        checkEmail.setChecked(channel == ReceiptChannel.email);
                    }
                    if (checkMsisdn.isChecked() != (channel == ReceiptChannel.msisdn)) {
                        checkMsisdn.setChecked(channel == ReceiptChannel.msisdn);
                    }
                }
            });

            // Unchecked events are ignored; the other button's checked event carries the new
            // value.
            checkEmail.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    localChannelLive.setValue(ReceiptChannel.email);
                }
            });

            checkMsisdn.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    localChannelLive.setValue(ReceiptChannel.msisdn);
                }
            });

            return theDialog;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (localChannelLive == null) {
                dismiss();
            }
        }

        public static class Builder extends SimpleDialog.Builder {

            public Builder(@NonNull Context context) {
                super(context);

                // Inflated without a parent; the layout must contain both radio button IDs that
                // onCreateDialog looks up.
                View customView = LayoutInflater.from(context).inflate(R.layout.dialog_receipt_channel_chooser, null, false);
                setCustomView(customView);
            }

            @Override
            public SimpleDialog createDialogInstance() {
                return new ReceiptChannelChooser();
            }
        }
    }

}
