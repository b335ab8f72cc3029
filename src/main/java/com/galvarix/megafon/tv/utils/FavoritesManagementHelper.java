package com.galvarix.megafon.tv.utils;

/**
 * Holds the event of a bulk favourites deletion.
 */
public class FavoritesManagementHelper {

    /**
     * Event signalling that selected favorites have been deleted.
     */
    public static class SelectedFavoritesDeletedEvent {

    }
}
