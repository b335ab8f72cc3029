/*
 * Bundles a throwable with mutable string properties, a user message and an integer hash.
 */
package com.galvarix.megafon.tv.refactored.player.exception

data class PlayerErrorTrackInfo(
    val throwable: Throwable,
    val errorProperties: MutableMap<String, String>,
    val userMessage: String,
    val errorHashCode: Int
)
