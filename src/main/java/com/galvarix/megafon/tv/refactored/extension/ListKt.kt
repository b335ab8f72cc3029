/*
 * List lookup that gives null for a null or out-of-range index, and a sparse array keyed by each
 * item's position.
 */
package com.galvarix.megafon.tv.refactored.extension

import androidx.collection.SparseArrayCompat

fun <T> List<T>.getOrNull(index: Int?): T? {
    return index?.let { if (it in indices) this[it] else null }
}

fun <T> sparseArrayOf(vararg items: T) = SparseArrayCompat<T>().apply {
    items.forEachIndexed { index, item ->
        put(index, item)
    }
}
