package com.galvarix.megafon.tv.refactored.player

import com.galvarix.megafon.tv.refactored.player.exception.PlayerErrorTrackInfo

/** A simple implementation of {@link PlayerEventListener}. Override it to custom your behavior. */
open class SimplePlayerEventListener : PlayerEventListener {

  override fun onContentEnd() {}

  override fun onPlayerSelfPause() {}

  /**
   * Defaults: renderer errors return false, while self-resume and the startup threshold check both
   * return true.
   */
  override fun onRendererError(errorInfo: PlayerErrorTrackInfo): Boolean {
    return false
  }

  override fun onPlayerSelfResume(): Boolean = true

  override val isStartupExceptionThresholdExceeded: Boolean = true
}
