/*
 * Lazily builds one process-wide ExoPlayer SimpleCache in the app cache directory and returns that
 * same instance on every later call.
 */
package ru.valvoro.ctc_android_adsdk.cache

import android.content.Context
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

object VideoCache {
    private var simpleCache: SimpleCache? = null

    fun getCache(context: Context): SimpleCache {
        // Only the first caller's context is used to build the cache; later contexts are ignored.
        if (simpleCache == null) {
            // 10 * 1024 * 1024 = 10,485,760 bytes; past this the least recently used content is
            // dropped.
            val evictor = LeastRecentlyUsedCacheEvictor(10 * 1024 * 1024)
            simpleCache = SimpleCache(
                context.cacheDir,
                evictor,
                ExoDatabaseProvider(context)
            )
        }
        return simpleCache!!
    }
}
