/*
 * Optional title and subtitle for the playback notification; being Serializable, it can be put
 * into Intent extras.
 */
package com.galvarix.megafon.tv.refactored.ui.player.background

import java.io.Serializable

data class PlaybackNotificationMetadata(
        val title: String?,
        val subtitle: String?
) : Serializable
