package com.galvarix.megafon.tv.refactored.player.nexplayer

import com.lanlaza.nexplayerengine.NexPlayer

/**
 * Ties a NexPlayer to a Youbora plugin, as Exoplayer2Adapter does for ExoPlayer.
 */
class YouboraNexPlayerAdapter(val player: NexPlayer)
