package com.galvarix.megafon.tv.refactored.domain.model.filter

abstract class BooleanFilterParam(private val initialValue: Boolean = false) : FilterParam() {

    var filterValue: Boolean = initialValue
        set(value) {
            // Skips notifying listeners when the value is unchanged.
            if (field == value) return
            field = value
            notifyChanged()
        }

    /**
     * No listener can be registered yet, so this notifyChanged reaches nobody.
     */
    init {
        filterValue = initialValue
        notifyChanged()
    }

    override fun isSet(): Boolean = filterValue != initialValue

    override fun getDisplayName(): String = getName()

    /**
     * Only a non-default value is sent, e.g. only_available=true; the default adds nothing.
     */
    override fun getQueryMap(): Map<String, String>? =  if (!isSet()) null else
            hashMapOf(getParamName() to "$filterValue")

    override fun getAnalyticsValue(): String = if (filterValue) "on" else "off"

    override fun reset() {filterValue = initialValue}

    override fun processQueryParam(name: String, value: String): Boolean {
        if (name == getParamName()) {
            // toBoolean gives true only for "true" in any case; other text gives false.
            filterValue = value.toBoolean()
            return true
        }
        return false
    }

    abstract fun getParamName(): String
}
