// Stand-in for the ad network SDK's media file model.
package com.yandex.mobile.ads.video.models.ad

interface MediaFile {
    val id: String?
    val uri: String
    val mimeType: String
    val width: Double
    val height: Double
    val bitrate: Double
}
