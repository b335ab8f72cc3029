/*
 * Groups filter params in order and turns them into request query data, as an &-joined string or
 * as a map. Params join through addFilterParam, which also routes each one's change events to the
 * set-level listeners. setFromQueryString resets every param, then offers each decoded query pair
 * to all of them, so each param picks out the names it handles.
 */
package com.galvarix.megafon.tv.refactored.domain.model.filter

import com.galvarix.megafon.tv.refactored.extension.liveDataOf

import java.io.Serializable
import java.util.HashMap

import okhttp3.HttpUrl

import timber.log.Timber

open class FilterSet(val settingsKey: String?, val analyticsName: String) : Serializable {
    private val _filterParams = mutableListOf<FilterParam>()

    /**
     * Returns a copy, so callers can only add params through addFilterParam.
     */
    val filterParams: List<FilterParam> get() = _filterParams.toList()

    /**
     * Blank param strings are dropped before joining. For example, "genre_ids=3", "" and
     * "imdb_min=6" give "genre_ids=3&imdb_min=6".
     */
    val queryString: String
        get() = _filterParams
            .mapNotNull { f -> f.queryString.takeIf { it.isNotBlank() } }
            .joinToString("&")

    val queryMap: Map<String, String>
        get() {
            val map: MutableMap<String, String> = HashMap()
            // Params whose queryMap is null are skipped. If two params use the same key, the one
            // added later wins.
            for (filterParam in _filterParams) {
                val paramMap: Map<String, String> = filterParam.queryMap ?: continue
                map.putAll(paramMap)
            }
            return map
        }

    @Transient
    val liveSaved = liveDataOf<FilterSet>()
    val isSet get() = _filterParams.any { it.isSet }
    val isEmpty get() = !isSet

    @Transient
    private val onChangeListeners = mutableListOf<(FilterParam) -> Unit>()

    /**
     * True only while reset() walks the params, so change listeners fired by those resets can tell
     * them apart from a single edit.
     */
    var isResetting = false
        private set

    fun reset() {
        isResetting = true
        for (p in _filterParams) {
            p.reset()
        }
        isResetting = false
    }

    fun setFromQueryString(params: String?) {
        // A null or unparsable string leaves current values untouched. Otherwise reset runs first,
        // so params missing from the string end up cleared.
        if (params == null) return
        // Wrap the parameters in a dummy URL so HttpUrl does the query decoding
        val httpUrl = HttpUrl.parse("http://filter/?$params")
        if (httpUrl == null) {
            Timber.e("Error parsing filter parameter string:$params")
            return
        }
        reset()
        val count = httpUrl.querySize()
        for (i in 0 until count) {
            val name = httpUrl.queryParameterName(i)
            val value = httpUrl.queryParameterValue(i)
            for (p in _filterParams) {
                p.processQueryParam(name, value)
            }
        }
    }

    fun addOnChangeListener(onChangeListener: (FilterParam) -> Unit) {
        onChangeListeners.add(onChangeListener)
    }

    fun clearOnChangeListeners() {
        onChangeListeners.clear()
    }

    fun addFilterParam(param: FilterParam) {
        _filterParams.add(param)
        // The forwarder reads onChangeListeners each time it fires, so listeners added after this
        // call are reached too.
        param.addOnChangeListener {
            for (listener in onChangeListeners) {
                listener(param)
            }
        }
    }
}
