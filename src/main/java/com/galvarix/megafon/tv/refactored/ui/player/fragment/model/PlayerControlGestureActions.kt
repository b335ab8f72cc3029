/*
 * Models the gesture layer: which double-click and swipe gestures are allowed, whether player
 * controls are visible, and the 10-second seek notifications keyed by direction. The notification
 * methods change the actions map in place and return a copy holding that same map.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.model

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.utils.ResHelper

data class PlayerControlGestureActions (
    override val controlState: ControlState,
    val actions: MutableMap<NotificationView, NotificationViewData>,
    val isPlayerControlsVisible: Boolean = false,
    val isDoubleClickLeftEnabled: Boolean = true,
    val isDoubleClickRightEnabled: Boolean = true,
    val isSwipeEnabled: Boolean = true
) : PlayerControl(controlState) {

    enum class NotificationView {
        REWIND_10_SEC,
        FORWARD_10_SEC
    }

    data class NotificationViewData(val text: String? = "", val state: ControlState)

    fun showNotification(keyNotification: NotificationView, seekDurationMs: Long): PlayerControlGestureActions {

        // Only the requested notification stays visible, the others are hidden
        actions.entries.forEach {
            // Every key already in the map gets the same seconds text, for example 10000 ms gives
            // 10. If the requested key is absent, no entry becomes visible and the key is not
            // added.
            actions[it.key] = NotificationViewData(
                ResHelper.getString(R.string.player_controls_sec, seekDurationMs / 1000),
                ControlState(keyNotification == it.key)
            )
        }

        return copy(actions = actions)
    }

    fun hideNotification(keyNotification: NotificationView): PlayerControlGestureActions {
        // Unlike showNotification, this adds the key if it is missing and leaves the other entries
        // as they are.
        actions[keyNotification] = NotificationViewData(state = ControlState(false))
        return copy(actions = actions)
    }
}
