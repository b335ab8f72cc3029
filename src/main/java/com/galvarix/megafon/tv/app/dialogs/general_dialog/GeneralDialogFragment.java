/*
 * Shows a configurable popup with a header image or type icon, header and body text, up to two
 * action buttons, a close control and an optional offer-acceptance checkbox. The nested Builder
 * holds all settings. build() creates the concrete subclass, applies a style and stores the
 * builder itself as mDialogConfig, which every later lifecycle and click method reads.
 * onViewCreated binds the views, adjusts the layout and wires the buttons. A tap can first run
 * transparent registration for a guest who kept the offer box checked, then a custom action, a
 * purchase, an external link or a deep link. Purchases are followed through an ownership view
 * model whose LiveData drives button progress and dismissal.
 */
package com.galvarix.megafon.tv.app.dialogs.general_dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.app.PurchaseFragment;
import com.galvarix.megafon.tv.app.SimpleWebViewFragment;
import com.galvarix.megafon.tv.app.dialogs.BaseFunctionDialog;
import com.galvarix.megafon.tv.app.payment.IPurchaseManager;
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkHelper;
import com.galvarix.megafon.tv.model.OwnershipVm;
import com.galvarix.megafon.tv.model.OwnershipVmFactory;
import com.galvarix.megafon.tv.model.data_manager.AuthManager;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.datasource.StaticLiveData;
import com.galvarix.megafon.tv.model.entity.GeneralButton;
import com.galvarix.megafon.tv.model.entity.PurchaseButton;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.ContentKind;
import com.galvarix.megafon.tv.model.entity.dialogs.DialogButton;
import com.galvarix.megafon.tv.model.entity.dialogs.GeneralDialogIcon;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus;
import com.galvarix.megafon.tv.refactored.extension.AndroidKt;
import com.galvarix.megafon.tv.refactored.extension.ViewKt;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.ui.DiscountPriceSpan;
import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;
import com.galvarix.megafon.tv.ui.view.OfferCheckBox;
import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.galvarix.megafon.tv.utils.ResHelper;
import com.galvarix.megafon.tv.utils.TextViewLinkHandler;
import com.galvarix.megafon.tv.utils.UIUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"UnusedReturnValue", "unused"})
public abstract class GeneralDialogFragment extends BaseFunctionDialog {

    // These view fields are bound in onViewCreated and set back to null in onDestroyView, so they
    // only hold views between those two callbacks. The code below null-checks some of them (header
    // image, type icon, body text, layoutInfo, offer box, service checkbox) but uses the close
    // views and action buttons directly.
    public ImageView mHeaderImage;
    public ImageView mTypeIcon;
    public TextView mHeaderText;
    public TextView mBodyText;
    public TextView primaryBottomText;
    public TextView miscBottomText;
    public ButtonWithProgress mPrimaryActionButton;
    public ButtonWithProgress mSecondaryActionButton;
    public ButtonWithProgress mCloseButton;
    public View mCloseCross;
    public View mCloseBack;
    public LinearLayout layoutInfo;
    public OfferCheckBox mOfferCheckbox;
    public RoundCornerFrameLayout imageHeaderLayout;

    // Ownership view model from the latest startPurchaseWithPrice call, kept so its observers can
    // be removed before a new purchase registers its own.
    public IPurchaseManager mPurchaseManager;
    public CheckBox checkServiceOffer;
    public ConstraintLayout constraintLayout;


    // Mutable configuration that the built fragment reads by reference, not as a copy. Subclasses
    // supply createFragmentInstance and may override getStyle. setOfferRequirements is called
    // again on this same object after registration succeeds, to switch the offer off.
    public abstract static class Builder {
        /**
         * Only index 0 (primary) and index 1 (secondary) are read by the fragment; any further
         * entries are ignored.
         */
        public final List<DialogButton> actionButtons = new ArrayList<>();
        /**
         * no_icon maps to resource 0 in getTypeIcon, which selects the no-icon layout in
         * onViewCreated.
         */
        public GeneralDialogIcon icon = GeneralDialogIcon.no_icon;
        public String headerImageUrl;
        public String textHeader;
        public String textBody;
        public String popupCode;
        public String popupFlag;
        public boolean isTracking;
        /**
         * button_x shows the cross view and button_back shows the back view; any other type,
         * including this default, shows the text close button styled by that type.
         */
        public GeneralButton.Type closeButtonType = GeneralButton.Type.button_other;
        public String closeButtonText;
        public String offerUrl;
        public boolean showOffer;
        /**
         * Looked up by the tapped button's action in performButtonAction; a matching entry
         * replaces the default handling and the dialog is dismissed after it runs.
         */
        public Map<GeneralButton.Action, Runnable> mCustomActions;
        /**
         * Run by onCloseClicked after the close analytics event and before dismiss.
         */
        public Runnable closeAction;
        public String purchaseModelKey;
        public boolean allowPopupActionForGuest;
        public boolean hasReceiptChannelInput;
        public Popup.Receipt defaultReceipt;

        public Builder setHeaderImageUrl(String headerImageUrl) {
            this.headerImageUrl = headerImageUrl;
            return this;
        }

        public Builder setIcon(GeneralDialogIcon icon) {
            this.icon = icon;
            return this;
        }

        /**
         * Copies the entries into the existing final list, so later changes to the caller's list
         * do not reach the dialog; null simply clears all buttons.
         */
        public Builder setActionButtons(List<DialogButton> actionButtons) {
            this.actionButtons.clear();
            if (actionButtons != null) {
                this.actionButtons.addAll(actionButtons);
            }
            return this;
        }

        public Builder setTextHeader(String textHeader) {
            this.textHeader = textHeader;
            return this;
        }

        public Builder setTextBody(String textBody) {
            this.textBody = textBody;
            return this;
        }

        public Builder setCloseButtonType(GeneralButton.Type closeButtonType) {
            this.closeButtonType = closeButtonType;
            return this;
        }

        public Builder setCloseButtonText(String closeButtonText) {
            this.closeButtonText = closeButtonText;
            return this;
        }

        public Builder setPopupCode(String popupCode) {
            this.popupCode = popupCode;
            return this;
        }

        public Builder setPopupFlag(String popupFlag) {
            this.popupFlag = popupFlag;
            return this;
        }

        public Builder setTracking(boolean tracking) {
            isTracking = tracking;
            return this;
        }

        /**
         * The pair is checked together by suggestsOfferAcceptance; after registration, passing
         * false and null hides the offer box on the next setupOfferCheckbox call.
         */
        public Builder setOfferRequirements(boolean showOffer, String offerUrl) {
            this.showOffer = showOffer;
            this.offerUrl = offerUrl;
            return this;
        }

        public Builder setCustomActions(Map<GeneralButton.Action, Runnable> customActions) {
            mCustomActions = customActions;
            return this;
        }

        public Builder setCloseAction(Runnable closeAction) {
            this.closeAction = closeAction;
            return this;
        }

        public Builder setHasReceiptChannelInput(boolean hasReceiptChannelInput) {
            this.hasReceiptChannelInput = hasReceiptChannelInput;
            return this;
        }

        public Builder setDefaultReceipt(Popup.Receipt defaultReceipt) {
            this.defaultReceipt = defaultReceipt;
            return this;
        }

        public Builder setPurchaseModelKey(String purchaseModelKey) {
            this.purchaseModelKey = purchaseModelKey;
            return this;
        }

        /**
         * Both conditions are needed. For example, showOffer true with an empty offerUrl returns
         * false, so the box stays hidden and isOfferCheckboxChecked is false.
         */
        public boolean suggestsOfferAcceptance() {
            return showOffer && !TextUtils.isEmpty(offerUrl);
        }

        /**
         * Resets the header image URL to null and copies the popup's fields through the chained
         * setters. Custom actions, the close action, the purchase key and the receipt fields keep
         * their earlier values. Overrides must call this through super.
         */
        @CallSuper
        public Builder setupFromPopup(final Popup popup) {
            return setHeaderImageUrl(null)
                    .setIcon(popup.getIcon())
                    .setTextHeader(popup.getHeaderText())
                    .setTextBody(popup.getBodyText())
                    .setActionButtons(popup.getButtons())
                    .setCloseButtonType(popup.getCloseButtonType())
                    .setCloseButtonText(popup.getCloseButtonText())
                    .setPopupCode(popup.getCode())
                    .setPopupFlag(popup.getFlag())
                    .setTracking(popup.isTracking())
                    .setOfferRequirements(popup.isWithOffer(), popup.getOfferUrl());
        }

        /**
         * Returns void, unlike the other setters, so it cannot be used inside a setter chain.
         */
        public void setAllowPopupActionForGuest(boolean allowPopupActionForGuest){
            this.allowPopupActionForGuest = allowPopupActionForGuest;
        }

        /**
         * The fragment keeps this builder instance, so changes made to the builder after build()
         * are still seen by the fragment.
         */
        public BaseDialogFragment build() {
           GeneralDialogFragment fragment = createFragmentInstance();
            fragment.withStyle(getStyle());
            fragment.setDialogConfig(this);
            return fragment;
        }

        /**
         * Default full-screen style; subclasses override this to change the theme passed to
         * withStyle in build().
         */
        public int getStyle(){
            return R.style.Dialog_Fullscreen_TransparentStatus;
        }

        public abstract GeneralDialogFragment createFragmentInstance();
    }

    // Stays null when the fragment was not created through Builder.build(). The builder lives only
    // in this field, not in fragment arguments, so a framework-recreated instance has no config;
    // onCreate then dismisses and onViewCreated skips all setup.
    public Builder mDialogConfig;

    // The style depends on isEnabled() at the moment of the call, so callers set the enabled state
    // first. Disabled buttons get the gray border whatever their type. Enabled charge, free, goto
    // and highlighted_text buttons get the green fill, and every other type gets light gray.
    public void setButtonStyle(ButtonWithProgress button, GeneralButton.Type buttonType){
        // When this feature flag is on, styling goes entirely through setButtonTypeForYota and the
        // branches below are skipped.
        if (AppInstance.getFeatures().isYota()) {
            setButtonTypeForYota(button, buttonType);
            return;
        }
        if (!button.isEnabled()) {
            button.setButtonBackground(R.drawable.sel_btn_border_gray_8dp);
            button.setButtonTextAppearance(R.style.TextAppearance_DialogButton_Other);
            return;
        }

        switch (buttonType) {
            case button_charge:
            case button_free:
            case button_goto:
            case highlighted_text:
                button.setButtonBackground(R.drawable.sel_btn_green_rounded_8dp);
                button.setButtonTextAppearance(R.style.TextAppearance_DialogButton_Free);
                break;
            default:
                button.setButtonBackground(R.drawable.sel_btn_fill_light_gray_8dp);
                button.setButtonTextAppearance(R.style.TextAppearance_DialogButton_Other);
                break;
        }
    }

    // Same decision as setButtonStyle, disabled first and then the same four highlighted types,
    // but with a different set of drawables and text appearances.
    public void setButtonTypeForYota(ButtonWithProgress button, GeneralButton.Type buttonType){
        if (!button.isEnabled()) {
            button.setButtonBackground(R.drawable.sel_btn_border_gray);
            button.setButtonTextAppearance(R.style.TextAppearance_DialogButton_Other);
            return;
        }

        switch (buttonType) {
            case button_charge:
            case button_free:
            case button_goto:
            case highlighted_text:
                button.setButtonBackground(R.drawable.sel_btn_yota_active1_action);
                button.setButtonTextAppearance(R.style.TextAppearance_Button_YotaActive);
                break;
            default:
                button.setButtonBackground(R.drawable.sel_btn_yota_secondary_action);
                button.setButtonTextAppearance(R.style.TextAppearance_Button_YotaSecondary);
                break;
        }
    }

    public Builder getDialogConfig() {
        return mDialogConfig;
    }

    public void setDialogConfig(Builder dialogConfig) {
        mDialogConfig = dialogConfig;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification_general;
    }

    // The dialog does not subscribe to bus events; it only posts DialogPurchaseCompletedEvent from
    // startPurchaseWithPrice.
    @Override
    public boolean isListeningBusEvents() {
        return false;
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a config there is nothing to render, so the dialog removes itself at once.
        if (mDialogConfig == null) {
            dismiss();
        }
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Matches the dismiss in onCreate: the view can still be created before the dismissal
        // takes effect, and every step below reads mDialogConfig.
        if (mDialogConfig == null) return;

        mHeaderImage = (ImageView) view.findViewById(R.id.imageHeader);
        mTypeIcon = (ImageView) view.findViewById(R.id.imageTypeIcon);
        mHeaderText = (TextView) view.findViewById(R.id.textHeader);
        mBodyText = (TextView) view.findViewById(R.id.textBody);
        mPrimaryActionButton = (ButtonWithProgress) view.findViewById(R.id.btnPrimaryAction);
        primaryBottomText = (TextView) view.findViewById(R.id.primaryBottomText);
        miscBottomText = (TextView) view.findViewById(R.id.miscBottomText);
        mSecondaryActionButton = (ButtonWithProgress) view.findViewById(R.id.btnMiscAction);
        mCloseButton = (ButtonWithProgress) view.findViewById(R.id.btnClose);
        mCloseCross = view.findViewById(R.id.btnCloseCross);
        mCloseBack = view.findViewById(R.id.btnCloseBack);
        layoutInfo = (LinearLayout) view.findViewById(R.id.layout_info);
        imageHeaderLayout = (RoundCornerFrameLayout) view.findViewById(R.id.imageHeaderLayout);
        mOfferCheckbox = (OfferCheckBox) view.findViewById(R.id.groupOffer);

        constraintLayout = (ConstraintLayout) view.findViewById(R.id.contraint_layout);
        checkServiceOffer = (CheckBox) view.findViewById(R.id.checkServiceOffer);

        // On tablets the dialog gets a fixed width and is centered
        if (AppUtils.isTablet() && constraintLayout != null) {
            // Fixes the width at 330 dp converted to pixels and clears the bottom margin.
            // Centering is applied only when the parent gives FrameLayout params.
            ViewKt.setWidth(constraintLayout, AndroidKt.asDpToPx(330));
            ViewKt.setMarginBottom(constraintLayout, 0);
            if (constraintLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) constraintLayout.getLayoutParams();
                params.gravity = Gravity.CENTER;
                constraintLayout.setLayoutParams(params);
            }
        }

        // The image loads only when both a URL and the view exist; later layout checks treat a
        // missing URL or view as having no header image.
        if (mDialogConfig.headerImageUrl != null && mHeaderImage != null) {
            Picasso.with(getContext()).load(mDialogConfig.headerImageUrl).into(mHeaderImage);
        }
        if (mTypeIcon != null) {
            mTypeIcon.setImageResource(getTypeIcon(mDialogConfig.icon));
        }
        // No-icon layout: the info block gets 16 dp left, top and right margins and a zero bottom
        // margin. If the close control is also a text button and no header image is loaded, the
        // info block is pinned to the top of constraintLayout and the image header container is
        // hidden. For example, icon no_icon, close type button_other and a null URL give the
        // pinned layout; with button_x the header container stays.
        if (layoutInfo != null && (getTypeIcon(mDialogConfig.icon) == 0 || mTypeIcon == null)) {
            if (layoutInfo.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutInfo.getLayoutParams();
                int horizMargin = UIUtils.dipToPixels(getActivity(), 16);
                int vertMargin = UIUtils.dipToPixels(getActivity(), 16);
                layoutParams.setMargins(horizMargin, vertMargin, horizMargin, 0);
                // True for every close type except button_x and button_back, the same test
                // setupCloseButton uses to show the text close button.
                boolean headerIsImage = !(mDialogConfig.closeButtonType == GeneralButton.Type.button_x || mDialogConfig.closeButtonType == GeneralButton.Type.button_back);
                if (headerIsImage && (mDialogConfig.headerImageUrl == null || mHeaderImage == null)) {
                    // Clones the current constraints, reconnects the info block's top to the
                    // parent top with the 16 dp margin, and applies them. This branch assumes
                    // constraintLayout and imageHeaderLayout exist in the layout.
                    ConstraintSet set = new ConstraintSet();
                    set.clone(constraintLayout);
                    set.connect(layoutInfo.getId(), ConstraintSet.TOP, constraintLayout.getId(), ConstraintSet.TOP, vertMargin);
                    set.applyTo(constraintLayout);

                    ViewKt.gone(imageHeaderLayout, true);
                }
            }
        }

        UIUtils.setOrHideText(mHeaderText, mDialogConfig.textHeader);
        if (mBodyText != null) {
            UIUtils.setOrHideText(mBodyText, mDialogConfig.textBody);
            ViewKt.linkify(mBodyText);

            // A tap on a link shows SimpleWebViewFragment for that URL in a dialog through the
            // dialog manager, tagged web_view_dialog and given an empty dismiss callback.
            mBodyText.setMovementMethod(new TextViewLinkHandler() {
                public boolean onLinkClick(String url) {
                    getDialogManager().showFragmentInDialog(
                            SimpleWebViewFragment.newInstance(null, url),
                            "web_view_dialog", R.style.ContainerDialog_ParentalControlConfig, (dialog) -> {}
                    );

                    return true;
                }
            });
        }

        // The header may take up to 6 lines when the body is empty, or when there is neither a
        // type icon nor a loaded header image. For example, an empty textBody alone is enough.
        // mHeaderText is used here without a null check.
        if (TextUtils.isEmpty(mDialogConfig.textBody)
                || (getTypeIcon(mDialogConfig.icon) == 0 && (mDialogConfig.headerImageUrl == null || mHeaderImage == null))) {
            mHeaderText.setMaxLines(6);
        }

        // resetButtonsVisibility runs after the offer box is set up because
        // updateButtonsAvailability reads its checked state. It also recomputes each button's
        // enabled flag, replacing the one the setup methods set; a click listener left null for
        // card payments stays null.
        setupCloseButton();
        setupPrimaryActionButton(getPrimaryActionButton());
        setupSecondaryActionButton(getSecondaryActionButton());
        setupOfferCheckbox();
        setupServiceOfferCheckBox();
        resetButtonsVisibility();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        // Only view references are cleared, before super; mDialogConfig and mPurchaseManager
        // survive a view recreation.
        mHeaderImage = null;
        mTypeIcon = null;
        mHeaderText = null;
        mBodyText = null;
        mPrimaryActionButton = null;
        mSecondaryActionButton = null;
        mCloseButton = null;
        mCloseCross = null;
        mCloseBack = null;
        layoutInfo = null;
        mOfferCheckbox = null;
        checkServiceOffer = null;
        constraintLayout = null;
        primaryBottomText = null;
        miscBottomText = null;
        imageHeaderLayout = null;
        super.onDestroyView();
    }

    // Used as the label of every analytics hit and as the payload of DialogPurchaseCompletedEvent.
    public abstract String getDialogCode();

    // The box is shown, pre-checked, only when the config suggests an offer and the user is a
    // guest. Otherwise it is hidden and unchecked, so isOfferCheckboxChecked cannot report a stale
    // true. Each call replaces the change listener.
    public void setupOfferCheckbox() {
        if (mOfferCheckbox != null) {
            if (mDialogConfig.suggestsOfferAcceptance() && isOfferNotAccepted()) {
                mOfferCheckbox.setVisibility(View.VISIBLE);
                mOfferCheckbox.setChecked(true);
                mOfferCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Only unchecking is reported; any change then re-enables or disables the
                    // buttons through the offer rules.
                    if (!isChecked) {
                        reportOfferUnchecked();
                    }

                    updateButtonsAvailability();
                });
                mOfferCheckbox.setOfferUrl(mDialogConfig.offerUrl);
            } else {
                mOfferCheckbox.setVisibility(View.GONE);
                mOfferCheckbox.setChecked(false);
            }
        }
    }

    // The base dialog always hides this checkbox; subclasses can override to show it.
    public void setupServiceOfferCheckBox() {
        if (checkServiceOffer != null) {
            checkServiceOffer.setVisibility(View.GONE);
        }
    }

    // All three close views share one listener, and exactly one of them is visible: button_x shows
    // the cross, button_back shows the back view, and any other type shows the text button. All
    // three views must exist in the layout.
    public void setupCloseButton() {
        View.OnClickListener onClickListener = this::onCloseClicked;
        mCloseButton.setOnClickListener(onClickListener);
        mCloseCross.setOnClickListener(onClickListener);
        mCloseBack.setOnClickListener(onClickListener);

        final boolean isActionButton = !(mDialogConfig.closeButtonType == GeneralButton.Type.button_x || mDialogConfig.closeButtonType == GeneralButton.Type.button_back);
        mCloseButton.setVisibility(isActionButton ? View.VISIBLE : View.GONE);
        mCloseCross.setVisibility(mDialogConfig.closeButtonType == GeneralButton.Type.button_x ? View.VISIBLE : View.GONE);
        mCloseBack.setVisibility(mDialogConfig.closeButtonType == GeneralButton.Type.button_back ? View.VISIBLE : View.GONE);

        if (isActionButton) {
            mCloseButton.setButtonText(mDialogConfig.closeButtonText);
            setButtonStyle(mCloseButton, mDialogConfig.closeButtonType);
        }
    }

    public void setupPrimaryActionButton(final DialogButton primaryActionButton) {
        if (primaryActionButton != null) {
            // Changes the shared DialogButton object itself, so an unknown type becomes
            // button_goto and is styled green by setButtonStyle.
            if (primaryActionButton.getType() == GeneralButton.Type.unknown) {
                primaryActionButton.setType(GeneralButton.Type.button_goto);
            }

            boolean isPrimaryButtonEnabled = true;
            // With this billing flag, a purchase priced as a card payment gets no listener and is
            // disabled, and checkBottomText shows an explanation under it.
            if (primaryActionButton.isPurchaseButton() && AppInstance.getFeatures().isGooglePlay()) {
                boolean isCardPayment = primaryActionButton.getPurchasePrice().isCardPayment();
                isPrimaryButtonEnabled = !isCardPayment;
                checkBottomText(primaryActionButton, primaryBottomText, isCardPayment);
            }
            mPrimaryActionButton.setButtonText(DiscountPriceSpan.install(primaryActionButton.getText()));
            mPrimaryActionButton.setOnClickListener(isPrimaryButtonEnabled ? view -> onPrimaryActionClicked(mPrimaryActionButton, primaryActionButton) : null);
            mPrimaryActionButton.setEnabled(isPrimaryButtonEnabled);
            setButtonStyle(mPrimaryActionButton, primaryActionButton.getType());
        }
    }

    // Same flow as the primary button except that an unknown type is left unchanged, and the text
    // is set before the card-payment check.
    public void setupSecondaryActionButton(final DialogButton secondaryActionButton) {
        if (secondaryActionButton != null) {
            mSecondaryActionButton.setButtonText(DiscountPriceSpan.install(secondaryActionButton.getText()));
            boolean isSecondaryButtonEnabled = true;
            if (secondaryActionButton.isPurchaseButton() && AppInstance.getFeatures().isGooglePlay()) {
                boolean isCardPayment = secondaryActionButton.getPurchasePrice().isCardPayment();
                isSecondaryButtonEnabled = !isCardPayment;
                checkBottomText(secondaryActionButton, miscBottomText, isCardPayment);
            }
            mSecondaryActionButton.setOnClickListener(isSecondaryButtonEnabled ? v -> onSecondaryActionClicked(mSecondaryActionButton, secondaryActionButton) : null);
            mSecondaryActionButton.setEnabled(isSecondaryButtonEnabled);
            setButtonStyle(mSecondaryActionButton, secondaryActionButton.getType());

        }
    }

    // Fixed order: analytics event, then the optional close action from the config, then dismiss.
    // The close action runs even when tracking is off.
    public void onCloseClicked(View view) {
        reportTapCloseEvent();
        Runnable closeAction = mDialogConfig.closeAction;
        if (closeAction != null) {
            closeAction.run();
        }

        dismiss();
    }

    // Subclasses decide how the primary button behaves; the secondary button's default handling
    // follows below.
    public abstract void onPrimaryActionClicked(ButtonWithProgress actionButton, DialogButton actionButtonData);

    // The tap is reported before any registration or action, so it is counted even when
    // registration later fails.
    public void onSecondaryActionClicked(final ButtonWithProgress actionButton, final DialogButton actionButtonData) {
        reportTapActionEvent(actionButtonData);
        checkAndPerformAction(actionButton, actionButtonData, () -> performButtonAction(actionButton, actionButtonData));
    }

    // Registration runs only for a guest with the offer box checked (which requires an offered
    // URL) on a button that accepts the offer. In that case both buttons are disabled, a spinner
    // shows on the tapped one, and the callback runs later from onRegistered. Otherwise the
    // callback runs immediately on this thread.
    public void checkAndPerformAction(final ButtonWithProgress actionButton, final DialogButton actionButtonData, ActionCallback actionCallback) {
        if (isOfferNotAccepted() && isOfferCheckboxChecked() && actionButtonData.isActionAcceptsOffer()) {
            showButtonProgress(actionButton);
            AuthManager.get().performTransparentRegistration(new ActionTransparentRegistrationListener(actionCallback));
        } else {
            actionCallback.performAction();
        }
    }


    // Precedence: a custom action for the button's action key, then a purchase, then an external
    // link with a non-empty URL, then a non-empty deep link, else a plain dismiss. A custom action
    // wins even over a purchase button. The purchase path does not dismiss here; it waits for
    // ownership.
    public void performButtonAction(final ButtonWithProgress actionButton, final DialogButton actionButtonData) {
        if (mDialogConfig.mCustomActions != null) {
            Runnable customAction = mDialogConfig.mCustomActions.get(actionButtonData.getAction());
            if (customAction != null) {
                customAction.run();
                dismiss();
                return;
            }
        }

        if (actionButtonData.isPurchaseButton()) {
            startPurchaseWithPrice(actionButtonData);
        } else if (actionButtonData.getAction() == GeneralButton.Action.follow_external_link && !TextUtils.isEmpty(actionButtonData.getLink())) {
            AppUtils.openUrl(getContext(), actionButtonData.getLink());
            dismiss();
        } else if (!DeepLinkHelper.isEmptyLink(actionButtonData.getLink())) {
            DeepLinkHelper.convertAndOpenDeepLinkAsync(actionButtonData.getLink());
            dismiss();
        } else {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a dialog brought back to the foreground sends the show event
        // again.
        reportShowEvent();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Each report method sends a hit only when the config's tracking flag is true.
    public void reportShowEvent() {
        if (mDialogConfig.isTracking) {
            reportEvent(getDialogCode(), GAHelper.Action.ShowGeneralNotification);
        }
    }

    public void reportOfferUnchecked() {
        if (mDialogConfig.isTracking) {
            reportEvent(getDialogCode(), GAHelper.Action.GeneralNotificationOfferUncheck);
        }
    }

    public void reportTapActionEvent(DialogButton actionButton) {
        if (mDialogConfig.isTracking) {
            // The button's text is passed as the action argument of the hit.
            reportEvent(getDialogCode(), GAHelper.Action.TapGeneralNotificationAction, actionButton.getText());
        }
    }

    public void reportTapCloseEvent() {
        if (mDialogConfig.isTracking) {
            reportEvent(getDialogCode(), GAHelper.Action.TapGeneralNotificationClose);
        }
    }

    // The dialog code becomes the event label; the extra arguments go to buildAppEventHit with the
    // action.
    public final void reportEvent(String dialogCode, GAHelper.Action action, Object... actionArgs) {
        GAHelper.get().buildAppEventHit(action, actionArgs)
                .setLabel(dialogCode)
                .send();
    }

    // Detaches this fragment's observers from the previous purchase model, then obtains the model
    // for the content id through the activity's ViewModelProvider. It observes ownership and
    // errors with this fragment as lifecycle owner, feeds the model the content and object id,
    // installs PurchaseFragment in the child fragment manager and starts the purchase. The model
    // is stored at the end for the next call's cleanup.
    public void startPurchaseWithPrice(PurchaseButton data) {
        if (mPurchaseManager != null) {
            mPurchaseManager.getOwnershipLive().removeObservers(this);
            mPurchaseManager.getPurchaseErrorEventLive().removeObservers(this);
        }
        String ownershipKey = data.getPurchaseContent().getId();
        final OwnershipVm purchaseManager = OwnershipVmFactory.getForContent(ownershipKey, ViewModelProviders.of(getActivity()));
        // Ownership posts DialogPurchaseCompletedEvent and dismisses. Loading or an active order
        // shows a spinner on the matching button. Other states change nothing. Because LiveData
        // sends its current value to a new active observer, existing ownership dismisses right
        // away.
        purchaseManager.getOwnershipLive().observe(this, ownership -> {
            if (ownership == null || ownership.data == null) return;
            OwnershipStatus ownershipStatus = ownership.data;
            if (ownershipStatus.hasOwnership()) {
                EventBusProvider.getInstance().post(new DialogPurchaseCompletedEvent(getDialogCode()));
                dismiss();
            } else if (ownershipStatus.isLoading() || ownershipStatus.hasActiveOrder()) {
                showPurchaseInProgress(data.getPurchaseContent());
            }
        });
        // After an error the buttons are restored and both observers are removed, so later
        // ownership updates for this content no longer affect the dialog.
        purchaseManager.getPurchaseErrorEventLive().observe(this, errorEvent -> {
            if (errorEvent != null) {
                resetButtonsVisibility();
                purchaseManager.getOwnershipLive().removeObservers(this);
                purchaseManager.getPurchaseErrorEventLive().removeObservers(this);
            }
        });
        purchaseManager.setAnalyticsContentLive(new StaticLiveData<>(data.getPurchaseContent()));
        purchaseManager.setOwnershipObjectId(data.getPurchaseContent().getId());
        PurchaseFragment.newInstance(ownershipKey, null).install(getChildFragmentManager());
        purchaseManager.onPurchaseButtonPressed(data);
        mPurchaseManager = purchaseManager;
    }

    // Each button view is visible only when the config has a button at its index, and any spinner
    // is cleared. Both button views are used even when no buttons are configured.
    public void resetButtonsVisibility() {
        DialogButton primaryButton = getPrimaryActionButton();
        mPrimaryActionButton.setVisibility(primaryButton != null ? View.VISIBLE : View.GONE);
        mPrimaryActionButton.setShowProgress(false);

        DialogButton secondaryButton = getSecondaryActionButton();
        mSecondaryActionButton.setVisibility(secondaryButton != null ? View.VISIBLE : View.GONE);
        mSecondaryActionButton.setShowProgress(false);

        updateButtonsAvailability();
    }

    // Only the enabled flag changes; the button style set earlier is not reapplied.
    public void updateButtonsAvailability() {
        DialogButton primaryButton = getPrimaryActionButton();
        if (primaryButton != null) {
            mPrimaryActionButton.setEnabled(isActionAvailable(primaryButton));
        }

        DialogButton secondaryButton = getSecondaryActionButton();
        if (secondaryButton != null) {
            mSecondaryActionButton.setEnabled(isActionAvailable(secondaryButton));
        }
    }

    // Registered users may use any button, and guests may use any non-purchase button. A guest's
    // purchase button is usable only if it accepts the offer and the box is checked. For example,
    // a guest with that box unchecked gets false, so the purchase button is disabled.
    public boolean isActionAvailable(DialogButton actionButton) {
        return !isOfferNotAccepted()
                || !isActionRequiresAcceptedOffer(actionButton)
                || (actionButton.isActionAcceptsOffer() && isOfferCheckboxChecked());
    }

    // Subclasses can widen or narrow which buttons need the offer; here only purchase buttons do.
    public boolean isActionRequiresAcceptedOffer(DialogButton actionButton) {
        return actionButton.isPurchaseButton();
    }


    // Returns false when the config suggests no offer, even if the checkbox widget is checked.
    public boolean isOfferCheckboxChecked() {
        return mDialogConfig.suggestsOfferAcceptance() && mOfferCheckbox != null && mOfferCheckbox.isChecked();
    }

    // Guest users have not accepted the offer yet
    public final boolean isOfferNotAccepted() {
        return UserProfileManager.get().isGuestUser();
    }

    // Resets both buttons first, then shows a spinner on each button whose purchase content id
    // matches the given content. If both match, both get a spinner, and both stay disabled.
    public final void showPurchaseInProgress(BaseContent purchasedContent) {
        resetButtonsVisibility();

        PurchaseButton primaryButton = getPrimaryActionButton();
        if (primaryButton != null && primaryButton.isPurchaseButton()
                && primaryButton.getPurchaseContent().getId().equals(purchasedContent.getId())) {
            showButtonProgress(mPrimaryActionButton);
        }

        PurchaseButton secondaryButton = getSecondaryActionButton();
        if (secondaryButton != null && secondaryButton.isPurchaseButton()
                && secondaryButton.getPurchaseContent().getId().equals(purchasedContent.getId())) {
            showButtonProgress(mSecondaryActionButton);
        }
    }

    // Both buttons are disabled whatever button is passed; they become usable again only after
    // resetButtonsVisibility.
    public void showButtonProgress(ButtonWithProgress button) {
        mPrimaryActionButton.setEnabled(false);
        mSecondaryActionButton.setEnabled(false);
        button.setShowProgress(true);
    }

    // Overridable, unlike the final secondary getter; the primary is entry 0 and the secondary is
    // entry 1 of the config's list.
    public DialogButton getPrimaryActionButton() {
        return mDialogConfig.actionButtons.size() > 0 ? mDialogConfig.actionButtons.get(0) : null;
    }

    public final DialogButton getSecondaryActionButton() {
        return  mDialogConfig.actionButtons.size() > 1 ? mDialogConfig.actionButtons.get(1) : null;
    }

    // Any icon not listed, including no_icon, maps to 0, which onViewCreated and the header-lines
    // check treat as having no icon.
    public final int getTypeIcon(GeneralDialogIcon icon) {
        switch (icon) {
            case gift:
                return R.drawable.ico_gift_popup;
            case info:
                return R.drawable.ico_info_popup;
            case warning:
                return R.drawable.ico_warning_popup;
            case text:
                return R.drawable.ico_text_popup;
            case receipt:
                return R.drawable.ico_check;
            default:
                return 0;
        }
    }

    // The second parameter is the text view under the button. For a card payment it picks one of
    // four strings, film or non-film crossed with the user-profile operator flag; otherwise the
    // view is hidden. For example, a film for a user without the flag gets
    // button_purchase_disabled_movie_non_mf.
    public final void checkBottomText(DialogButton dialogButton, TextView button, boolean isCardPayment) {
        if (button == null) return;

        if (isCardPayment) {
            ViewKt.visible(button,true);
            boolean isMovie = dialogButton.getPurchaseMeta().getPackageData().getKind() == ContentKind.Film;
            boolean isMegafon = UserProfileManager.get().isMegafon();
            button.setText(isMovie ? isMegafon ? ResHelper.getString(R.string.button_purchase_disabled_movie) : ResHelper.getString(R.string.button_purchase_disabled_movie_non_mf)
                    : isMegafon ? ResHelper.getString(R.string.button_purchase_disabled_subs) : ResHelper.getString(R.string.button_purchase_disabled_subs_non_mf));
        } else {
            ViewKt.visible(button,false);
        }
    }

    // Both callbacks touch the UI only while the fragment is at least STARTED. On success the
    // offer is switched off in the shared config, the box is hidden, the buttons are reset and the
    // pending action runs. A success that arrives while the dialog is stopped drops the action.
    public class ActionTransparentRegistrationListener implements AuthManager.TransparentRegistrationCallbacks {

        public final ActionCallback mActionCallback;

        public ActionTransparentRegistrationListener(ActionCallback actionCallback) {
            mActionCallback = actionCallback;
        }

        @Override
        public void onRegistered() {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                mDialogConfig.setOfferRequirements(false, null);
                setupOfferCheckbox();
                resetButtonsVisibility();

                if (mActionCallback != null) {
                    mActionCallback.performAction();
                }
            }
        }

        @Override
        public boolean processRegistrationError(BmpApiError error) {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                // Restores the buttons after the spinner that checkAndPerformAction showed.
                resetButtonsVisibility();
            }

            return true;
        }
    }

    // Posted on the event bus once ownership of the purchased content is observed, carrying
    // getDialogCode() so receivers can tell which dialog completed.
    public static class DialogPurchaseCompletedEvent {
        public final String dialogCode;

        public DialogPurchaseCompletedEvent(String dialogCode) {
            this.dialogCode = dialogCode;
        }

        public String getDialogCode() {
            return dialogCode;
        }
    }

    // Deferred button action, run either immediately or after transparent registration succeeds.
    public interface ActionCallback {
        void performAction();
    }
}
