/*
 * Holds what one cross-sale banner row needs, built from a CrossSaleViewModel.
 */
package com.galvarix.megafon.tv.refactored.ui.main.kids.crosssale

import com.galvarix.megafon.tv.model.CrossSaleViewModel
import com.galvarix.megafon.tv.utils.list.ViewItem

data class CrossSaleViewItem(
    val imageUrl: String?,
    val header: String,
    val description: String?,
    val isShowProgress: Boolean,
    val buttonText: String
) : ViewItem {

    /**
     * Example: header "Kids", progress false and button "Subscribe" give the tag
     * "KidsfalseSubscribe". The image and description never change the tag.
     */
    override fun uniqueTag() = header + isShowProgress.toString() + buttonText

    companion object {
        fun from(model: CrossSaleViewModel) =
            CrossSaleViewItem(model.imageUrl, model.header, model.body, model.isPurchaseInProgress, model.buttonText)
    }
}
