package com.galvarix.megafon.tv.dev

import android.media.MediaCrypto
import android.media.MediaDrm
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import java.util.UUID

/**
 * The device's DRM: Widevine in software (L3), as on a phone without hardware DRM. It opens sessions and makes
 * key requests of the content's init data, which the player sends to the licence server; it holds no key.
 * (Robolectric has no MediaDrm of its own: its sessions were null and its key requests missing.)
 */
@Implements(MediaDrm::class)
class ShadowDeviceMediaDrm {
    private var sessions = 0

    @Implementation
    fun openSession(): ByteArray = byteArrayOf((++sessions).toByte())

    @Implementation
    fun openSession(level: Int): ByteArray = openSession()

    @Implementation
    fun getKeyRequest(scope: ByteArray, init: ByteArray?, mimeType: String?, keyType: Int, parameters: HashMap<String, String>?): MediaDrm.KeyRequest =
        ReflectionHelpers.callConstructor(MediaDrm.KeyRequest::class.java).also {
            ReflectionHelpers.setField(it, "mData", init ?: ByteArray(0))
            ReflectionHelpers.setField(it, "mDefaultUrl", "")
            ReflectionHelpers.setField(it, "mRequestType", MediaDrm.KeyRequest.REQUEST_TYPE_INITIAL)
        }

    @Implementation
    fun getPropertyString(name: String): String = if (name == "securityLevel") "L3" else ""

    companion object {
        private val WIDEVINE = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")

        @JvmStatic
        @Implementation
        fun isCryptoSchemeSupported(uuid: UUID): Boolean = uuid == WIDEVINE
    }
}

/** The crypto of the device's DRM sessions: protected content goes to its secure decoders. */
@Implements(MediaCrypto::class)
class ShadowDeviceMediaCrypto {
    @Implementation
    fun requiresSecureDecoderComponent(mime: String): Boolean = true
}
