package ru.valvoro.ctc_android_adsdk.mraid.mraidProperties

/**
 * MRAID ad states; the names are sent to the page as they are.
 */
enum class MraidState { loading, default, expanded, resized, hidden }
