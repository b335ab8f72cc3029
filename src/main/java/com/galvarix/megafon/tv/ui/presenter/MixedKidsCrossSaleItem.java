/*
 * Defines a kids cross-sale item whose poster comes from the cross-sale poster image. When the
 * superclass leaves the header empty, a header and body are filled in from string resources. The
 * body carries the first listed price in rubles, and it stays null on tablets or when no price is
 * given.
 */
package com.galvarix.megafon.tv.ui.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.model.entity.CrossSaleItem;
import com.galvarix.megafon.tv.model.entity.Images;
import com.galvarix.megafon.tv.model.entity.PurchaseButton;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.ContentKind;
import com.galvarix.megafon.tv.model.entity.purchases.Price;
import com.galvarix.megafon.tv.utils.ResHelper;

import java.util.List;

public class MixedKidsCrossSaleItem extends CrossSaleItem {

    public MixedKidsCrossSaleItem() {
        // The content kind and fixed id go to the superclass at construction, before any setter
        // runs.
        super(new BaseContent(ContentKind.CrossSale, "Mixed_kids"));
        setImageUsage("kids_promo_banner");
    }

    @Override
    public void setPosterImageUrl(Images images) {
        setImageUrl(images.getCrossSalePoster());
    }

    @Override
    public void setupTexts(@NonNull PurchaseButton purchaseButton) {
        super.setupTexts(purchaseButton);
        // Only an empty header triggers this fallback; if super.setupTexts set a header, its body
        // is kept as well.
        if (TextUtils.isEmpty(getHeader())) {
            setHeader(ResHelper.getString(R.string.kids_cross_sale_header, purchaseButton.getPurchaseContent().getName()));
            String body = null;
            if (!Config.isTablet()) {
                List<Price> prices = purchaseButton.getPurchasePrices();
                if (prices != null && prices.size() > 0) {
                    int price = prices.get(0).getAmountRub();
                    body = ResHelper.getString(R.string.kids_cross_sale_body, price);
                }
            }
            setBody(body);
        }
    }
}
