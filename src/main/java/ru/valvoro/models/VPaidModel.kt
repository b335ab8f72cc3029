/*
 * Gathers what a VPAID ad carries: content, parameters, extensions, clicks, impressions and
 * tracking events.
 */
package ru.valvoro.models

data class VPaidModel(
    val content: String,
    val parameters: VPaidParameters,
    val extensions: List<Extension>,
    val videoClicks: List<VideoClick>,
    val impressions: List<String>,
    val trackingEvents: List<TrackingEvent>,
)
