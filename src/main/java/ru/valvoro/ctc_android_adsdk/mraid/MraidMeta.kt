package ru.valvoro.ctc_android_adsdk.mraid

/**
 * What MraidView.getMeta reports: an MRAID ad carries no metadata.
 */
class MraidMeta
