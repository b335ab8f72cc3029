/*
 * Models a dialog that the server describes in JSON. Jackson reads the JSON and uses its "type"
 * value to pick Popup or a subclass, while the Builder assembles the same object in code from
 * strings or resource ids. Setters bound to JSON turn null enums into unknown, and a private
 * input_fields setter derives the receipt-input flag. After creation, setPaymentNumber fills the
 * payment placeholder in the body and in any nested popups, and addDebugInfo appends text on
 * non-release builds. Getters return fields as stored, so callers must handle null text, buttons
 * and images.
 */
package com.galvarix.megafon.tv.model.entity.dialogs;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.GeneralButton;
import com.galvarix.megafon.tv.model.entity.Images;
import com.galvarix.megafon.tv.model.entity.purchases.ReceiptChannel;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.galvarix.megafon.tv.utils.MsisdnFormatter;
import com.galvarix.megafon.tv.utils.ResHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The type value stays in the JSON and is also bound to mType. "gift" and "info" yield GiftPopup,
 * "success_screen" yields SuccessScreenPopup, and any other or missing value falls back to a plain
 * Popup.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type", visible = true, defaultImpl = Popup.class)
@JsonSubTypes({
        @JsonSubTypes.Type(value = GiftPopup.class, names = {"gift", "info"}),
        @JsonSubTypes.Type(value = SuccessScreenPopup.class, name = "success_screen")
})
public class Popup implements Serializable, Entity {

    // isTracking returns false only for a popup with this code.
    public static final String CODE_CUSTOM = "custom_popup_code";
    public static final String CODE_SUBSN_CARD = "popup_subsn_on_card";

    @JsonProperty("code")
    private String mCode;

    // Defaults to unknown when the JSON has no type key; a JSON null goes through setType and also
    // becomes unknown.
    @JsonProperty("type")
    private GeneralDialogType mType = GeneralDialogType.unknown;

    @JsonProperty("action")
    private PopupAction mAction = PopupAction.unknown;

    @JsonProperty("close_button_text")
    private String mCloseButtonText;

    @JsonProperty("close_button_type")
    private GeneralButton.Type mCloseButtonType = GeneralButton.Type.unknown;

    @JsonProperty("header")
    private String mHeaderText;

    @JsonProperty("body")
    private String mBodyText;

    @JsonProperty("buttons")
    private List<DialogButton> mButtons;

    @JsonProperty("images")
    private Images mImages;

    @JsonProperty("promotion_name")
    private String mPromotionName;

    @JsonProperty("flag")
    private String mFlag;

    @JsonProperty("show_offer")
    private boolean mWithOffer;

    @JsonProperty("offer_url")
    private String mOfferUrl;

    // Boxed so that null means no show_receipt value has been read; setInputFields relies on that
    // to decide whether it may set the flag.
    @JsonProperty("show_receipt")
    private Boolean showReceiptInput;

    @JsonProperty("receipt")
    private Receipt receipt;

    // Jackson builds instances through the private constructor; this file reads only the type, and
    // only of the first field.
    public static class InputField {
        @JsonProperty
        public String type;
        @JsonProperty("default_value")
        public String defaultValue;

        private InputField() { }
    }

    public String getCode() {
        return mCode;
    }

    public GeneralDialogType getType() {
        return mType;
    }

    // Null becomes unknown, so a parsed popup never reports a null type; the Builder assigns the
    // field directly and does not pass through here.
    @JsonProperty("type")
    public void setType(GeneralDialogType type) {
        mType = type == null ? GeneralDialogType.unknown : type;
    }

    // The icon is derived from the type on each call rather than stored.
    public GeneralDialogIcon getIcon() {
        return GeneralDialogIcon.getFromDialogType(mType);
    }

    public PopupAction getAction() {
        return mAction;
    }

    public void setAction(PopupAction action) {
        this.mAction = action == null ? PopupAction.unknown : action;
    }

    public String getHeaderText() {
        return mHeaderText;
    }

    public String getBodyText() {
        return mBodyText;
    }

    // Replaces every {{payment_placeholder}} in the body with the number formatted by
    // MsisdnFormatter. It then repeats on the nested popup of each show_popup button, so the
    // placeholder is filled at any depth of that chain. A body without the placeholder is left
    // unchanged.
    public void setPaymentNumber(String paymentNumber) {
        if (mBodyText != null) {
            mBodyText = mBodyText
                    .replace("{{payment_placeholder}}", MsisdnFormatter.formatWithNBSP(paymentNumber));
        }
        if (mButtons != null) {
            // Elements of the DialogButton list are read as GeneralButton, which the language
            // allows only because DialogButton is a subtype.
            for (GeneralButton b : mButtons) {
                if (b.getAction() == GeneralButton.Action.show_popup
                        && b.getPopup() != null) {
                    b.getPopup().setPaymentNumber(paymentNumber);
                }
            }
        }
    }

    // Release builds leave the body untouched. Otherwise a null body counts as empty, so s = "x"
    // on a null body gives "\n\n[DEBUG]\nx", and each further call appends another marked block.
    public void addDebugInfo(String s) {
        if (!AppUtils.isReleaseBuild()) {
            if (mBodyText == null) {
                mBodyText = "";
            }
            mBodyText += "\n\n[DEBUG]\n" + s;
        }
    }

    public List<DialogButton> getButtons() {
        return mButtons;
    }

    public GeneralButton.Type getCloseButtonType() {
        return mCloseButtonType;
    }

    @JsonProperty("close_button_type")
    private void setCloseButtonType(GeneralButton.Type type) {
        mCloseButtonType = type == null ? GeneralButton.Type.unknown : type;
    }

    // Bound to input_fields but not stored; it only turns the receipt input on when show_receipt
    // has not already been read and the first listed field has type "email". If input_fields is
    // read first, a later show_receipt still overwrites the flag, so an explicit show_receipt wins
    // in either order.
    @JsonProperty("input_fields")
    private void setInputFields(List<InputField> inputFieldList) {
        if (showReceiptInput != null) {
            return;
        }
        if (inputFieldList == null || inputFieldList.isEmpty()) {
            return;
        }
        // Only the first entry is checked; an email field further down the list does not enable
        // the input.
        if (!"email".equals(inputFieldList.get(0).type)) {
            return;
        }
        showReceiptInput = true;
    }

    // Null, meaning neither JSON key turned it on, counts as false.
    public boolean isShowReceiptInput() {
        return showReceiptInput != null && showReceiptInput;
    }

    public String getCloseButtonText() {
        return mCloseButtonText;
    }

    public String getPromotionName() {
        return mPromotionName;
    }

    @JsonProperty("promotion_name")
    public void setPromotionName(String promotionName) {
        mPromotionName = promotionName;
    }

    public String getFlag() {
        return mFlag;
    }

    public boolean isTextPopup() {
        return mType == GeneralDialogType.text || mType == GeneralDialogType.text_inverted;
    }

    public boolean isWithOffer() {
        return mWithOffer;
    }

    public String getOfferUrl() {
        return mOfferUrl;
    }

    public String getPosterImage() {
        return getImage("poster");
    }

    // Returns null when the JSON carried no images; otherwise the lookup is passed to Images with
    // the given key.
    public String getImage(String key) {
        return mImages != null ? mImages.getImage(key) : null;
    }

    // A null code counts as tracked, since only an exact match with CODE_CUSTOM opts out.
    public boolean isTracking() {
        return !CODE_CUSTOM.equals(mCode);
    }

    public Receipt getReceipt() {
        return receipt;
    }

    // Collects fields for a popup built in code. Each method returns the builder for chaining, and
    // the int overloads resolve a string resource through ResHelper before storing it.
    public static class Builder {
        private GeneralDialogType mType;
        private String mCode;
        private String mHeader;
        private String mBody;
        private List<DialogButton> mButtons;
        private String mCloseButton;
        /**
         * Starts as unknown to match Popup's own default, unlike mType, which stays null until
         * withType is called.
         */
        private GeneralButton.Type mCloseButtonType = GeneralButton.Type.unknown;
        private boolean mWithOffer;
        private String mOfferUrl;

        public Builder withType(GeneralDialogType type) {
            mType = type;
            return this;
        }

        public Builder withCode(String code) {
            mCode = code;
            return this;
        }

        public Builder withHeader(String header) {
            mHeader = header;
            return this;
        }

        public Builder withBody(String body) {
            mBody = body;
            return this;
        }

        public Builder withHeader(int header) {
            return withHeader(ResHelper.getString(header));
        }

        public Builder withBody(int body) {
            return withBody(ResHelper.getString(body));
        }

        /**
         * Creates the list on the first call, so a builder with no added buttons produces a popup
         * whose getButtons returns null.
         */
        public Builder addButton(GeneralButton.Type type, String text, String fullTargetUrl) {
            if (mButtons == null) {
                mButtons = new ArrayList<>();
            }
            mButtons.add(new DialogButton(type, text, fullTargetUrl));
            return this;
        }

        public Builder addButton(GeneralButton.Type type, int text, String fullTargetUrl) {
            return addButton(type, ResHelper.getString(text), fullTargetUrl);
        }

        public Builder closeButton(String closeButton) {
            this.mCloseButton = closeButton;
            return this;
        }

        public Builder closeButton(int closeButton) {
            return closeButton(ResHelper.getString(closeButton));
        }

        /**
         * Sets the type before delegating, and the text-only overload leaves this type in place.
         */
        public Builder closeButton(GeneralButton.Type type, String text) {
            this.mCloseButtonType = type;
            return closeButton(text);
        }

        public Builder closeButton(GeneralButton.Type type, int text) {
            this.mCloseButtonType = type;
            return closeButton(text);
        }

        /**
         * Changes only the type; any close text set earlier is kept.
         */
        public Builder closeAsCross() {
            mCloseButtonType = GeneralButton.Type.button_x;
            return this;
        }

        public Builder withOffer(boolean showOffer, String offerUrl) {
            mWithOffer = showOffer;
            mOfferUrl = offerUrl;
            return this;
        }

        /**
         * Copies fields straight into a new Popup and skips the null-to-unknown setters, so an
         * unset type stays null. The button list is handed over by reference, so buttons added to
         * this builder afterwards also show up in the returned popup.
         */
        public Popup create() {
            Popup dialog = new Popup();
            dialog.mType = mType;
            dialog.mCode = mCode;
            dialog.mHeaderText = mHeader;
            dialog.mBodyText = mBody;
            dialog.mButtons = mButtons;
            dialog.mCloseButtonText = mCloseButton;
            dialog.mCloseButtonType = mCloseButtonType;
            dialog.mWithOffer = mWithOffer;
            dialog.mOfferUrl = mOfferUrl;
            return dialog;
        }
    }

    // Receipt details parsed from the receipt key; the setters let callers change the phone
    // number, email or channel after parsing.
    public static class Receipt implements Serializable {

        @JsonProperty("msisdn")
        private String msisdn;

        @JsonProperty("email")
        private String email;

        @JsonProperty("channel")
        private ReceiptChannel channel;

        public String getMsisdn() {
            return msisdn;
        }

        public String getEmail() {
            return email;
        }

        public ReceiptChannel getChannel() {
            return channel;
        }

        public void setChannel(ReceiptChannel channel) {
            this.channel = channel;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }
    }
}
