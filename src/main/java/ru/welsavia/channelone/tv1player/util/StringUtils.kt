/*
 * Collects small string helpers for the player: null-or-empty checks, a user-facing error title,
 * SHA-256 hex hashing, URL placeholder substitution and mapping video types to file extensions.
 */
package ru.welsavia.channelone.tv1player.util

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.VideoType
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver

object StringUtils {

    fun isNotNullOrEmpty(data: String?): Boolean {
        return !isNullOrEmpty(data)
    }

    fun isNullOrEmpty(data: String?): Boolean {
        return data.isNullOrEmpty()
    }

    fun createErrorTitle(errorId: ErrorId): String {
        return "Не удалось воспроизвести видео прямого вещания ${errorId.errorId}"
    }

    @Throws(NoSuchAlgorithmException::class)
    fun String.sha256(): String {
        val md = MessageDigest.getInstance("SHA-256")
        // BigInteger with signum 1 keeps the digest positive. toString(16) drops leading zeros, so
        // padStart restores the fixed 64-character length; for example, a digest starting with
        // byte 0x0a would otherwise give 63 characters.
        return BigInteger(1, md.digest(toByteArray())).toString(16).padStart(64, '0')
    }

    fun replaceMustachesInUrl(url: String, apiMustacheResolver: ApiMustacheResolver?): String {
        // Without a resolver the URL is returned unchanged.
        return apiMustacheResolver?.createValidUrl(url) ?: url
    }

    fun convertVideoTypeToExtension(type: VideoType?) : String? {
        return when (type) {
            VideoType.MPD -> ".mpd"
            VideoType.MPDP -> ".mpd"
            VideoType.HLS -> ".m3u8"
            else -> null
        }
    }

}
