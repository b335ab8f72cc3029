/*
 * Holds the discount sticker text read from "sticker_text". Identity and content equality both
 * compare only that text.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.refactored.domain.entity.IDiffUtilsItem;
import com.galvarix.megafon.tv.refactored.domain.utils.CommonUtils;

public class Discount implements IDiffUtilsItem {
    @JsonProperty("sticker_text")
    private String stickerText;

    public String getStickerText() {
        return stickerText;
    }

    /**
     * item must be a Discount, otherwise the cast throws.
     */
    @Override
    public boolean isTheSame(Object item) {
        return CommonUtils.equals(stickerText, ((Discount) item).stickerText);
    }

    @Override
    public boolean isContentsTheSame(Object item) {
        return isTheSame(item);
    }
}
