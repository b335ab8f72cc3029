/*
 * Pairs a DRM type with a software flag and derives an API name and a display name from them in
 * init. fromApiName maps an API name back to a mode. Data-class equality compares only drm and
 * isSoftware.
 */
package com.galvarix.megafon.tv.model.entity.content.playback

import com.galvarix.megafon.tv.utils.AppUtils

import java.io.Serializable

data class DrmMode(val drm: DrmType, val isSoftware: Boolean) : Serializable {

    val apiName: String
    val displayName: String

    init {
        // Only software Widevine gets its own API name. Every other mode uses the type's apiName,
        // so fromApiName returns it with isSoftware false.
        apiName =
                if (drm == DrmType.Widevine && isSoftware) SW_WIDEVINE_NAME
                else drm.apiName
        // In non-release builds, software Widevine shows "Software " plus the type.
        displayName =
                if (drm == DrmType.AES128 && AppUtils.isReleaseBuild()) "Режим совместимости"
                else if (drm == DrmType.Widevine && isSoftware) "Software" + if (AppUtils.isReleaseBuild()) "" else " $drm"
                else drm.toString()
    }

    companion object {
        const val SW_WIDEVINE_NAME = "sw_widevine"

        fun fromApiName(name: String): DrmMode? {
            if (name == SW_WIDEVINE_NAME) {
                return DrmMode(DrmType.Widevine, true)
            }

            // An unknown name yields null.
            val type = DrmType.values().firstOrNull { it.apiName == name }
                    ?: return null

            return DrmMode(type, false)
        }
    }
}
