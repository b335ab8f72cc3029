package ru.welsavia.channelone.tv1player.player.model

/**
 * Stream formats in the remote config's src_order: DASH with a protected variant (MPDP), DASH and
 * HLS.
 */
enum class VideoType {
    MPDP, MPD, HLS, UNKNOWN
}
