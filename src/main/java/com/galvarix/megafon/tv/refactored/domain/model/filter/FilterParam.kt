package com.galvarix.megafon.tv.refactored.domain.model.filter

import com.galvarix.megafon.tv.model.entity.Entity

import java.io.Serializable

abstract class FilterParam: Serializable, Entity {

    /**
     * Not serialized; listeners never travel with a saved filter.
     */
    @Transient
    private val onChangeListeners: MutableList<() -> Unit> = mutableListOf()

    abstract fun isSet(): Boolean

    abstract fun getName(): String

    abstract fun getDisplayName(): String

    abstract fun getDisplayValue(): String

    abstract fun getQueryMap(): Map<String, String>?

    abstract fun processQueryParam(name: String, value: String): Boolean

    abstract fun reset()

    /**
     * A null map gives an empty string; {only_available=true} gives "only_available=true", entries
     * joined with &.
     */
    fun getQueryString(): String {
        val map = getQueryMap()
        return map?.map { "${it.key}=${it.value}" }?.joinToString("&") ?: ""
    }

    fun addOnChangeListener(onChangeListener: () -> Unit) {
        onChangeListeners.add(onChangeListener)
    }

    /**
     * Listeners run in the order they were added.
     */
    fun notifyChanged() {
        onChangeListeners.forEach { it.invoke() }
    }

    open fun getAnalyticsName() = getDisplayName()

    open fun getAnalyticsValue() = getDisplayValue()

}
