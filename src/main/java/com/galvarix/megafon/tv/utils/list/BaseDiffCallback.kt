/*
 * DiffUtil callback that matches old and new items by uniqueTag and counts a matched item as
 * unchanged only when equals holds.
 */
package com.galvarix.megafon.tv.utils.list

import androidx.recyclerview.widget.DiffUtil

class BaseDiffCallback(private val newItems: List<ViewItem>, private val oldItems: List<ViewItem>): DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        return oldItems[oldPosition] == newItems[newPosition]
    }

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val oldItem = oldItems[oldPosition]
        val newItem = newItems[newPosition]
        // Example: old [A, B] and new [B, A] with the same tags yield moves, not removals and
        // inserts.
        return oldItem.uniqueTag() == newItem.uniqueTag()
    }
}
