package ru.welsavia.channelone.tv1player.player

/**
 * Receives the ad events of the player's ad slots.
 */
interface AdEventsListener
