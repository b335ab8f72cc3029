/*
 * Runs offline video downloads one asset at a time: it queues assets in a repository, checks
 * ownership, connectivity and stream info over the network, starts a download service for one
 * queued asset, and removes the files and records of deleted or expired assets. Most public calls
 * post their work to one HandlerThread, so repository changes run in order and off the caller's
 * thread. The active download is tracked by a subscription to that asset's stored state. When that
 * state leaves QUEUED or STARTED, the subscription is dropped and a new pass picks the next asset.
 * The job thread quits when a pass starts nothing and is created again on the next post.
 */
package com.galvarix.megafon.tv.service

import android.content.Context
import android.os.Handler
import android.os.HandlerThread

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.galvarix.megafon.tv.domain.DrmInteractor
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineVideoAsset
import com.galvarix.megafon.tv.refactored.data.entity.offline.PlayerType
import com.galvarix.megafon.tv.refactored.data.repository.OfflineRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.extension.model.getUrlForDrm
import com.galvarix.megafon.tv.refactored.player.exo.DownloadManagerProvider
import com.galvarix.megafon.tv.refactored.ui.details.movie.MovieOfflineConfig
import com.galvarix.megafon.tv.refactored.ui.details.series.SeriesOfflineConfig
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.ConnectivityHelper

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.io.File

import timber.log.Timber

/**
 * Registered as a lifecycle observer so that a download pass runs when the owner is created.
 */
class OfflineInteractor(
    private val appContext: Context,
    private val offlineRepository: OfflineRepository,
    private val contentRepository: ContentRepository,
    private val drmInteractor: DrmInteractor,
    private val downloadManagerProvider: DownloadManagerProvider,
) : LifecycleObserver {

    /**
     * Starts false. onAssetStateUpdate pushes true while the watched asset is queued, started or
     * paused, and false for any other state.
     */
    val subjectDownloadInProgress = BehaviorSubject.createDefault(false)

    /**
     * Derived from the subscription rather than the asset id. The field is volatile because the
     * computation thread clears it while the job thread polls it in waitForDownloadStop.
     */
    val downloadInProgress get() = currentDownloadSubs != null
    private var currentDownloadAssetId: String? = null
    @Volatile
    private var currentDownloadSubs: Disposable? = null
    /**
     * Asset that the next pass should try first. It is set by resumeDownload and cleared by every
     * pass that runs while nothing is active.
     */
    private var nextDownloadAssetId: String? = null

    private var jobThread: JobThread? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        startDownload()
    }

    /**
     * The save and the pass run in one job, so the new asset is already in the queue when
     * startDownloadSync reads it.
     */
    fun addMovieDownload(movieOfflineConfig: MovieOfflineConfig, ownership: Ownership) {
        getJobThread().postJob {
            offlineRepository.saveMovie(movieOfflineConfig, ownership, drmInteractor.getDrmForDownload())
            startDownloadSync()
        }
    }

    fun addSeriesDownload(seriesOfflineConfig: SeriesOfflineConfig) {
        getJobThread().postJob {
            offlineRepository.saveSeries(seriesOfflineConfig, drmInteractor.getDrmForDownload())
            startDownloadSync()
        }
    }

    /**
     * Acts as a toggle: waiting, failed or user-paused assets are resumed, a running one is
     * paused, and other states are ignored.
     */
    fun onAssetClicked(offlineAsset: OfflineVideoAsset) {
        when (offlineAsset.downloadState) {
            DownloadState.QUEUED,
            DownloadState.ERROR,
            DownloadState.PAUSED_BY_USER -> {
                resumeDownload(offlineAsset.id)
            }
            DownloadState.STARTED -> {
                pauseDownload(offlineAsset.id)
            }
            else -> {
                // no-op
            }
        }
    }

    fun startDownload() {
        getJobThread().postJob { startDownloadSync() }
    }

    /**
     * Every asset is marked DELETED_AUTO first. The watched asset then leaves QUEUED/STARTED, so
     * the observer releases the active slot and the wait below can end.
     */
    fun deleteAll() {
        getJobThread().postJob {
            // mark
            offlineRepository.getAllAssetsSync().forEach {
                markForDeletion(it)
            }
            // wait
            if (downloadInProgress) {
                waitForDownloadStop()
            }
            // remove
            downloadManagerProvider.downloadManager.removeAllDownloads()
            AppUtils.clearFolder(OfflineStorage.getOfflineContentPath(null), "exo_downloads")
            offlineRepository.clearAll()

            // The store is empty now, so the thread stops after the jobs already queued.
            quitJobThread()
        }
    }

    /**
     * Film ids name single movie assets, Episode ids name single episode assets, and Series ids
     * expand to all of that series' episode assets. Each of these is marked DELETED_BY_USER, then
     * removed by clearDeleted.
     */
    fun deleteContent(itemsMap: Map<ContentKind, Set<String>>) {
        getJobThread().postJob {
            // mark
            itemsMap.forEach { (contentKind, assetIds) ->
                when (contentKind) {
                    ContentKind.Film -> {
                        assetIds.forEach { assetId ->
                            val movieAsset = offlineRepository.getMovieAssetSync(assetId)
                            if (movieAsset != null) {
                                markForDeletion(movieAsset, byUser = true)
                            }
                        }
                    }
                    ContentKind.Episode -> {
                        assetIds.forEach { assetId ->
                            val episodeAsset = offlineRepository.getEpisodeAssetSync(assetId)
                            if (episodeAsset != null) {
                                markForDeletion(episodeAsset, byUser = true)
                            }
                        }
                    }
                    ContentKind.Series -> {
                        assetIds.forEach { assetId ->
                            offlineRepository.getSeriesAssetsSync(assetId).forEach { episodeAsset ->
                                markForDeletion(episodeAsset, byUser = true)
                            }
                        }
                    }
                    else -> {
                        Timber.tag(T_OFFLINE).e("[Interactor] Unexpected delete kind: $contentKind")
                    }
                }
            }

            // delete
            clearDeleted()
            // resume
            startDownload()
        }
    }

    fun deleteExpiredContent() {
        getJobThread().postJob {
            // mark
            offlineRepository.getFinishedAssetsSync().filter { it.isExpired }.forEach {
                markForDeletion(it)
            }
            // delete
            clearDeleted()
            // resume
            startDownload()
        }
    }

    /**
     * Nothing is posted when no download is active. Only a STARTED or QUEUED asset becomes
     * PAUSED_BY_USER, and the observer then frees the active slot.
     */
    fun pauseDownload(assetId: String) {
        if (downloadInProgress) {
            getJobThread().postJob {
                val assetSync = offlineRepository.getAssetSync(assetId)
                if (assetSync != null &&
                    setOf(DownloadState.STARTED, DownloadState.QUEUED)
                        .contains(assetSync.downloadState)
                ) {
                    offlineRepository.updateAssetState(assetSync.id, DownloadState.PAUSED_BY_USER)
                }
            }
        }
    }

    fun resumeDownload(assetId: String) {
        getJobThread().postJob {
            offlineRepository.getAssetSync(assetId)?.apply {
                // Set before any state change, so the pass started after the current download
                // stops picks this asset ahead of the queue order.
                nextDownloadAssetId = assetId

                when (downloadState) {
                    // A failed asset restarts from nothing: its partial files are removed and its
                    // progress is reset to 0 before it is queued again.
                    DownloadState.ERROR -> {
                        deleteAssetFiles(this)
                        offlineRepository.updateAssetDownloadProgress(id, 0)
                        offlineRepository.updateAssetState(id, DownloadState.QUEUED)
                    }
                    DownloadState.PAUSED_BY_USER -> {
                        offlineRepository.updateAssetState(id, DownloadState.QUEUED)
                    }
                    else -> {
                        // no-op
                    }
                }

                // To make room, the running asset is paused, which makes the observer drop the
                // subscription. After the wait it is queued again so that a later pass resumes it.
                // Its pause already caused onAssetStateUpdate to post a pass, so no explicit start
                // is needed here.
                if (downloadInProgress) {
                    currentDownloadAssetId?.apply {
                        offlineRepository.updateAssetState(this, DownloadState.PAUSED_BY_USER)
                        waitForDownloadStop()
                        offlineRepository.updateAssetState(this, DownloadState.QUEUED)
                    }
                } else {
                    startDownload()
                }
            }
        }
    }

    /**
     * Does nothing while a download is active, not even cleanup. Example: queue [A, B] and next =
     * X, with X not queued. nextStarted is null, so `any` tries A. A has no ownership, so it is
     * marked deleted and returns false. B then starts and returns true, and the loop stops. A
     * preferred asset that fails to start is tried again in the `any` loop, because it is still in
     * the list.
     */
    fun startDownloadSync() {
        Timber.tag(T_OFFLINE)
            .d("[Interactor] startDownloadSync: has active - $downloadInProgress, next - $nextDownloadAssetId")

        if (!downloadInProgress) {
            val downloadQueue = offlineRepository.getDownloadQueueSync()

            val nextStarted = nextDownloadAssetId?.let { assetId ->
                downloadQueue.find { it.id == assetId }?.let { asset ->
                    prepareAndDownload(asset)
                }
            }

            nextDownloadAssetId = null

            if (nextStarted != true) {
                downloadQueue.any { asset ->
                    prepareAndDownload(asset) == true
                }
            }

            // Assets that this pass marked for lacking ownership are removed here. The thread
            // quits only if nothing started.
            clearDeleted()
            quitIfIdle()
        }
    }

    /**
     * Null means ownership could not be determined, and the asset keeps its state. True means the
     * service was started. False covers a missing connection (PAUSED_BY_CONNECT), a failed stream
     * refresh (state unchanged) and a lost ownership.
     */
    fun prepareAndDownload(asset: OfflineVideoAsset): Boolean? {
        return hasOwnership(asset)?.let { ownership ->
            var started = false
            if (ownership) {
                if (isPausedByConnection(asset)) {
                    offlineRepository.updateAssetState(asset.id, DownloadState.PAUSED_BY_CONNECT)
                } else if (updateStreams(asset)) {
                    offlineRepository.updateAssetState(asset.id, DownloadState.QUEUED)
                    startDownloadService(asset)
                    started = true
                }
            } else {
                // no active ownership: mark for deletion, files are cleared in clearDeleted
                markForDeletion(asset)
                // no start, next asset will be selected
            }
            started
        }
    }

    /**
     * Makes a blocking network call. A failed response, a missing body or an exception gives null.
     * A successful body gives true only when its ownership is present and active. The `return`
     * inside `let` leaves the whole function.
     */
    fun hasOwnership(asset: OfflineVideoAsset): Boolean? {
        return try {
            val okResponse = contentRepository.getOwnershipStatus(asset.ownershipId)
                .execute().takeIf { it.isSuccessful }
            okResponse?.body()?.let { ownership ->
                Timber.tag(T_OFFLINE).d("[Interactor] hasOwnership: ${ownership.ownership?.isActive()}")
                return ownership.ownership?.isActive() == true
            }
        } catch (e: Exception) {
            Timber.tag(T_OFFLINE).d(e)
            null
        }
    }

    /**
     * An asset waits when there is no connection at all, or when it is wifi-only and the device is
     * not on wifi.
     */
    fun isPausedByConnection(asset: OfflineVideoAsset): Boolean {
        return (asset.wifiOnlyDownload && !ConnectivityHelper.isConnectedWifi(appContext)) ||
            !ConnectivityHelper.isConnected(appContext)
    }

    /**
     * Succeeds only if the response is OK, its body has an encryptedStream, and that stream yields
     * a URL for the asset's DRM type. In that case only the part of the Set-Cookie header before
     * the first ';' is kept as the cookie, so "a=1; Path=/" becomes "a=1". Any other outcome,
     * including an exception, returns false.
     */
    fun updateStreams(asset: OfflineVideoAsset): Boolean {
        return try {
            contentRepository.getContentStreams(asset.id, true)
                .execute().takeIf { it.isSuccessful }?.let { okResponse ->
                    okResponse.body()?.let { contentStreams ->
                        contentStreams.encryptedStream?.let { streamInfo ->
                            streamInfo.getUrlForDrm(asset.drmType)?.let { contentStreams }
                        }
                    }?.encryptedStream?.apply {
                        okResponse.headers()["Set-Cookie"]?.run {
                            cookie = substringBefore(";")
                        }
                    }
                }?.let { streamInfo ->
                    Timber.tag(T_OFFLINE)
                        .d("[Interactor] updateStreams: ${streamInfo.assetFileId}, cookie: ${streamInfo.cookie}")
                    offlineRepository.updateStreamInfoIfAbsent(asset, streamInfo)
                    true
                } ?: false
        } catch (e: Exception) {
            Timber.tag(T_OFFLINE).d(e)
            false
        }
    }

    fun startDownloadService(asset: OfflineVideoAsset) {
        Timber.tag(T_OFFLINE).d("[Interactor] startDownload: ${asset.analyticsLabel}")
        currentDownloadAssetId = asset.id
        // The subscription is set before the service is launched, so downloadInProgress is already
        // true. Only changes of downloadState reach onAssetStateUpdate, and they do so on a
        // computation thread rather than the job thread.
        currentDownloadSubs = offlineRepository.observeAsset(asset.id)
            .distinctUntilChanged<DownloadState> { it.downloadState }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .subscribe(
                { onAssetStateUpdate(it) },
                { Timber.tag(T_OFFLINE).e(it) }
            )

        OfflineDownloadService.run(appContext, asset.id)
    }

    /**
     * Blocks the job thread in 200 ms steps until the observer clears the subscription. Other
     * queued jobs wait meanwhile. An interrupt is logged and the loop continues.
     */
    fun waitForDownloadStop() {
        while (downloadInProgress) {
            try {
                Thread.sleep(200)
            } catch (e: InterruptedException) {
                Timber.tag(T_OFFLINE).e(e)
            }
        }
    }

    fun onAssetStateUpdate(now: OfflineVideoAsset) {
        Timber.tag(T_OFFLINE).d("[Interactor] onAssetStateUpdate: ${now.analyticsLabel} -> ${now.downloadState}")

        subjectDownloadInProgress.onNext(
            setOf(
                DownloadState.QUEUED,
                DownloadState.STARTED,
                DownloadState.PAUSED_BY_USER,
                DownloadState.PAUSED_BY_CONNECT
            ).contains(now.downloadState)
        )

        // Any state other than QUEUED or STARTED ends this download. The slot is freed before the
        // new pass is posted, so that the pass does not see an active download.
        if (!setOf(DownloadState.QUEUED, DownloadState.STARTED).contains(now.downloadState)) {
            currentDownloadSubs?.dispose()
            currentDownloadSubs = null
            currentDownloadAssetId = null

            startDownload()
        }
    }

    /**
     * Only the state changes here. Files and records stay until clearDeleted runs.
     */
    fun markForDeletion(asset: OfflineVideoAsset, byUser: Boolean = false) {
        Timber.tag(T_OFFLINE).d("[Interactor] markForDeletion: ${asset.analyticsLabel}")
        offlineRepository.updateAssetState(
            asset.id,
            if (byUser) DownloadState.DELETED_BY_USER else DownloadState.DELETED_AUTO
        )
    }

    /**
     * Ids are collected in sets, so a movie, season or series shared by several assets is handled
     * once.
     */
    fun clearDeleted() {
        val movieIds = mutableSetOf<String>()
        val episodeIds = mutableSetOf<String>()
        val seasonIds = mutableSetOf<String>()
        val seriesIds = mutableSetOf<String>()

        val deletedAssets = offlineRepository.getDeletedAssetsSync()
        deletedAssets.forEach { asset ->
            // wait
            if (downloadInProgress && asset.id == currentDownloadAssetId) {
                waitForDownloadStop()
            }
            // clear
            deleteAssetFiles(asset)
            asset.movieId?.let { movieIds.add(it) }
            asset.episodeId?.let { episodeIds.add(it) }
            asset.seasonId?.let { seasonIds.add(it) }
            asset.seriesId?.let { seriesIds.add(it) }
            Timber.tag(T_OFFLINE).d("[Interactor] clearDeleted: ${asset.analyticsLabel}")
            offlineRepository.deleteAsset(asset)
        }

        // Parents are removed after all assets are gone, so the checks for an empty season or
        // series see every removal from this call.
        movieIds.forEach { offlineRepository.deleteMovie(it) }
        episodeIds.forEach { offlineRepository.deleteEpisode(it) }
        seasonIds.forEach { offlineRepository.deleteSeasonIfEmpty(it) }
        seriesIds.forEach { offlineRepository.deleteSeriesIfEmpty(it) }

        // Another pass follows only a deletion: the job thread runs the jobs already queued before
        // it quits, so a pass posted every time would repeat for ever.
        if (deletedAssets.isNotEmpty()) startDownload()
    }

    /**
     * EXO downloads are removed through the download manager by asset id. NEX files live in the
     * asset's own folder under offline storage, and a failure to clear that folder is logged, not
     * thrown.
     */
    fun deleteAssetFiles(asset: OfflineVideoAsset) {
        when (asset.playerType) {
            PlayerType.EXO -> {
                downloadManagerProvider.downloadManager.removeDownload(asset.id)
            }
            PlayerType.NEX -> {
                val path = OfflineStorage.getOfflineContentPath(asset.storageRelativePath)
                try {
                    AppUtils.clearFolder(File(path), null)
                } catch (e: Exception) {
                    Timber.tag(T_OFFLINE)
                        .e(e, "[Interactor] deleteAssetFiles: cannot clear asset storage for ${asset.analyticsLabel}")
                }
            }
            else -> {
                // no-op
            }
        }
    }

    /**
     * Synchronized together with quitJobThread, so that a thread is never created and cleared at
     * the same time. The thread is started before prepare because the handler needs its looper.
     */
    @Synchronized
    fun getJobThread(): JobThread {
        return jobThread ?: JobThread("OfflineDownloadInteractor")
            .also {
                Timber.tag(T_OFFLINE).d("[Interactor] create job thread")
                it.start()
                it.prepare()
                jobThread = it
            }
    }

    /**
     * Reads the subscription directly. While a download is active the thread stays alive to
     * receive the jobs that follow.
     */
    fun quitIfIdle() {
        // The thread is stopped, after the jobs already queued, when no download is active. The next
        // post creates a new one.
        if (currentDownloadSubs == null) {
            quitJobThread()
        }
    }

    /**
     * Returns the thread that was quit, or null when none existed.
     */
    @Synchronized
    fun quitJobThread(): JobThread? {
        return jobThread?.also {
            Timber.tag(T_OFFLINE).d("[Interactor] quit job thread")
            it.quitSafely()
        }?.also { jobThread = null }
    }

    /**
     * Inner class, so that postJob can fall back to the outer getJobThread when this thread has
     * quit.
     */
    inner class JobThread(name: String) : HandlerThread(name) {

        private var jobHandler: Handler? = null

        fun postJob(task: () -> Unit) {
            Timber.tag(T_OFFLINE).d("[Interactor] post new job")
            // Requires prepare() to have run, which getJobThread guarantees.
            // A thread that has already quit rejects the job, so it goes to the current thread.
            if (!jobHandler!!.post { task() }) getJobThread().postJob(task)
        }

        fun prepare() {
            // HandlerThread's looper becomes available only after start(), which getJobThread
            // calls first.
            jobHandler = Handler(looper)
        }
    }

    companion object {
        /**
         * Log tag shared by every message from this interactor.
         */
        private const val T_OFFLINE = "_Offline"
    }
}
