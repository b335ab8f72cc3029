/*
 * Holds one on/off value that notifies listeners when it changes, and counts as set only while it
 * differs from its starting value.
 */
package com.galvarix.megafon.tv.refactored.domain.model.filter

abstract class BooleanFilterParam(private val initialValue: Boolean = false) : FilterParam() {

    var filterValue: Boolean = initialValue
        set(value) {
            // Assigning the current value again is ignored, so listeners fire only on real
            // changes.
            if (field == value) return
            field = value
            notifyChanged()
        }

    init {
        filterValue = initialValue
        notifyChanged()
    }

    override val isSet: Boolean get() = filterValue != initialValue

    override val displayName: String get() = name

    override val queryMap: Map<String, String>? get() =  if (!isSet) null else
            hashMapOf(getParamName() to "$filterValue")

    override val analyticsValue: String get() = if (filterValue) "on" else "off"

    override fun reset() {filterValue = initialValue}

    override fun processQueryParam(name: String, value: String): Boolean {
        if (name == getParamName()) {
            // toBoolean gives true only for "true" in any letter case; any other text turns the
            // filter off.
            filterValue = value.toBoolean()
            return true
        }
        return false
    }

    abstract fun getParamName(): String
}
