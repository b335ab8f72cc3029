package com.galvarix.megafon.tv.refactored.ui.player.fragment.model

/**
 * Chromecast control state with an optional logo URL that can be reassigned.
 */
data class PlayerControlChromeCast(
    override val controlState: ControlState,
    var logoUrl: String? = null
) : PlayerControl(controlState)
