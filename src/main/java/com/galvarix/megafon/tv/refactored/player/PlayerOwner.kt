package com.galvarix.megafon.tv.refactored.player

/**
 * Supplies the delegate that media-session commands reach; it may be null.
 */
interface PlayerOwner {
  val currentPlayerDelegate: PlayerDelegate?
}
