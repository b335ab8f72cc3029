/*
 * Data-free marker item for an empty banner slot.
 */
package com.galvarix.megafon.tv.refactored.ui.views.banners.delegate

import com.galvarix.megafon.tv.utils.list.ViewItem

class BannerEmptyViewItem : ViewItem {

    override fun uniqueTag(): String = "BannerEmptyViewItem"
}
