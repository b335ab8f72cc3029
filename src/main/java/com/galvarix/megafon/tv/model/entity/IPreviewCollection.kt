/*
 * Describes a typed preview collection: its content kind, count and item list.
 */
package com.galvarix.megafon.tv.model.entity

import com.galvarix.megafon.tv.model.entity.content.ContentKind

interface IPreviewCollection<T> {
    val type: ContentKind
    val count: Int
    val items: List<T>
}
