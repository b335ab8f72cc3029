package ru.valvoro.models

import org.w3c.dom.Node
import ru.valvoro.extensions.atXPath
import ru.valvoro.extensions.text
import ru.valvoro.extensions.xpath

/**
 * A VAST creative; only Linear (a video with its tracking) is read.
 */
sealed class Creative {
    class Linear(
        val duration: Double,
        val skipOffset: Double?,
        val mediaFiles: MutableList<MediaFile>,
        val trackingEvents: MutableList<TrackingEvent>,
        val videoClicks: MutableList<VideoClick>
    ) : Creative() {
        /**
         * Takes in a wrapper's Linear: its tracking events and click-tracking URLs fire too.
         */
        operator fun plusAssign(linear: Linear) {
            trackingEvents.addAll(linear.trackingEvents)
            videoClicks.addAll(linear.videoClicks.filter { it.type != VideoClick.ClickType.through })
        }
    }

    companion object {
        /**
         * Null for a creative without Linear. Tracking events of unknown names are left out.
         */
        fun createFromXml(node: Node): Creative? {
            val linear = node.atXPath("Linear") ?: return null
            return Linear(
                duration = seconds(linear.atXPath("Duration")?.text()) ?: 0.0,
                skipOffset = seconds(linear.atXPath("@skipoffset")?.text()),
                mediaFiles = linear.xpath("MediaFiles/MediaFile").map { MediaFile.createFromXml(it) }.toMutableList(),
                trackingEvents = linear.xpath("TrackingEvents/Tracking")
                    .mapNotNull { runCatching { TrackingEvent.createFromXml(it) }.getOrNull() }.toMutableList(),
                videoClicks = linear.xpath("VideoClicks/*").mapNotNull { VideoClick.createFromXml(it) }.toMutableList()
            )
        }

        /**
         * A creative of the ad network's SDK as a Linear.
         */
        fun createFromCreative(creative: com.yandex.mobile.ads.video.models.ad.Creative): Creative? =
            Linear(
                duration = creative.durationMillis / 1000.0,
                skipOffset = null,
                mediaFiles = creative.mediaFiles.map { MediaFile.createFromMediaFile(it) }.toMutableList(),
                trackingEvents = creative.trackingEvents.flatMap { (type, urls) ->
                    urls.mapNotNull { runCatching { TrackingEvent.createFromSet(type, it) }.getOrNull() }
                }.toMutableList(),
                videoClicks = mutableListOf()
            )

        /**
         * "HH:MM:SS" or "HH:MM:SS.mmm" in seconds; null for a blank or other value (a percentage).
         */
        private fun seconds(time: String?): Double? {
            val parts = time?.trim()?.split(":")?.takeIf { it.size == 3 } ?: return null
            return parts.fold(0.0) { sum, part -> sum * 60 + (part.toDoubleOrNull() ?: return null) }
        }
    }
}
