/*
 * Holds one row's state for the player channel list; isSelected is mutable so selection can flip
 * in place.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views.channels

import com.galvarix.megafon.tv.utils.list.SelectItem

data class ChannelDataItem(
    val id: String,
    val image: String?,
    val imagePlaceHolder: String?,
    val isAvailable: Boolean,
    val isRecorded: Boolean,
    val isFavorite: Boolean,
    override var isSelected: Boolean
) : SelectItem {

    /**
     * Changes when selection or favorite changes, e.g. id "7", selected, not favorite gives
     * "7truefalse".
     */
    override fun uniqueTag(): String = id + isSelected + isFavorite
}
