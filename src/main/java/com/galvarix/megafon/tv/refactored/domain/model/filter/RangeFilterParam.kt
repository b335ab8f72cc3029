/*
 * Holds an integer range selection inside fixed bounds, turns it into query parameters and
 * rebuilds it from incoming ones. Each setter clamps its value against the other end and the
 * bounds, and it calls notifyChanged only when the stored value actually changes. queryMap
 * includes only the ends that differ from their bounds.
 */
package com.galvarix.megafon.tv.refactored.domain.model.filter

abstract class RangeFilterParam(
    val minimum: Int,
    val maximum: Int
) : FilterParam() {

    abstract val valueOff: String

    abstract val minParamName: String
    abstract val maxParamName: String

    override val isSet: Boolean
        get() = isMinValueSet() || isMaxValueSet()

    // Clamped to [minimum, maxValue]
    var minValue: Int = minimum
        set(value) {
            // Example: with minimum 1990 and maxValue 2000, a value of 2005 is stored as 2000 and
            // a value of 1980 is stored as 1990.
            val v = Math.max(Math.min(value, this.maxValue), minimum)
            if (v != field) {
                field = v
                notifyChanged()
            }
        }

    // Clamped to [minValue, maximum]
    var maxValue: Int = maximum
        set(value) {
            val v = Math.min(Math.max(value, this.minValue), maximum)
            if (v != field) {
                field = v
                notifyChanged()
            }
        }

    fun isMinValueSet() = minValue != minimum

    fun isMaxValueSet() = maxValue != maximum

    /**
     * notifyChanged runs once more at the end, even when both values were already at their bounds
     * and the setters made no call.
     */
    override fun reset() {
        minValue = minimum
        maxValue = maximum
        notifyChanged()
    }

    override val queryMap: Map<String, String>?
        get() {
            if (!isSet) {
                return null
            }

            val params = HashMap<String, String>()
            if (isMinValueSet()) {
                params[minParamName] = minValue.toString()
            }
            if (isMaxValueSet()) {
                params[maxParamName] = maxValue.toString()
            }

            return params
        }

    override fun processQueryParam(
        name: String,
        value: String
    ): Boolean {
        when (name) {
            // value.toInt() throws NumberFormatException on non-numeric text, and numbers outside
            // the range are clamped by the setters.
            minParamName -> minValue = value.toInt()
            maxParamName -> maxValue = value.toInt()
            else -> return false
        }
        return true
    }
}
