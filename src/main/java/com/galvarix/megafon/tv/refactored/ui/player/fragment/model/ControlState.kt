/*
 * Visibility and enabled flags for one control or notification.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.model

data class ControlState(
    val isVisible: Boolean = false,
    val isEnabled: Boolean = true
) {

    /**
     * Sets both flags together, so ControlState(false) means hidden and disabled.
     */
    constructor(state: Boolean) : this(state, state)

}
