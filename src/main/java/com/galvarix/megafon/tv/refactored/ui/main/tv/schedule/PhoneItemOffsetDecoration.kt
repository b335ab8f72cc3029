/*
 * Adds spacing to phone schedule list items. It passes the offset to LegacyItemOffsetDecoration as
 * the fourth constructor value, with zero for the first three, and leaves watch-history collection
 * rows undecorated.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv.schedule

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.galvarix.megafon.tv.model.entity.ContentCollectionHistoryCollection
import com.galvarix.megafon.tv.ui.LegacyItemOffsetDecoration

class PhoneItemOffsetDecoration(offset: Int) : LegacyItemOffsetDecoration(0, 0, 0, offset) {

    override fun isDecorated(view: View, parent: RecyclerView): Boolean {
        val item = getAdapterItem(view, parent)
        // A history collection row is refused before the base class is asked; every other row gets
        // whatever the base check decides.
        return item !is ContentCollectionHistoryCollection && super.isDecorated(view, parent)
    }
}
