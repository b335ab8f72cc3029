/*
 * Turns a VAST Tracking element, or a raw type and URL pair, into a TrackingEvent whose type is
 * one of the fixed EventType names.
 */
package ru.valvoro.models

import org.w3c.dom.Node
import ru.valvoro.extensions.atXPath
import ru.valvoro.extensions.text

class TrackingEvent(var type: EventType?, var trackUrl: String?) {
    enum class EventType {
        creativeView,
        start,
        first,
        firstQuartile,
        midpoint,
        thirdQuartile,
        complete,
        mute,
        unmute,
        pause,
        rewind,
        resume,
        fullscreen,
        expand,
        collapse,
        acceptInvitation,
        acceptInvitationLinear,
        close,
        skip,
        progress,
        closeLinear,
        exitFullscreen,
        clickTracking;
    }

    companion object {
        fun createFromXml(node: Node): TrackingEvent {
            val trackEvent = node.text()?.trim() ?: ""
            // valueOf matches constant names exactly, so an unknown or differently cased @event
            // name throws IllegalArgumentException. A missing attribute leaves type null.
            val type = node.atXPath("@event")?.text()?.let { EventType.valueOf(it) }
            return TrackingEvent(type, trackEvent)
        }

        /**
         * Same naming rule: a null type gives a null event.
         */
        fun createFromSet(type: String?, trackUrl: String?): TrackingEvent {
            val event = type?.let { EventType.valueOf(it) }
            return TrackingEvent(event, trackUrl)
        }
    }
}
