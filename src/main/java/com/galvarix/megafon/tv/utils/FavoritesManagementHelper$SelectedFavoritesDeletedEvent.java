package com.galvarix.megafon.tv.utils;

/**
 * Event signalling that selected favorites have been deleted.
 */
public class FavoritesManagementHelper$SelectedFavoritesDeletedEvent {

}
