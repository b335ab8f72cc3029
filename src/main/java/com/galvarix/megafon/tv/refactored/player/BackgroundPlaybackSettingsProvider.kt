/*
 * Contract that reports whether playback should continue in the background.
 */
package com.galvarix.megafon.tv.refactored.player

interface BackgroundPlaybackSettingsProvider {
    fun shouldPlayBackground(): Boolean
}
