/*
 * Forwards an error message to the fragment's showError, wrapped as a (String) -> Unit.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

class PlayerOverlayShowErrorReference(private val receiver: PlayerOverlayFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        receiver.showError(message)
    }
}
