/*
 * Models the player's buttons and seek notifications as a data class whose maps can still be
 * changed. The notification methods write into the current notifications map and return a copy
 * that holds that same map. setEnableRewindButtons instead builds a fresh actions map.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.model

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.utils.ResHelper

data class PlayerControlActions(
    override val controlState: ControlState,
    val actions: MutableMap<Button, ControlState>,
    // Note that notifications are not exclusive, cause they can be added and released independently
    val notifications: MutableMap<NotificationView, NotificationViewData>
) : PlayerControl(controlState) {

    enum class Button {
        PLAY,
        PAUSE,
        REWIND,
        REWIND_10_SEC,
        FORWARD,
        FORWARD_10_SEC
    }

    enum class NotificationView {
        FAST_REWIND_NOTIFICATION,
        FAST_FORWARD_NOTIFICATION
    }

    data class NotificationViewData(val text: String? = "", val state: ControlState)

    /**
     * Seconds are whole numbers: 10500 ms passes 10 to the string resource. The entry is made both
     * visible and enabled.
     */
    fun showNotification(keyNotification: NotificationView, seekDurationMs: Long): PlayerControlActions {
        val notificationData = NotificationViewData(
                ResHelper.getString(R.string.player_controls_sec, seekDurationMs / 1000),
                ControlState(true)
        )
        notifications[keyNotification] = notificationData
        /**
         * The copy holds the same map instance, so the receiver also sees the new entry.
         */
        return copy(notifications = notifications)
    }

    fun hideNotification(keyNotification: NotificationView): PlayerControlActions {
        // The text falls back to the empty-string default and both flags become false; a missing
        // key is added.
        notifications[keyNotification] = NotificationViewData(state = ControlState(false))
        return copy(notifications = notifications)
    }

    /**
     * Only the two 10-second seek buttons take the new enabled flag and keep their visibility.
     * Every other button is carried over unchanged, and the receiver's own actions map is left
     * untouched.
     */
    fun setEnableRewindButtons(isEnable: Boolean): PlayerControlActions {
        val newActions = mutableMapOf<Button, ControlState>()
        actions.forEach { (button, _) ->
            if (button == Button.FORWARD_10_SEC || button == Button.REWIND_10_SEC) {
                newActions[button] = actions[button]?.copy(isEnabled = isEnable) ?: return@forEach
            } else {
                newActions[button] = actions[button] ?: return@forEach
            }
        }
        return copy(actions = newActions)
    }
}
