package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * The tracking URL templates per event, keyed by the event names the tracker sends.
 */
data class Events(
    @SerializedName("adserror") val adsError: List<String?>? = null,
    @SerializedName("advert_click") val advertClick: List<String?>? = null,
    @SerializedName("client_ad_block_end") val adBlockEnd: List<String?>? = null,
    @SerializedName("client_ad_block_skip") val adBlockSkip: List<String?>? = null,
    @SerializedName("client_creative_end") val creativeEnd: List<String?>? = null,
    @SerializedName("ad_request_no_wrapper") val adRequestNoWrapper: List<String?>? = null,
    @SerializedName("content_end") val contentEnd: List<String?>? = null,
    @SerializedName("error") val error: List<String?>? = null,
    @SerializedName("heartbeat") val heartbeat: List<String?>? = null,
    @SerializedName("heartbeat_tns") val heartbeatTns: List<String?>? = null,
    @SerializedName("init_end") val initComplete: List<String?>? = null,
    @SerializedName("pause_end") val pauseEnd: List<String?>? = null,
    @SerializedName("client_creative_start") val creativeStart: List<String?>? = null,
    @SerializedName("client_blackout_start") val blackoutStart: List<String?>? = null,
    @SerializedName("first_play_or_ad") val firstPlayOrAd: List<String?>? = null,
    @SerializedName("stream_fail") val streamFail: List<String?>? = null,
    @SerializedName("apierror") val apiError: List<String?>? = null
)
