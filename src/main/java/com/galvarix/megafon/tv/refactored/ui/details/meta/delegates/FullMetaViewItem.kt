/*
 * One row of the metadata list, a title with its values, compared by value rather than by
 * identity.
 */
package com.galvarix.megafon.tv.refactored.ui.details.meta.delegates

import com.galvarix.megafon.tv.utils.list.ViewItem
import java.io.Serializable

class FullMetaViewItem(val title: String, val values: List<String>): ViewItem, Serializable {
    /**
     * The title is the identity tag, so two rows with the same title count as the same item even
     * when their values differ. Map keys in FullMetaInfo keep titles distinct within one list.
     */
    override fun uniqueTag(): String {
        return title
    }

    /**
     * Equal only when both title and values match, which keeps it consistent with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FullMetaViewItem) return false

        if (title != other.title) return false
        if (values != other.values) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + values.hashCode()
        return result
    }

    override fun toString(): String {
        return "FullMetaViewItem(title=$title, values=$values)"
    }
}
