/*
 * Holds the player menu's overall state plus a mutable map that gives each listed button its own
 * control state.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.model

data class PlayerControlMenu(
    override val controlState: ControlState,
    val actions: MutableMap<Button, ControlState>
) : PlayerControl(controlState) {

    enum class Button {
        SETTINGS,
        SCHEDULE,
        SERIES,
        FULLSCREEN,
        EXIT_FULLSCREEN,
        PIP,
        SCREEN_ROTATION
    }
}
