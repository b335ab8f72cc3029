/*
 * Builds a readable position label from optional collection and content indices.
 */
package com.galvarix.megafon.tv.analytics

import java.io.Serializable

data class ItemPosition @JvmOverloads constructor(val collectionIdx: Int? = null, val contentIdx: Int? = null) : Serializable {
    val value: String?

    init {
        val items = mutableListOf<String>()
        collectionIdx?.let { items.add("Позиция подборки - ${it + 1}") }
        contentIdx?.let { items.add("Позиция контента - ${it + 1}") }

        // Each index is shown plus one; e.g. (0, 2) gives both parts joined by " / ", and (null,
        // null) gives null.
        value = items.joinToString(separator = " / ").ifEmpty { null }
    }
}
