/*
 * Adds uniform spacing to tablet schedule grid items. It passes one offset to
 * LegacyItemOffsetDecoration and leaves full-width items and watch-history collection rows
 * undecorated.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv.schedule

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.galvarix.megafon.tv.model.entity.ContentCollectionHistoryCollection
import com.galvarix.megafon.tv.model.entity.FullWidthGridItem
import com.galvarix.megafon.tv.ui.LegacyItemOffsetDecoration

class TabletItemOffsetDecoration(offset: Int) : LegacyItemOffsetDecoration(offset) {

    override fun isDecorated(view: View, parent: RecyclerView): Boolean {
        val item = getAdapterItem(view, parent)
        // Full-width and history rows are refused before the base class is asked.
        return item !is FullWidthGridItem && item !is ContentCollectionHistoryCollection && super.isDecorated(view, parent)
    }
}
