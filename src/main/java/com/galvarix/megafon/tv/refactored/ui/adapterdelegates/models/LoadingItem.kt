/*
 * Marks a loading placeholder; every instance has the same tag.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models

import com.galvarix.megafon.tv.utils.list.ViewItem

class LoadingItem : ViewItem {
    override fun uniqueTag(): String = "progress"
}
