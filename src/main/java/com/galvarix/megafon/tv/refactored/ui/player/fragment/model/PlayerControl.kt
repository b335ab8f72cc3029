/*
 * Common base for player control models, each exposing one overall ControlState.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.model

sealed class PlayerControl(
    open val controlState: ControlState
)
