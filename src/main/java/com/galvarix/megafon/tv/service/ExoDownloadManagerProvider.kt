/*
 * Builds the download cache and ExoPlayer DownloadManager for offline content, sharing one
 * ExoDatabaseProvider between them. The cache sits in an exo_downloads folder under the offline
 * content root and never evicts entries. The manager writes into that cache, fetches over HTTP and
 * runs its work on a fixed pool of six threads.
 */
package com.galvarix.megafon.tv.service

import android.content.Context

import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.galvarix.megafon.tv.refactored.player.exo.DownloadManagerProvider

import java.io.File
import java.util.concurrent.Executors

internal class ExoDownloadManagerProvider(context: Context) : DownloadManagerProvider {
    private val dbProvider = ExoDatabaseProvider(context)

    /**
     * The root is read from OfflineStorage.primaryStorage at construction, so it is the first
     * mounted external files dir, or the internal files dir when none is mounted.
     */
    override val downloadCache: SimpleCache = SimpleCache(
        File(
            OfflineStorage.getOfflineContentPath(null),
            "exo_downloads"
        ),
        NoOpCacheEvictor(),
        dbProvider,
    )

    /**
     * Kotlin initializes properties in declaration order, so downloadCache is already built when
     * it is passed here.
     */
    override val downloadManager: DownloadManager = DownloadManager(
        context,
        dbProvider,
        downloadCache,
        DefaultHttpDataSource.Factory(),
        Executors.newFixedThreadPool(6)
    )
}
