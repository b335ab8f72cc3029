/*
 * Builds Widevine DRM session managers for ExoPlayer and checks the device's Widevine security
 * level. buildDrmManager makes the license URL from the configured server and per-asset
 * parameters, and adds the cookie to key requests. When software mode is requested, it swaps in a
 * provider that forces L3. widevineLevel opens a temporary MediaDrm to read the level, and
 * isHardwareWidevineSupported caches a yes/no answer from it.
 */
package com.galvarix.megafon.tv.refactored.player.util

import android.annotation.SuppressLint
import android.media.MediaDrm
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.utils.ResHelper
import java.util.UUID

@SuppressLint("WrongConstant")
object DrmUtil {
    fun buildDrmManager(assetFileId: String, cookie: String, isSoftware: Boolean): DefaultDrmSessionManager {
        // The asset id is formatted into the request-parameter string resource, and the result is
        // appended directly to the server address.
        val url = AppInstance.getConfig().getWidevineDrmServer() + ResHelper.getString(R.string.widevine_drm_key_server_request_parameters, assetFileId)
        val licenseUrlCallback = HttpMediaDrmCallback(url, DefaultHttpDataSource.Factory())
        // The cookie is sent as a header on each license key request this callback makes.
        licenseUrlCallback.setKeyRequestProperty("Cookie", cookie)
        val builder = DefaultDrmSessionManager.Builder()
        // Without software mode the builder keeps its default provider, so the device's default
        // security level is used.
        if (isSoftware) {
            builder.setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, drmProviderL3)
        }
        return builder.build(licenseUrlCallback)
    }

    // Forces software (L3) Widevine decryption
    val drmProviderL3 = ExoMediaDrm.Provider { uuid: UUID ->
        val drm: ExoMediaDrm = FrameworkMediaDrm.DEFAULT_PROVIDER.acquireExoMediaDrm(uuid)
        // Only Widevine gets the L3 override; other schemes are returned unchanged.
        if (uuid == C.WIDEVINE_UUID) {
            drm.setPropertyString("securityLevel", "L3")
        }
        drm
    }

    /**
     * Recomputed on every access; null when creating the MediaDrm or reading the property throws.
     */
    val widevineLevel: String?
        get() {
            var level: String? = null
            var mediaDrm: MediaDrm? = null
            try {
                mediaDrm = MediaDrm(C.WIDEVINE_UUID)
                level = mediaDrm.getPropertyString("securityLevel")
            } catch (e: Exception) {
            } finally {
                // Released in finally, so the instance is freed whether or not the read succeeded.
                mediaDrm?.release()
            }
            return level
        }

    /**
     * Computed once, on first access. A null level counts as supported, so an unreadable level
     * gives true if the scheme exists. For example, "l1" gives true because case is ignored, and
     * "L3" gives false.
     */
    val isHardwareWidevineSupported: Boolean by lazy {
        try {
            MediaDrm.isCryptoSchemeSupported(C.WIDEVINE_UUID) &&
                    widevineLevel.let { it == null || it.equals(L1, ignoreCase = true) }
        } catch (e: Exception) {
            // An exception from the support check is treated as no hardware support.
            false
        }
    }

    private const val L1 = "L1"
}
