/*
 * Combines child filter params into one filter: set state, query pairs and reset all come from the
 * children, and any child change is re-announced as a change of the group.
 */
package com.galvarix.megafon.tv.refactored.domain.model.filter

import java.io.ObjectInputStream

abstract class CollectFilterParam : FilterParam() {

    val filterParamList: MutableList<FilterParam> = mutableListOf()
    private val onFilterChangeListener: () -> Unit = { notifyChanged() }

    fun addFilterParam(filterParam: FilterParam) {
        filterParamList.add(filterParam)
        filterParam.addOnChangeListener(onFilterChangeListener)
    }

    /**
     * Listeners are transient, so after deserialization each child is hooked to this group's
     * listener again.
     */
    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        filterParamList.forEach { it.addOnChangeListener(onFilterChangeListener) }
    }

    override val isSet: Boolean get() = filterParamList.any { it.isSet }

    /**
     * Never null; when two children share a key, the later child's value wins.
     */
    override val queryMap: Map<String, String>? get() {
        val map = HashMap<String, String>()
        filterParamList.forEach { filterParam -> filterParam.queryMap?.let { map.putAll(it) } }
        return map
    }

    override fun reset() {
        filterParamList.forEach { filterParam -> filterParam.reset() }
    }

    override fun processQueryParam(name: String, value: String): Boolean {
        // stops at the first parameter that accepts the query param
        filterParamList.forEach {
            if (it.processQueryParam(name, value)) return true
        }
        return false
    }
}
