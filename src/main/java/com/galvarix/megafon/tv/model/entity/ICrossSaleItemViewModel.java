/*
 * View-model contract for a cross-sale item: its texts, image url and theme, a purchase-press
 * callback and an in-progress purchase flag.
 */
package com.galvarix.megafon.tv.model.entity;

public interface ICrossSaleItemViewModel {

    void onPurchaseButtonPressed();

    String getNameString();

    String getImageUrl();

    String getHeader();

    String getBody();

    String getButtonText();

    AbsCrossSaleItem.Theme getTheme();

    boolean isPurchaseInProgress();
}
