/*
 * Names the three sections a user can jump to from an empty search result.
 */
package com.galvarix.megafon.tv.refactored.ui.main.search

enum class SearchEmptyResultsMenu {
    Movies,
    Series,
    Kids
}
