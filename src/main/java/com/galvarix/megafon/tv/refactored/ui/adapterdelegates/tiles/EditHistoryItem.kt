/*
 * A data-less list entry marking where the edit-history tile goes, with a fixed tag.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles

import com.galvarix.megafon.tv.utils.list.ViewItem

class EditHistoryItem : ViewItem {

    override fun uniqueTag(): String {
        return "edit_history"
    }
}
