/*
 * Reads and sets the music stream volume as a 0–100 percentage. Each method does nothing, or
 * returns null, when no AudioManager is available.
 */
package com.galvarix.megafon.tv.refactored.player

import android.content.Context
import android.media.AudioManager
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

class VolumeHelper(context: Context) {

    private val audioManager = ContextCompat.getSystemService(context, AudioManager::class.java)

    /**
     * Converts the current level to a percentage, adds the delta and clamps the result to 0..100.
     * For example, level 7 of max 15 is 46.67%, and adding 10 rounds to 57, which is then set as
     * level 9.
     */
    fun changeVolume(percent: Int): Int? = audioManager?.run {
        val max = getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val cur = getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / max * 100
        (cur + percent).roundToInt().coerceIn(0, 100).also {
            setVolumePercent(it)
        }
    }

    /**
     * Acts only when the stream is at zero; with a null manager the volume is left unchanged.
     */
    fun unMute() {
        val currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)

        // unmute stream to half volume.
        if (currentVolume == 0) {
            setVolumePercent(50)
        }
    }

    fun setVolumePercent(percent: Int) {
        audioManager?.run {
            val max = getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // Maps a percentage back to a stream level, for example 50% of max 15 gives 7.5, which
            // rounds to 8.
            val streamVolume = (max * percent / 100f).roundToInt()
            setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0)
        }
    }
}
