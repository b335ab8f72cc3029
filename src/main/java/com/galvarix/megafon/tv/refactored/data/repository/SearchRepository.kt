/*
 * Keeps recent search queries, newest first, as a JSON string array in SharedPreferences; addQuery
 * caps growth at MAX_HISTORY_SIZE.
 */
package com.galvarix.megafon.tv.refactored.data.repository

import android.content.SharedPreferences
import com.galvarix.megafon.tv.utils.JsonUtils

class SearchRepository(private val prefs: SharedPreferences) {
    companion object {
        private const val PREF_NAME = "searchHistory"

        private const val MAX_HISTORY_SIZE = 5
    }

    /**
     * A missing preference yields an empty list; the setter writes asynchronously with apply.
     */
    var searchHistory: List<String>
        get() = prefs.getString(PREF_NAME, null)?.let { JsonUtils.fromJson(it, Array<String>::class.java) }?.toList() ?: emptyList()
        set(value) {
            prefs.edit().putString(PREF_NAME, JsonUtils.toJson(value)).apply()
        }

    fun addQuery(query: String) {
        val history = searchHistory.toMutableList()
        // Example: history [a,b,c,d,e] and new query f finds no match, so index 4 drops e and f
        // goes first; query B matches b case-insensitively at index 1, so b is removed and B is
        // inserted first.
        val index = searchHistory.indexOfFirst { it.equals(query, true) }.let {
            when {
                it >= 0 -> it
                searchHistory.size == MAX_HISTORY_SIZE -> MAX_HISTORY_SIZE - 1
                else -> -1
            }
        }
        if (index >= 0) {
            history.removeAt(index)
        }

        history.add(0, query)

        searchHistory = history
    }
}
