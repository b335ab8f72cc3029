/*
 * Carries the header, text and button of a pay-now prompt read from JSON, plus a parental-control
 * text, and implements the two list-diff checks of IDiffUtilsItem.
 */
package com.galvarix.megafon.tv.model.entity.purchases;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.GeneralButton;
import com.galvarix.megafon.tv.refactored.domain.entity.IDiffUtilsItem;
import com.galvarix.megafon.tv.refactored.domain.utils.CommonUtils;

public class PayNowInfo implements IDiffUtilsItem, Entity {

    @JsonProperty("header")
    private String mTitle;

    @JsonProperty("text")
    private String mSubtitle;

    @JsonProperty("button")
    private GeneralButton mButton;

    @JsonProperty("parent_control_text")
    private String mParentalControlText;

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public GeneralButton getButton() {
        return mButton;
    }

    public String getParentalControlText() {
        return mParentalControlText;
    }

    /**
     * Identity rests on title and subtitle only; the argument is cast directly, so it must be a
     * PayNowInfo.
     */
    @Override
    public boolean isTheSame(Object obj) {
        PayNowInfo info = (PayNowInfo) obj;
        return CommonUtils.equals(mTitle, info.mTitle) && CommonUtils.equals(mSubtitle, info.mSubtitle);
    }

    /**
     * Content equality covers the parental-control text and the button, the button compared
     * through IDiffUtilsItem.isContentsTheSame; title and subtitle are left to isTheSame.
     */
    @Override
    public boolean isContentsTheSame(Object obj) {
        PayNowInfo info = (PayNowInfo) obj;
        return CommonUtils.equals(mParentalControlText, info.mParentalControlText)
                && IDiffUtilsItem.isContentsTheSame(mButton, info.mButton);
    }
}
