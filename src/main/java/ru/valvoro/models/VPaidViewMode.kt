package ru.valvoro.models

/**
 * The VPAID view mode; value is the string passed to initAd.
 */
enum class VPaidViewMode(val value: String) {
    NORMAL("normal"),
    THUMBNAIL("thumbnail"),
    FULLSCREEN("fullscreen")
}
