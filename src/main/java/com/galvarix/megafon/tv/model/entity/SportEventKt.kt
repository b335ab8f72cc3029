/*
 * Builds an analytics product from a sport event's alias, using the alias as the name when none is
 * set.
 */
package com.galvarix.megafon.tv.model.entity

import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.model.entity.content.ContentKind

fun SportEvent.toEcommerceProduct() =
    EcommerceProduct(
        id = event.alias,
        name = event.name ?: event.alias,
        kind = ContentKind.Sport
    )
