/*
 * Keeps DRM selection state in SharedPreferences and reads per-device DRM configuration from the
 * remote API. Each property maps to one preference key. Getters supply defaults, and setters write
 * through apply(). Callers subscribe to remoteDeviceConfig and pass the resulting list to
 * saveRemoteDeviceConfig, which turns the matching entry into recommendedDrm.
 */
package com.galvarix.megafon.tv.data

import android.content.SharedPreferences
import android.os.Build
import com.galvarix.megafon.tv.model.entity.DeviceDrmConfig
import com.galvarix.megafon.tv.model.entity.content.playback.DrmMode
import com.galvarix.megafon.tv.model.entity.content.playback.DrmType
import com.galvarix.megafon.tv.refactored.player.util.DrmUtil
import com.galvarix.megafon.tv.rest.bmp.BmpApi
import io.reactivex.Single

class DrmRepository(
        private val bmpApi: BmpApi,
        private val prefs: SharedPreferences
) {
    companion object {
        @JvmField
        val DEFAULT_DRM = DrmMode(DrmType.Widevine, false)
    }

    fun getSupportedDrmModes(): List<DrmMode> {
        // The first Widevine mode is included only when DrmUtil reports hardware Widevine support,
        // so the list holds two or three modes in this order.
        return listOfNotNull(
                if (DrmUtil.isHardwareWidevineSupported) DrmMode(DrmType.Widevine, false) else null,
                DrmMode(DrmType.Widevine, true),
                DrmMode(DrmType.AES128, false)
        )
    }

    var recommendedDrm: DrmMode
        get() = prefs.getString("recommended_drm", null)?.let { DrmMode.fromApiName(it) } ?: DEFAULT_DRM
        set(value) {
            prefs.edit().putString("recommended_drm", value.apiName).apply()
        }

    var overriddenDrm: DrmMode?
        get() = prefs.getString("overridden_drm", null)?.let { DrmMode.fromApiName(it) }
        set(value) {
            // Storing null clears the override, so the getter returns null afterwards.
            prefs.edit().putString("overridden_drm", value?.apiName).apply()
        }

    var widevineL1SuccessSessionsCount: Int
        get() = prefs.getInt("widevine_l1_ssc", 0)
        set(value) {
            prefs.edit().putInt("widevine_l1_ssc", value).apply()
        }

    var widevineL3SuccessSessionsCount: Int
        get() = prefs.getInt("widevine_l3_ssc", 0)
        set(value) {
            prefs.edit().putInt("widevine_l3_ssc", value).apply()
        }

    var lastDrmResetTs: Long
        get() = prefs.getLong("last_drm_reset_ts", 0)
        set(value) {
            prefs.edit().putLong("last_drm_reset_ts", value).apply()
        }

    var shouldResetDrmOnce: Boolean
        get() = prefs.getBoolean("should_reset_drm_once", true)
        set(value) {
            prefs.edit().putBoolean("should_reset_drm_once", value).apply()
        }

    val remoteDeviceConfig: Single<List<DeviceDrmConfig>>
        get() = bmpApi.getDeviceDRMConfig()

    fun saveRemoteDeviceConfig(configList: List<DeviceDrmConfig>) {
        // An entry matching Build.MODEL wins over the "default" entry. If neither is present,
        // recommendedDrm stays unchanged.
        val config = findDrm(configList, Build.MODEL) ?: findDrm(configList, "default")
        config?.let {
            // An unrecognized drmType stores DEFAULT_DRM.
            recommendedDrm = DrmMode.fromApiName(it.drmType) ?: DEFAULT_DRM
        }
    }

    fun findDrm(configList: List<DeviceDrmConfig>, modelName: String): DeviceDrmConfig? {
        return configList.firstOrNull {
            // The match ignores case, and when model names repeat, the first entry in list order
            // is used.
            it.modelName.equals(modelName, true)
        }
    }
}
