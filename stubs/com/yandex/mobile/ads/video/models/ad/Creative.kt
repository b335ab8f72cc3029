// Stand-in for the ad network SDK's creative model.
package com.yandex.mobile.ads.video.models.ad

interface Creative {
    val durationMillis: Long
    val mediaFiles: List<MediaFile>
    val trackingEvents: Map<String, List<String>>
}
