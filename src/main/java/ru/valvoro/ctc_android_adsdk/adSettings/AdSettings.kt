package ru.valvoro.ctc_android_adsdk.adSettings

/**
 * Settings an AdView is prepared with; each view casts them to its own kind.
 */
interface AdSettings
