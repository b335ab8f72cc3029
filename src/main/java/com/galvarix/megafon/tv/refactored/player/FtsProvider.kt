/*
 * Contract that exposes an optional Long value named fts.
 */
package com.galvarix.megafon.tv.refactored.player

interface FtsProvider {
    val fts: Long?
}
