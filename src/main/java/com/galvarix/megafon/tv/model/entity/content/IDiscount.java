/*
 * Contract for items that may show a discount sticker: whether it is visible and its text.
 */
package com.galvarix.megafon.tv.model.entity.content;

public interface IDiscount {

    boolean isDiscountVisible();

    String getDiscountStickerText();
}
