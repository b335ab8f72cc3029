/*
 * Pairs a season id with its name; equality compares both fields.
 */
package com.galvarix.megafon.tv.refactored.ui.details.series

data class SeasonTab(
        val seasonId: String,
        val seasonName: String
)
