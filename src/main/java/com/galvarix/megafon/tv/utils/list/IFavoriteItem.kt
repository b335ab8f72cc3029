/*
 * An item with a mutable favorite flag and a nullable favorite id.
 */
package com.galvarix.megafon.tv.utils.list

interface IFavoriteItem {
    var isFavorite: Boolean
    val favoriteId: String?
}
