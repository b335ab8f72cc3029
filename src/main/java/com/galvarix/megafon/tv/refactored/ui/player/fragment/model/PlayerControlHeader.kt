/*
 * Holds the player header's control state with an optional title and subtitle.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.model

data class PlayerControlHeader(
    override val controlState: ControlState,
    val title: String? = null,
    val subTitle: String? = null
) : PlayerControl(controlState)
