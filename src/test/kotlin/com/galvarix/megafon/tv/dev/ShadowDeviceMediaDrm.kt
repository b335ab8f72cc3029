package com.galvarix.megafon.tv.dev

import android.media.MediaCodecInfo
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaCrypto
import android.media.MediaDrm
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.media.MediaFormat
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.util.ReflectionHelpers
import java.util.UUID

/** The device decodes protected H.264 (a decoder for secure playback only, so clear streams stay undecoded). */
fun deviceDecodesProtectedVideo() {
    val secure = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080).apply { setFeatureEnabled(CodecCapabilities.FEATURE_SecurePlayback, true) })
        .setRequiredFeatures(arrayOf(CodecCapabilities.FEATURE_SecurePlayback))
        .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileBaseline; level = CodecProfileLevel.AVCLevel31 }))
        .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible)).build()
    ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.decoder.secure").setCapabilities(secure).build())
    ShadowMediaCodec.addDecoder("avc.decoder.secure", ShadowMediaCodec.CodecConfig(1024, 1024) { input, output -> output.put(input) })
}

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
