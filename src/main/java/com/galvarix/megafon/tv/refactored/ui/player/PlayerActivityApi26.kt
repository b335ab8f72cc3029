/*
 * Adds picture-in-picture to the player. enterPictureInPicture checks the device feature, then
 * enters with params built from the fragment's current play state and video size. onControlsUpdate
 * rebuilds those params while the small window is showing, and a mode change hides or shows the
 * overlay.
 */
package com.galvarix.megafon.tv.refactored.ui.player

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.os.Build
import android.util.Rational
import android.view.View
import androidx.annotation.RequiresApi
import com.galvarix.megafon.tv.R

/**
 * The player from API 26 on: adds picture-in-picture, with the video's aspect ratio and a
 * play/pause action that sends the same broadcast as the background notification.
 */
@RequiresApi(Build.VERSION_CODES.O)
class PlayerActivityApi26 : PlayerActivity() {

    fun isPictureInPictureAvailable(): Boolean =
        packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)

    /**
     * On devices without the picture-in-picture feature this does nothing, so callers need no
     * check of their own.
     */
    fun enterPictureInPicture() {
        if (isPictureInPictureAvailable()) enterPictureInPictureMode(buildPictureInPictureParams())
    }

    /**
     * Keeps the play/pause action in step with the player while in picture-in-picture.
     */
    fun onControlsUpdate() {
        // Outside picture-in-picture the params are left alone, because enterPictureInPicture
        // builds fresh ones on entry.
        if (isInPictureInPictureMode) setPictureInPictureParams(buildPictureInPictureParams())
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // findViewById gives null when the layout has no overlayContainer, and the ?. then skips
        // the change.
        findViewById<View>(R.id.overlayContainer)?.visibility = if (isInPictureInPictureMode) View.GONE else View.VISIBLE
    }

    private fun buildPictureInPictureParams(): PictureInPictureParams {
        // A missing fragment counts as paused, so the action then shows the play icon.
        val isPlaying = playerFragment?.isPlaying == true
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every rebuild. The
        // same action, package and request code are used by BackgroundPlaybackService, so both
        // resolve to the same PendingIntent.
        val toggle = PendingIntent.getBroadcast(
            this, 0, Intent("intent.action.play_background_play").setPackage(packageName), PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Title and content description are empty strings, so only the icon tells pause from play.
        val action = RemoteAction(
            Icon.createWithResource(this, if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play),
            "", "", toggle
        )
        // A 1920x1080 video gives about 1.78, which is in range, so the ratio is set to 1920:1080.
        // A 600x1800 video gives about 0.33, so no ratio is set, as with a zero size or no
        // fragment.
        return PictureInPictureParams.Builder()
            .setActions(listOf(action))
            .apply {
                // The system refuses ratios outside 1:2.39 to 2.39:1.
                playerFragment?.videoSize?.let { (width, height) ->
                    if (width > 0 && height > 0 && width.toFloat() / height in 0.42f..2.39f) setAspectRatio(Rational(width, height))
                }
            }
            .build()
    }
}
