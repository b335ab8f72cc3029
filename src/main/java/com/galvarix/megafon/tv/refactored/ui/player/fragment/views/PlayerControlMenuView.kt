/*
 * Shows or hides the player's control menu and its individual buttons from a PlayerControlMenu
 * model. A caller passes each new model to update, which first sets the whole menu's visibility
 * from controlState and then walks the actions map, switching each button together with its label.
 * The picture-in-picture button also depends on the hosting activity, and the rotation button
 * shows its on or off state through both its selection and its label text. getBinding gives
 * callers the inflated buttons, for example to attach click handlers.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPlayerSettingsControlsBinding
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.player.PlayerActivityApi26
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlMenu
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class PlayerControlMenuView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewPlayerSettingsControlsBinding = bindingInflate(R.layout.view_player_settings_controls)

    /**
     * Only buttons that are keys in data.actions are touched, so a button missing from the map
     * keeps whatever visibility and text an earlier call gave it.
     */
    fun update(data: PlayerControlMenu) {
        invisible(!data.controlState.isVisible)
        data.actions.forEach {
            val button = it.key
            val state = it.value
            when (button) {
                PlayerControlMenu.Button.SETTINGS -> {
                    binding.buttonShowSettings.visible(state.isVisible)
                    findViewById<View>(R.id.labelShowSettings).visible(state.isVisible)
                }
                PlayerControlMenu.Button.SCHEDULE -> {
                    binding.buttonShowSchedule.visible(state.isVisible)
                    findViewById<View>(R.id.labelShowSchedule).visible(state.isVisible)
                }
                PlayerControlMenu.Button.SERIES -> {
                    binding.buttonShowSeries.visible(state.isVisible)
                    findViewById<View>(R.id.labelShowSeries).visible(state.isVisible)
                }
                PlayerControlMenu.Button.FULLSCREEN -> {
                    binding.buttonFullscreenEdges.visible(state.isVisible)
                    findViewById<View>(R.id.labelFullscreenEdges).visible(state.isVisible)
                }
                PlayerControlMenu.Button.EXIT_FULLSCREEN -> {
                    binding.buttonExitFullscreenEdges.visible(state.isVisible)
                    findViewById<View>(R.id.labelExitFullscreenEdges).visible(state.isVisible)
                }
                PlayerControlMenu.Button.PIP -> {
                    // Shown only if the model asks for it and the context is a PlayerActivityApi26
                    // that reports picture-in-picture as available; with any other context the as?
                    // cast yields null, so the button stays hidden even when state.isVisible is
                    // true.
                    val pipVisible = state.isVisible && (context as? PlayerActivityApi26)?.isPictureInPictureAvailable() == true
                    binding.buttonPiPMode.visible(pipVisible)
                    findViewById<View>(R.id.labelPiPMode).visible(pipVisible)
                }
                PlayerControlMenu.Button.SCREEN_ROTATION -> {
                    binding.buttonScreenRotation.visible(state.isVisible)
                    // The button is selected exactly when state.isEnabled is false, so its
                    // selected look goes together with the rotation_off label text set below.
                    binding.buttonScreenRotation.isSelected = !state.isEnabled
                    findViewById<TextView>(R.id.labelScreenRotation).apply {
                        visible(state.isVisible)
                        setText(if (state.isEnabled) R.string.player_controls_rotation_on else R.string.player_controls_rotation_off)
                    }
                }
            }
        }
    }

    fun getBinding() = binding
}
