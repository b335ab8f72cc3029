/*
 * Exposes an ExoPlayer download cache and its download manager together through one interface.
 */
package com.galvarix.megafon.tv.refactored.player.exo

import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.cache.Cache

interface DownloadManagerProvider {
    val downloadCache: Cache
    val downloadManager: DownloadManager
}
