/*
 * Describes one VAST video ad as a flat record. adId and skipOffset are nullable, so their absence
 * is null.
 */
package ru.valvoro.models

data class VastVideoModel(
    val adId: String?,
    val videoUrl: String,
    val trackingEvents: List<TrackingEvent>,
    val extensions: List<Extension>,
    val impression: List<String>,
    val creativeDuration: Double,
    val skipOffset: Double?,
    val videoClicks: List<VideoClick>,
    val errors: List<String>
)
