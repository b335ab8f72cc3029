package ru.valvoro.ctc_android_adsdk.adSettings

/**
 * Where a go-to (click-through) came from: the link label, a tap anywhere, or the StartTime point.
 */
enum class VastViewGoToContext { Label, Fullscreen, StartTime }
