package ru.welsavia.channelone.tv1player.player

import com.dorsaren.sdk.TeleportSDK
import com.google.android.exoplayer2.ui.PlayerView
import ru.welsavia.channelone.tv1player.api.model.AdObject

/**
 * The live player. The ad SDK that would play the VAST and in-stream creatives is not part of the
 * build, so no ad slot is shown: a preroll never validates and the other slots do nothing.
 */
class ValvoroTVLivePlayer(
    videoPanel: VideoPanel,
    userAgent: String,
    mainVideoContainer: PlayerView,
    completionCallbacks: CompletionCallbacks,
    bufferingPlayerListener: BufferingPlayerListener,
    adEventsListener: AdEventsListener,
    isFirstStart: Boolean,
    isInPictureInPicture: Boolean,
    teleportSDK: TeleportSDK?
) : ValvoroTVPlayer(
    videoPanel, userAgent, mainVideoContainer, completionCallbacks, bufferingPlayerListener,
    adEventsListener, isFirstStart, isInPictureInPicture, teleportSDK
) {

    override fun tryShowMidRollSlot(freeTimeForAdSec: Double) {}

    override fun tryShowPauseRollSlot() {}

    override fun preparePreRolls(preRollUrls: List<AdObject>): Boolean = false

    override fun releaseAdManagers() {}

    override fun stopAdIfNeed() {}
}
