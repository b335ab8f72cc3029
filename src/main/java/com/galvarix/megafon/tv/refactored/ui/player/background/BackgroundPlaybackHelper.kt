/*
 * Decides from the configured mode whether playback should continue in the background, and checks
 * the active audio output routes for the headphones mode.
 */
package com.galvarix.megafon.tv.refactored.ui.player.background

import android.content.Context
import android.media.AudioManager
import androidx.core.content.ContextCompat
import com.galvarix.megafon.tv.refactored.data.entity.BackgroundPlaybackMode
import com.galvarix.megafon.tv.refactored.player.BackgroundPlaybackSettingsProvider

class BackgroundPlaybackHelper(
        context: Context,
        val mode: BackgroundPlaybackMode
) : BackgroundPlaybackSettingsProvider {

    val audioManager: AudioManager? = ContextCompat.getSystemService(context, AudioManager::class.java)

    /**
     * For example, HEADPHONES with only Bluetooth A2DP on gives true; with no audio manager or no
     * active route it gives false. Modes other than HEADPHONES and ALWAYS give false.
     */
    override fun shouldPlayBackground() = when  {
        mode == BackgroundPlaybackMode.HEADPHONES -> {
            audioManager?.let {
                it.isWiredHeadsetOn || it.isBluetoothA2dpOn || it.isBluetoothScoOn
            } ?: false
        }
        mode == BackgroundPlaybackMode.ALWAYS -> true
        else -> false
    }
}
