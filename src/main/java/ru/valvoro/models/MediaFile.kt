/*
 * Builds one media-file model from either a VAST MediaFile XML element or a com.yandex.mobile.ads
 * MediaFile object. Each factory copies the fields, fills in defaults, and sorts the MIME type
 * into an AdMediaFileType.
 */
package ru.valvoro.models

import org.w3c.dom.Node
import ru.valvoro.extensions.atXPath
import ru.valvoro.extensions.bool
import ru.valvoro.extensions.number
import ru.valvoro.extensions.text

class MediaFile(
    val ID: String,
    val url: String,
    val type: String,
    val width: Double,
    val height: Double,
    val bitrate: Double,
    val maintainAspectRatio: Boolean,
    val scalable: Boolean,
    val fileType: AdMediaFileType
) {
    companion object {
        /**
         * Missing attributes never throw. Strings fall back to empty, numbers to 0.0 and flags to
         * false, so a bare element still yields an object with an empty url.
         */
        fun createFromXml(node: Node): MediaFile {
            val ID = node.atXPath("@id")?.text() ?: ""
            // The URL is the element body, trimmed so surrounding whitespace or line breaks do not
            // end up in it.
            val url = node.text()?.trim() ?: ""
            val type = node.atXPath("@type")?.nodeValue ?: ""
            val width = node.atXPath("@width")?.number ?: 0.0
            val height = node.atXPath("@height")?.number ?: 0.0
            val bitrate = node.atXPath("@bitrate")?.number ?: 0.0
            val maintainAspectRatio = node.atXPath("@maintainAspectRatio")?.bool ?: false
            val scalable = node.atXPath("@scalable")?.bool ?: false
            val apiFramework = node.atXPath("@apiFramework")?.text() ?: ""
            // This reads the same @type attribute as type. Branches are tried in the order VIDEO,
            // MRAID, VPAID, so a MIME type listed in several sets takes the first match.
            val mimeType = node.atXPath("@type")?.nodeValue ?: ""
            // VPAID media is only supported when the apiFramework declares it
            val aMediaFileType = when (mimeType) {
                in AdMediaFileType.VIDEO.mimeTypes -> {
                    AdMediaFileType.VIDEO
                }
                in AdMediaFileType.MRAID.mimeTypes -> {
                    AdMediaFileType.MRAID
                }
                in AdMediaFileType.VPAID.mimeTypes -> {
                    // The comparison is exact and case-sensitive. A missing attribute, read as an
                    // empty string, downgrades a VPAID MIME type to NOT_SUPPORTED.
                    if (apiFramework == "VPAID") {
                        AdMediaFileType.VPAID
                    } else {
                        AdMediaFileType.NOT_SUPPORTED
                    }
                }
                else -> {
                    AdMediaFileType.NOT_SUPPORTED
                }
            }
            return MediaFile(ID, url, type, width, height, bitrate, maintainAspectRatio, scalable, aMediaFileType)
        }

        /**
         * The aspect-ratio and scalable flags are not read from the SDK object and are fixed to
         * false. A null id becomes an empty string.
         */
        fun createFromMediaFile(mediaFile: com.yandex.mobile.ads.video.models.ad.MediaFile): MediaFile {
            val ID = mediaFile.id ?: ""
            val url = mediaFile.uri
            val type = mediaFile.mimeType
            val width = mediaFile.width
            val height = mediaFile.height
            val bitrate = mediaFile.bitrate
            val maintainAspectRatio = false
            val scalable = false
            // Unlike the XML path, VPAID MIME types map straight to VPAID because no apiFramework
            // value is checked.
            val fileType = when (type) {
                in AdMediaFileType.VIDEO.mimeTypes -> {
                    AdMediaFileType.VIDEO
                }
                in AdMediaFileType.MRAID.mimeTypes -> {
                    AdMediaFileType.MRAID
                }
                in AdMediaFileType.VPAID.mimeTypes -> {
                    AdMediaFileType.VPAID
                }
                else -> {
                    AdMediaFileType.NOT_SUPPORTED
                }
            }
            return MediaFile(ID, url, type, width, height, bitrate, maintainAspectRatio, scalable, fileType)
        }
    }
}
