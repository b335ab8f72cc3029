package com.galvarix.megafon.tv.refactored.ui.main.profile.delegates

import com.galvarix.megafon.tv.utils.list.ViewItem

/**
 * Marker row with no data and a constant tag.
 */
class StubItem : ViewItem {
    override fun uniqueTag() = "StubItem"
}
