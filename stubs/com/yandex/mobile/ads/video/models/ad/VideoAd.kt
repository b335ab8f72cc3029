// Stand-in for the ad network SDK's video ad model.
package com.yandex.mobile.ads.video.models.ad

interface VideoAd {
    val adSystem: String?
    val adTitle: String?
    val description: String?
    val trackingEvents: Map<String, List<String>>
    val creatives: List<Creative>
}
