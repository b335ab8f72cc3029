/*
 * Input for update; when showProgress is true, channelsList is ignored.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views.channels

data class PlayerChannelsItem(
    val channelsList: List<ChannelDataItem> = emptyList(),
    val showProgress: Boolean = false
)
