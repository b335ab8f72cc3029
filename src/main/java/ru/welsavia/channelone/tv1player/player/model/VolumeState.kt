/*
 * Whether the player's sound is enabled or muted.
 */
package ru.welsavia.channelone.tv1player.player.model

enum class VolumeState {
    ENABLED, MUTED
}
