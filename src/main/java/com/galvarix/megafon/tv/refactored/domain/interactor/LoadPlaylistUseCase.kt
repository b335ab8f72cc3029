/*
 * Downloads a stream manifest over HTTP and turns it into an m3u8 Playlist. Widevine content is
 * read as a DASH manifest and converted into a master playlist of its video variants. Any other
 * DRM type is parsed directly as an HLS playlist. The outcome is one success or one error on the
 * Single.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.google.android.exoplayer2.source.dash.manifest.Representation
import com.iheartradio.m3u8.Encoding
import com.iheartradio.m3u8.Format
import com.iheartradio.m3u8.PlaylistParser
import com.iheartradio.m3u8.data.MasterPlaylist
import com.iheartradio.m3u8.data.Playlist
import com.iheartradio.m3u8.data.PlaylistData
import com.iheartradio.m3u8.data.Resolution
import com.iheartradio.m3u8.data.StreamInfo
import com.galvarix.megafon.tv.model.entity.content.playback.DrmType
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import io.reactivex.Single
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Extends UseCaseSingle, so callers go through that base class, which in turn calls run with
 * Params.
 */
class LoadPlaylistUseCase(executionThread: ExecutionThread, postExecutionThread: PostExecutionThread)
    : UseCaseSingle<Playlist, LoadPlaylistUseCase.Params>(executionThread, postExecutionThread) {

    /**
     * url is the manifest address. drmType decides whether the body is parsed as DASH or as HLS.
     */
    data class Params(val url: String, val drmType: DrmType)

    /**
     * All work runs inside Single.create when subscribed, so nothing is fetched until a subscriber
     * arrives.
     */
    public override fun run(params: Params): Single<Playlist> {
        return Single.create<Playlist> { emitter ->
            try {
                // A malformed address throws MalformedURLException, an IOException, and lands in
                // the catch below.
                val url = URL(params.url)
                // connect runs before the cancellable is set, so a failed connect leaves no
                // connection to disconnect.
                val connection = (url.openConnection() as HttpURLConnection).apply {
                    connect()
                }
                // Runs on success, error or dispose, and releases the connection with its stream.
                emitter.setCancellable { connection.disconnect() }
                // Only status 200 counts as success. Any other code, including other 2xx codes,
                // becomes a BmpApiException.
                if (connection.responseCode == 200) {
                    val inputStream = connection.inputStream
                    // Each branch must yield a Playlist or null. A null result is turned into an
                    // error below.
                    val playlist = when(params.drmType) {
                        DrmType.Widevine -> {
                            // Builds a master playlist from the video representations of the first DASH period
                            val dashManifest = DashManifestParser().parse(Uri.parse(params.url), inputStream)
                            // A manifest with no periods has nothing to build from, so it gives
                            // null.
                            if (dashManifest.periodCount < 1) {
                                null
                            } else {
                                val period = dashManifest.getPeriod(0)
                                // Only the first period and its first video adaptation set are
                                // used. Audio and text sets are skipped.
                                val videoAdaptationSet = period.adaptationSets.firstOrNull {
                                    it.type == C.TRACK_TYPE_VIDEO
                                }
                                if (videoAdaptationSet == null) {
                                    null
                                } else {
                                    // Each representation becomes one variant. For example,
                                    // representations of 1,000,000 bps at 640x360 and 3,000,000
                                    // bps at 1280x720 give a master playlist with two entries.
                                    val playlists = videoAdaptationSet.representations.map { representation: Representation ->
                                        val format = representation.format
                                        // format.bitrate fills the variant bandwidth, and
                                        // format.width and format.height fill its resolution.
                                        val streamInfo = StreamInfo.Builder().withBandwidth(format.bitrate)
                                                .withResolution(Resolution(format.width, format.height))
                                                .build()
                                        // The variant URI is the initialization URI resolved
                                        // against the representation baseUrl, or an empty base
                                        // when there is none. It is null when the representation
                                        // has no initialization URI.
                                        PlaylistData.Builder().withStreamInfo(streamInfo)
                                                .withUri(representation.initializationUri?.resolveUriString(representation.baseUrl ?: ""))
                                                .build()
                                    }
                                    val masterPlaylist = MasterPlaylist.Builder().withPlaylists(playlists).build()
                                    Playlist.Builder().withMasterPlaylist(masterPlaylist).build()
                                }
                            }
                        }
                        else -> PlaylistParser(inputStream, Format.EXT_M3U, Encoding.UTF_8).parse()
                    }
                    // Only the Widevine branch can produce null: when there is no period or no
                    // video adaptation set.
                    if (playlist == null) {
                        // tryOnError does not raise an undeliverable error when the subscriber has
                        // already disposed.
                        emitter.tryOnError(IllegalStateException())
                    } else {
                        emitter.onSuccess(playlist)
                    }
                } else {
                    emitter.tryOnError(BmpApiException())
                }
            } catch (e: IOException) {
                // Only IOExceptions are caught here. Other exceptions thrown in the lambda, such
                // as playlist parse errors, are delivered as errors by Single.create itself.
                emitter.tryOnError(e)
            }
        }
    }
}
