package ru.welsavia.channelone.tv1player.entities

/**
 * A playback error for the host: the player's error code and the cause's message.
 */
data class PlayerError(val code: Int, val message: String)
