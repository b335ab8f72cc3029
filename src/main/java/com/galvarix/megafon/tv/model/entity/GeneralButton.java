/*
 * A button read from JSON: a type, text, action, an optional popup and an optional attributes
 * block with icon, gift flag, package info and bottom text. The type and action setters turn null
 * into unknown and default_action. The icon and bottom-text setters create the attributes block on
 * demand, and readers treat a missing block as no icon and no extra text. For diffing, buttons
 * match by text and have equal contents when type and action agree.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;
import com.galvarix.megafon.tv.refactored.domain.entity.IDiffUtilsItem;
import com.galvarix.megafon.tv.refactored.domain.utils.CommonUtils;

import java.io.Serializable;

public class GeneralButton implements IDiffUtilsItem, Entity, Serializable {

    @JsonProperty("type")
    private Type mType = Type.unknown;
    @JsonProperty("text")
    private String mText;
    @JsonProperty("action")
    private Action mAction = Action.default_action;
    @JsonProperty("popup")
    private Popup mPopup = null;
	@JsonProperty("attributes")
	private Decorations mDecorations;

	/**
	 * Jackson builds the button through this constructor. The type goes through setType, so a null
	 * type becomes unknown.
	 */
	@JsonCreator
	public GeneralButton(@JsonProperty("type") Type pType, @JsonProperty("text") String pText) {
		setType(pType);
        mText = pText;
    }

    public Type getType() {
        return mType;
    }

	@JsonProperty("type")
	public void setType(Type pType) {
		mType = pType == null ? Type.unknown : pType;
	}

    public String getText() {
        return mText;
    }

    public void setText(String pText) {
        mText = pText;
    }

	@JsonProperty("action")
	public void setAction(Action pAction) {
		mAction = pAction == null ? Action.default_action : pAction;
	}

    public Action getAction() {
        return mAction;
    }

	@JsonProperty("popup")
	public void setPopup(Popup pPopup) {
		mPopup = pPopup;
	}

    public Popup getPopup() {
        return mPopup;
    }

    /**
     * The gift flag wins over an explicit icon: with show_icon_gift true and icon watch, the
     * result is gift. With no block, or no icon set, the result is none.
     */
    public Icon getIcon() {
		if (mDecorations != null && mDecorations.mShowGiftIcon) {
			return Icon.gift;
		}

		if (mDecorations != null && mDecorations.mIcon != null) {
			return mDecorations.mIcon;
		} else {
			return Icon.none;
		}
	}

	/**
	 * Creates the attributes block first if it is absent, so setting an icon on a button read
	 * without attributes still works.
	 */
	public void setIcon(Icon pIcon) {
		ensureDecorations();

		mDecorations.mIcon = pIcon;
	}

    public boolean withPackageInfo() {
		return mDecorations != null && mDecorations.mShowPackageInfo;
	}

    public String getPackageInfoDescription() {
		return mDecorations != null ? mDecorations.mPackageInfoDescription : null;
	}

	public String getBottomText() {
		return mDecorations != null ? mDecorations.mBottomText : null;
	}

	public void setBottomText(String pText) {
		ensureDecorations();
		mDecorations.mBottomText = pText;
	}

	/**
	 * The only way to create Decorations outside JSON binding, because its constructor is private.
	 */
	private void ensureDecorations() {
		if (mDecorations == null) {
			mDecorations = new Decorations();
		}
	}

	/**
	 * Matches buttons by text alone. The argument is cast without a check, so it must be a
	 * GeneralButton.
	 */
	@Override
	public boolean isTheSame(Object o) {
		return CommonUtils.equals(mText, ((GeneralButton) o).mText);
	}

	@Override
	public boolean isContentsTheSame(Object o) {
		GeneralButton another = (GeneralButton) o;
		return mType == another.mType && mAction == another.mAction;
	}

	public enum Type {
        highlighted_text,
        button_free,
        button_charge,
        button_goto,
        button_other,
        button_x,
        button_back,
        button_decline,
        button_decline_no_response,
        button_checkbox,
        button_radio_button,
        button_text_input,
		unknown,
    }

	public enum Action {
        show_payment_methods,
        show_purchase_buttons,
        show_checkout,
        purchase_start,
		purchase_cancel,
		show_new_card_form,
        subscription_pay,
        show_popup,
        show_popup_in_button,
        promocode_activate,
        personal_offer_decline,
        follow_link,
        default_action,
        play,
        confirm,
        follow_external_link,
        none;

        /**
         * True for exactly five actions: show_payment_methods, show_popup, purchase_start,
         * purchase_cancel and show_new_card_form. Every other action gives false, including
         * show_purchase_buttons and show_checkout.
         */
        public boolean isPurchaseAction() {
            switch (this) {
                case show_payment_methods:
                case show_popup:
                case purchase_start:
                case purchase_cancel:
                case show_new_card_form:
                    return true;
            }

            return false;
        }
    }

    public enum Icon {
        gift,
        progress,
        watch,
        none
    }

	public static class Decorations {
		@JsonProperty("show_icon_gift")
		private boolean mShowGiftIcon;
		@JsonProperty("additional_info")
		private String mPackageInfoDescription;
		@JsonProperty("show_package_info")
		private boolean mShowPackageInfo;
		@JsonProperty("bottom_text")
		private String mBottomText;
		@JsonProperty("icon")
		private Icon mIcon;

		private Decorations() {
		}
	}
}
