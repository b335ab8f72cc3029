/*
 * Handles StubItem rows: it inflates item_profile_stub and binds nothing, so the row is layout
 * only.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.delegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class StubDelegateAdapter : BaseDelegateAdapter() {

    override val layoutId: Int
        get() = R.layout.item_profile_stub

    override fun isForViewType(items: List<*>, position: Int) = items[position] is StubItem

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {

    }
}
