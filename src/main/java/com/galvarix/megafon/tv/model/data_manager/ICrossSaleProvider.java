package com.galvarix.megafon.tv.model.data_manager;

import com.galvarix.megafon.tv.model.entity.CrossSaleItem;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;

/**
 * This interface is used to provide appropriate cross sales
 * for specific contents.
 */
public interface ICrossSaleProvider {
    /**
     * Returns the cross sale item to offer alongside the given host content.
     */
    CrossSaleItem getCrossSaleForHost(BaseContent host);
}
