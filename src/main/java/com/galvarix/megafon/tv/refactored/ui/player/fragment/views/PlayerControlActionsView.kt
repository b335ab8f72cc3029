/*
 * Renders the player's playback buttons and seek notifications from a PlayerControlActions
 * snapshot and forwards clicks to callback properties set by the owner. Each update first sets
 * visibility, enabled state, icons and labels from the actions map. It then sets the notification
 * texts from the notifications map. Buttons or notifications missing from a snapshot keep whatever
 * state an earlier update gave them.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPlayerControlsBinding
import com.galvarix.megafon.tv.refactored.extension.drawable
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.ControlState
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlActions
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class PlayerControlActionsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewPlayerControlsBinding =
        bindingInflate(R.layout.view_player_controls)

    // The words under the buttons: play or pause as the button shows, and the 10-second steps.
    private val labelPlayPause: TextView = findViewById(R.id.labelPlayPause)
    /**
     * These findViewById calls look inside the layout that binding inflated. Property initializers
     * run top to bottom, so binding must stay declared above them.
     */
    private val labelRewind10sec: TextView = findViewById<TextView>(R.id.labelRewind10sec)
        .apply { text = context.getString(R.string.player_controls_sec, -10) }
    /**
     * The format gets 10 with no sign, so the plus is added here to match the minus the rewind
     * label gets from -10.
     */
    private val labelForward10sec: TextView = findViewById<TextView>(R.id.labelForward10sec)
        .apply { text = "+" + context.getString(R.string.player_controls_sec, 10) }

    /**
     * These callbacks are read when a click happens, not during update, so they can be assigned or
     * replaced at any time.
     */
    var onPlayClick: (() -> Unit)? = null
    var onPauseClick: (() -> Unit)? = null

    var onRewind10secClick: (() -> Unit)? = null
    var onForward10secClick: (() -> Unit)? = null

    fun update(data: PlayerControlActions) {

        invisible(!data.controlState.isVisible)
        val play = data.actions[PlayerControlActions.Button.PLAY]
        val pause = data.actions[PlayerControlActions.Button.PAUSE]

        binding.apply {

            // Play and pause share one button and are applied only when both are in the map. The
            // button is visible or enabled if either entry is, and if both are visible the play
            // icon and label win.
            if (play != null && pause != null) {
                val isVisible = play.isVisible || pause.isVisible
                playPause.invisible(!isVisible)
                labelPlayPause.invisible(!isVisible)
                playPause.isEnabled = play.isEnabled || pause.isEnabled
                val isPlay = play.isVisible
                @DrawableRes val btnImage =
                    if (isPlay) R.drawable.ic_play else R.drawable.ic_pause
                playPause.setImageDrawable(context.drawable(btnImage))
                labelPlayPause.setText(if (isPlay) R.string.btn_caption_watch else R.string.offline_button_paused)
                // The listener captures isPlay from this update, so a click calls the callback
                // that matches the icon shown. Each update replaces the previous listener.
                playPause.setOnClickListener {
                    if (isPlay) {
                        onPlayClick
                    } else {
                        onPauseClick
                    }?.invoke()
                }
            }

            // PLAY and PAUSE fall to else because they were handled above. Each 10-second label
            // gets the same state as its button, so the two hide and dim together.
            data.actions.forEach {
                when (it.key) {
                    PlayerControlActions.Button.FORWARD -> {
                        forward.setupState(it.value)
                    }
                    PlayerControlActions.Button.FORWARD_10_SEC -> {
                        forward10sec.setupState(it.value)
                        labelForward10sec.setupState(it.value)
                        forward10sec.setOnClickListener {
                            onForward10secClick?.invoke()
                        }
                    }
                    PlayerControlActions.Button.REWIND -> {
                        rewind.setupState(it.value)
                    }
                    PlayerControlActions.Button.REWIND_10_SEC -> {
                        rewind10sec.setupState(it.value)
                        labelRewind10sec.setupState(it.value)
                        rewind10sec.setOnClickListener {
                            onRewind10secClick?.invoke()
                        }
                    }
                    else -> Unit
                }
            }

            // Only fast rewind and fast forward notifications are mapped, each setting both
            // visibility and text of its own view.
            data.notifications.forEach {
                when (it.key) {
                    PlayerControlActions.NotificationView.FAST_REWIND_NOTIFICATION -> {
                        textRewind.visible(it.value.state.isVisible)
                        textRewind.text = it.value.text
                    }
                    PlayerControlActions.NotificationView.FAST_FORWARD_NOTIFICATION -> {
                        textForward.visible(it.value.state.isVisible)
                        textForward.text = it.value.text
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the view by state and dims disabled controls to 20 percent opacity; enabled
     * controls are fully opaque.
     */
    private fun View.setupState(state: ControlState) {
        visible(state.isVisible)
        isEnabled = state.isEnabled
        alpha = if (state.isEnabled) 1f else 0.2f
    }
}
