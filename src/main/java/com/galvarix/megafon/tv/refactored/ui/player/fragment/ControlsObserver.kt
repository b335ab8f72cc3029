/*
 * Pushes each new PlayerControlActions value into the overlay's control view. On API 26 and above
 * it then notifies the hosting activity, but only when that activity is a PlayerActivityApi26.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import android.os.Build
import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBinding
import com.galvarix.megafon.tv.refactored.ui.player.PlayerActivityApi26
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlActions

internal class ControlsObserver(
    private val binding: FragmentPlayerOverlayBinding,
    private val fragment: PlayerOverlayFragment
) : (PlayerControlActions) -> Unit {

    override fun invoke(controls: PlayerControlActions) {
        binding.viewPlayerControls.update(controls)
        // The view is updated before the activity callback, so the callback runs once the view
        // already holds the new state; any other activity type is skipped by the safe cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (fragment.activity as? PlayerActivityApi26)?.onControlsUpdate()
        }
    }
}
