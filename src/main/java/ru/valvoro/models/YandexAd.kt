package ru.valvoro.models

import com.yandex.mobile.ads.instream.model.MediaFile
import com.yandex.mobile.ads.video.models.ad.VideoAd

/**
 * An ad of the ad network's in-stream SDK with the media file chosen for it.
 */
class YandexAd(val videoAds: VideoAd, val mediaFile: MediaFile)
