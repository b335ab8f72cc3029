/*
 * Suspends while the preloading service pre-caches the model's video URL.
 */
package ru.valvoro.ctc_android_adsdk.view

suspend fun VASTVideoView.cacheVideo() {
    preLoadingService.preCacheVideo(model.videoUrl)
}
