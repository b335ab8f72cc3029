package ru.valvoro.ctc_android_adsdk.mraid.mraidProperties

/**
 * MRAID placement types: an ad inline in content, or interstitial.
 */
enum class PlacementType { inline, interstitial }
