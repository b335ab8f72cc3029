/*
 * Feeds package detail lists through the given delegate adapters, with stable IDs turned off and
 * each item's ID taken from its list position.
 */
package com.galvarix.megafon.tv.refactored.ui.details.packages

import androidx.collection.SparseArrayCompat
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.DelegateAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem

class PackageDetailsAdapter(
    delegates: SparseArrayCompat<DelegateAdapter<ViewItem>>,
) : BaseAdapter(delegates) {
    init {
        setHasStableIds(false)
    }

    override fun getItemId(position: Int): Long = position.toLong()
}
