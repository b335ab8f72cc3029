/*
 * A marker list item with no data; every instance returns the same uniqueTag.
 */
package com.galvarix.megafon.tv.refactored.ui.views.info.delegate

import com.galvarix.megafon.tv.utils.list.ViewItem

class InfoFullItemView: ViewItem {

    override fun uniqueTag(): String = "full_info"

}
