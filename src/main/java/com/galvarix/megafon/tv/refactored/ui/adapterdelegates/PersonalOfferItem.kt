/*
 * Wraps a PromoPersonalOffer for a list row, tagged by the offer's text.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates

import com.galvarix.megafon.tv.refactored.data.bmp.entity.PromoPersonalOffer
import com.galvarix.megafon.tv.utils.list.ViewItem

data class PersonalOfferItem(val promoPersonalOffer: PromoPersonalOffer) : ViewItem {
    override fun uniqueTag(): String = promoPersonalOffer.text
}
