/*
 * Defines the analytics payload, made of session id and start time, user info as raw JSON, views,
 * device details and a mutable list of millisecond timestamps. Jackson annotations mark the
 * properties to serialize.
 */
package com.galvarix.megafon.tv.analytics.sauron.data

import android.os.Build
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.utils.AppUtils
import org.joda.time.DateTimeZone

/**
 * The default device is built from appId and appVersion, so its name and version match the values
 * passed in.
 */
data class SauronAnalyticsMessage(
    val appId: String,
    val appVersion: String,
    @JsonProperty
    val sessionId: String,
    @JsonProperty
    val sessionStart: Long,
    @JsonProperty
    val userInfo: JsonNode,
    @JsonProperty
    val views: List<SauronView> = ArrayList(),
    @JsonProperty
    val device: Device = Device(appId, appVersion),
    @JsonProperty
    val timestampsMs: MutableList<Long> = ArrayList<Long>()
) {
    /**
     * os is android_tv only on a television that is not an STB. dvcType is 6 for an STB, 5 for
     * another television and 3 otherwise.
     */
    data class Device(
        @JsonProperty
        val appName: String,
        @JsonProperty
        val appVersion: String,
        @JsonProperty
        val timezone: String = DateTimeZone.getDefault().id,
        @JsonProperty
        val osVersion: String = Build.VERSION.RELEASE,
        @JsonProperty
        val os: String = if (AppInstance.getApp().isSTB() || !AppUtils.isTelevision()) "android_mobile" else "android_tv",
        @JsonProperty
        val dvcType: Int = if (AppInstance.getApp().isSTB()) 6 else if (AppUtils.isTelevision()) 5 else 3
    )
}
