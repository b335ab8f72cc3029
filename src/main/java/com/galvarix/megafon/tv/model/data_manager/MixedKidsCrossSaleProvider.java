/*
 * Offers one shared mixed kids package cross-sale item for any host content while the item's
 * ownership state is Unknown or PurchaseAvailable, and nothing otherwise.
 */
package com.galvarix.megafon.tv.model.data_manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.model.entity.CrossSaleItem;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.ui.presenter.MixedKidsCrossSaleItem;

/**
 * Кросс-сейл для смешанного детского пакета.
 */
public class MixedKidsCrossSaleProvider implements ICrossSaleProvider {

    public final CrossSaleItem mMixedKidsPackageCrossSale = new MixedKidsCrossSaleItem();

    public MixedKidsCrossSaleProvider() {
    }

    @Override
    @Nullable
    public CrossSaleItem getCrossSaleForHost(@NonNull BaseContent hostContent) {
        // The host content is not inspected; for any other ownership state the method returns
        // null.
        if (mMixedKidsPackageCrossSale.getOwnershipState() == CrossSaleItem.OwnershipState.Unknown
                || mMixedKidsPackageCrossSale.getOwnershipState() == CrossSaleItem.OwnershipState.PurchaseAvailable) {
            return mMixedKidsPackageCrossSale;
        }

        return null;
    }

}
