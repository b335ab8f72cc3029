/*
 * Fixes the JVM class name so Java callers see a stable name for this top-level mapper.
 */
@file:JvmName("OfflineMovieDelegateAdapterKt")

package com.galvarix.megafon.tv.refactored.ui.main.loaded

import com.galvarix.megafon.tv.refactored.data.entity.offline.MovieWithAsset

/**
 * Builds a tile item from a stored movie and its asset, keeping the whole pair as content.
 * Selection flags start false.
 */
fun MovieWithAsset.toOfflineMovieItem(): OfflineMovieItem {
    return OfflineMovieItem(
        id = movie.id,
        title = movie.name,
        subTitle = movie.tileSubtitle,
        state = asset.downloadState,
        progress = asset.downloadProgress,
        imagePath = movie.tileImagePath,
        content = this,
        savedTime = movie.saveTimestamp,
    )
}
