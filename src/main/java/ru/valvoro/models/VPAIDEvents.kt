package ru.valvoro.models

/**
 * Holds VPAID event names as strings in one shared object. The fields are var, so any code can
 * reassign a name at runtime, and every later reader sees the new value.
 */
object VPAIDEvents {
    var AD_STARTED = "AdStarted"
    var AD_LOADED = "AdLoaded"
    var AD_SKIPPED = "AdSkipped"
    var AD_STOPPED = "AdStopped"
    var AD_IMPRESSION = "AdImpression"
    var AD_VOLUME_CHANGE = "AdVolumeChange"

    var AD_VIDEO_START = "AdVideoStart"
    var AD_VIDEO_FIRST_QUARTILE = "AdVideoFirstQuartile"
    var AD_VIDEO_MID_POINT = "AdVideoMidPoint"
    var AD_VIDEO_THIRD_QUARTILE = "AdVideoThirdQuartile"
    var AD_VIDEO_COMPLETE = "AdVideoComplete"
    var AD_USER_ACCEPT_INVITATION = "AdUserAcceptInvitation"
    var AD_USER_MINIMIZE = "AdUserMinimize"
    var AD_USER_CLOSE = "AdUserClose"
    var AD_PAUSED = "AdPaused"
    var AD_PLAYING = "AdPlaying"
    var AD_MUTE = "AdMute"
    var AD_UNMUTE = "AdUnmute"
}
