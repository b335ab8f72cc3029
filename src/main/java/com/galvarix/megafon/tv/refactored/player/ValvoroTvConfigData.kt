package com.galvarix.megafon.tv.refactored.player

import java.io.Serializable

/**
 * Serializable holder for a config URL and an optional CDN domain.
 */
data class ValvoroTvConfigData(val configUrl: String, val cdnDomain: String?) : Serializable
