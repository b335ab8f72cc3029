/*
 * Exposes the current, possibly null player delegate that media session prepare requests reach.
 */
package com.galvarix.megafon.tv.refactored.ui.player

import com.galvarix.megafon.tv.refactored.player.PlayerDelegate

interface PlayerOwner {

    val currentPlayerDelegate: PlayerDelegate?

}
