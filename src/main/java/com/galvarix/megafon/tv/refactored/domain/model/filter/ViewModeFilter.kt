/*
 * Switches between collection and tile view and sends the choice as the "view_mode" query
 * parameter, using the enum name. COLLECTIONS is the starting and reset state, and isChanged
 * reports leaving it. isSet is a separate writable flag that this class never changes.
 */
package com.galvarix.megafon.tv.refactored.domain.model.filter

import androidx.annotation.StringRes
import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.utils.ResHelper

class ViewModeFilter(override val name: String) : FilterParam() {
    override var isSet: Boolean = false

    var viewMode: ViewMode = ViewMode.COLLECTIONS
        set(value) {
            // Unlike the other filters, this calls notifyChanged on every assignment, even when
            // the mode is unchanged.
            field = value
            notifyChanged()
        }

    override val queryMap: Map<String, String>?
        get() = mapOf("view_mode" to viewMode.name)

    override val displayName: String
        get() = if (isChanged()) displayValue else name

    override val displayValue: String
        get() = ResHelper.getString(viewMode.valuesResId)

    override val analyticsName: String
        get() = ResHelper.getString(R.string.filter_view_mode_analytics_name)

    override val analyticsValue: String
        get() = displayValue

    fun isChanged() = viewMode != ViewMode.COLLECTIONS

    override fun reset() {
        viewMode = ViewMode.COLLECTIONS
    }

    /**
     * ViewMode.valueOf matches case-sensitively and throws IllegalArgumentException for any value
     * other than COLLECTIONS or TILES.
     */
    override fun processQueryParam(name: String, value: String): Boolean {
        when (name) {
            "view_mode" -> viewMode = ViewMode.valueOf(value)
            else -> return false
        }
        return true
    }

    enum class ViewMode(@StringRes val valuesResId: Int) {
        COLLECTIONS(R.string.filter_view_value_collection),
        TILES(R.string.filter_view_value_tiles)
    }

    companion object
}
