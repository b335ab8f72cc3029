/*
 * Base for filters: subclasses supply state, labels and query handling, while this class keeps the
 * change listeners and turns the query map into a query string.
 */
package com.galvarix.megafon.tv.refactored.domain.model.filter

import com.galvarix.megafon.tv.model.entity.Entity

import java.io.ObjectInputStream
import java.io.Serializable

abstract class FilterParam: Serializable, Entity {

    @Transient
    private var onChangeListeners: MutableList<() -> Unit> = mutableListOf()

    /**
     * Deserialization leaves a transient field null, so the list is rebuilt here.
     */
    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        onChangeListeners = mutableListOf()
    }

    abstract val isSet: Boolean

    abstract val name: String

    abstract val displayName: String

    abstract val displayValue: String

    abstract val queryMap: Map<String, String>?

    abstract fun processQueryParam(name: String, value: String): Boolean

    abstract fun reset()

    /**
     * For example, the key only_available with the value true gives "only_available=true"; several
     * pairs are joined with & and a null map gives an empty string.
     */
    val queryString: String get() {
        val map = queryMap
        return map?.map { "${it.key}=${it.value}" }?.joinToString("&") ?: ""
    }

    fun addOnChangeListener(onChangeListener: () -> Unit) {
        onChangeListeners.add(onChangeListener)
    }

    fun notifyChanged() {
        onChangeListeners.forEach { it.invoke() }
    }

    open val analyticsName get() = displayName

    open val analyticsValue get() = displayValue

}
