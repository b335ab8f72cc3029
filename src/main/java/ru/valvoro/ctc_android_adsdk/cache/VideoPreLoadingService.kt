/*
 * Downloads a video URL into the shared VideoCache ahead of playback. Each instance builds one
 * cache-backed data source whose upstream is a default data source factory. preCacheVideo wraps
 * the URL in a DataSpec and passes it to cacheVideo. cacheVideo runs a CacheWriter on the calling
 * thread, which blocks until the data is cached, fails or is cancelled. The most recent writer is
 * kept so that dispose can cancel it.
 */
package ru.valvoro.ctc_android_adsdk.cache

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.util.Util
import ru.valvoro.ctc_android_adsdk.R

class VideoPreLoadingService(private var context: Context) {
    private val bandwidthMeter: DefaultBandwidthMeter =
        DefaultBandwidthMeter.Builder(context).build()

    val defaultDataSourceFactory = DefaultDataSourceFactory(
        context, Util.getUserAgent(
            context,
            context.getString(R.string.app_name)
        ),
        bandwidthMeter
    )

    /**
     * Despite its name, this holds a single CacheDataSource that every CacheWriter created by this
     * instance reuses.
     */
    private var cacheDataSourceFactory: CacheDataSource = CacheDataSource.Factory()
        .setCache(VideoCache.getCache(context))
        .setUpstreamDataSourceFactory(defaultDataSourceFactory)
        .createDataSource()

    var cacheWriter: CacheWriter? = null

    fun preCacheVideo(videoUrl: String) {
        // Blank or empty URLs are skipped without any request.
        if (videoUrl.isNotBlank()) {
            val videoUri = Uri.parse(videoUrl)
            cacheVideo(
                DataSpec(videoUri),
                CacheWriter.ProgressListener { requestLength, bytesCached, newBytesCached ->
                    val downloadPercentage = bytesCached * 100.0 / requestLength
                    "downloadPercentage $downloadPercentage videoUri: $videoUri"
                }
            )
        }
    }

    fun cacheVideo(
        dataSpec: DataSpec,
        progressListener: CacheWriter.ProgressListener?
    ) {
        try {
            // This replaces any earlier writer reference, so dispose can cancel only the latest
            // one.
            cacheWriter = CacheWriter(
                cacheDataSourceFactory,
                dataSpec,
                null,
                progressListener
            )
            cacheWriter?.cache()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun dispose() {
        // Does nothing if no caching has been started.
        cacheWriter?.cancel()
    }
}
