/*
 * Supplies current playback analytics data, or null when none exists.
 */
package com.galvarix.megafon.tv.refactored.player.vigo

import com.galvarix.megafon.tv.analytics.VigoData

interface VigoDataProvider {
    fun getVigoData(): VigoData?
}
