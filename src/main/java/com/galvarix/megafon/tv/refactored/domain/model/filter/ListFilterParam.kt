/*
 * Multi-select filter over a fixed list of items. The selection lives in selectedItems and goes to
 * the query as one comma-separated id list under getParamName(). It is read back by matching ids
 * against allItems.
 */
package com.galvarix.megafon.tv.refactored.domain.model.filter

import com.galvarix.megafon.tv.model.entity.meta.IMetaInfoItem

abstract class ListFilterParam<T : IMetaInfoItem>(val allItems: List<T>) : FilterParam() {
    var selectedItems: MutableList<T> = mutableListOf()
        private set

    init {
        selectedItems = mutableListOf()
        notifyChanged()
    }

    abstract fun getParamName(): String

    abstract fun getItemId(item: T): String

    override val isSet: Boolean
        get() {
            return selectedItems.isNotEmpty()
        }

    override val queryMap: Map<String, String>?
        get() {
            if (!isSet) {
                return null
            }
            return hashMapOf(getParamName() to selectedItems.joinToString(",") { getItemId(it) })
        }

    /**
     * Replaces the whole selection, and ids with no match in allItems are dropped. For example,
     * "3,99" where only 3 exists selects one item. If no id matches, the filter ends up unset but
     * still returns true.
     */
    override fun processQueryParam(name: String, value: String): Boolean {
        if (name == getParamName()) {
            selectedItems.clear()
            for (idString in value.split(",".toRegex())) {
                findItemById(idString)?.let {
                    selectedItems.add(it)
                }
            }
            notifyChanged()
            return true
        }
        return false
    }

    /**
     * Appends to the current selection without checking for items already in it.
     */
    fun selectItems(items: List<T>) {
        selectedItems.addAll(items)
        notifyChanged()
    }

    override fun reset() {
        selectedItems.clear()
        notifyChanged()
    }

    fun findItemById(id: String?): T? {
        for (item in allItems)
            if (id != null && id == getItemId(item)) {
                return item
            }
        return null
    }
}
