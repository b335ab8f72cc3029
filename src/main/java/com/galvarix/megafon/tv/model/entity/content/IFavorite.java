/*
 * Favorite-flag contract; getFavoriteId defaults to getId, so implementers override it only when
 * the favorite key differs.
 */
package com.galvarix.megafon.tv.model.entity.content;

@Deprecated
public interface IFavorite {

    String getId();

    boolean isFavorite();

    void setFavorite(boolean isFavorite);

    default String getFavoriteId() {
        return getId();
    }
}
