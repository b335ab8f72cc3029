/*
 * Maps each DRM type to its stream URL: HLS for Verimatrix, DASH for Widevine and the AES HLS URL
 * for AES128.
 */
package com.galvarix.megafon.tv.refactored.extension.model

import com.galvarix.megafon.tv.model.entity.VideoStreamInfo
import com.galvarix.megafon.tv.model.entity.content.playback.DrmType

fun VideoStreamInfo.getUrlForDrm(drm: DrmType): String? =
    when (drm) {
        DrmType.Verimatrix -> hlsUrl
        DrmType.Widevine -> dashUrl
        DrmType.AES128 -> hlsAesUrl
    }
