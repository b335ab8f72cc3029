/*
 * Ownership access for content; the defaults treat a null ownership as absent and check promo
 * status only when an ownership exists.
 */
package com.galvarix.megafon.tv.model.entity.content;

import com.galvarix.megafon.tv.model.entity.purchases.Ownership;

public interface IOwnership {

    Ownership getOwnership();

    default boolean hasOwnership() {
        return getOwnership() != null;
    }

    default boolean isPromoOwnership() {
        return hasOwnership() && getOwnership().isPromoOwnership();
    }
}
