package ru.welsavia.channelone.tv1player.util

import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.util.Util
import java.util.UUID

object DrmUtils {

    /**
     * The UUID of a scheme name or UUID string ("widevine", "playready", "clearkey").
     */
    @JvmStatic
    @Throws(UnsupportedDrmException::class)
    fun getDrmUuid(drmScheme: String?): UUID =
        Util.getDrmUuid(drmScheme ?: "")
            ?: throw UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME)
}
