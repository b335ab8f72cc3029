/*
 * Groups size, bitrate, view mode and creative data for a VPAID ad.
 */
package ru.valvoro.models

data class VPaidParameters(
    val width: Int,
    val height: Int,
    val bitrate: Double,
    val vpaidViewMode: VPaidViewMode,
    val creativeData: String
)
