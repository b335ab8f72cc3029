/*
 * Runs one offline download at a time for a stored video asset, using either ExoPlayer's
 * DownloadManager or NexPlayer's offline store, chosen by the asset's player type. A caller first
 * calls observeDownload, which binds videoAssetSubject to the repository's stream for that asset.
 * It then calls downloadAssetSync, which blocks the calling thread until finishFlag is set. Engine
 * callbacks are routed into a shared set of handlers that send analytics and write state or
 * progress to the repository on one background thread. State changes seen on the subject end the
 * blocking wait once the asset leaves QUEUED and STARTED.
 */
package com.galvarix.megafon.tv.service

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Base64

import com.google.android.exoplayer2.C.TRACK_TYPE_VIDEO
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.OfflineLicenseHelper
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.source.dash.DashUtil
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.entity.content.playback.DrmType
import com.galvarix.megafon.tv.nexplayer.NexEmptyListener
import com.galvarix.megafon.tv.nexplayer.NexPlayerHelper
import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineVideoAsset
import com.galvarix.megafon.tv.refactored.data.entity.offline.PlayerType
import com.galvarix.megafon.tv.refactored.data.repository.OfflineRepository
import com.galvarix.megafon.tv.refactored.player.exo.DownloadManagerProvider
import com.galvarix.megafon.tv.refactored.player.util.DrmUtil
import com.galvarix.megafon.tv.utils.ConnectivityHelper
import com.galvarix.megafon.tv.utils.LogShareHelper
import com.galvarix.megafon.tv.utils.ResHelper
import com.lanlaza.nexplayerengine.NexALFactory
import com.lanlaza.nexplayerengine.NexOfflineStoreController
import com.lanlaza.nexplayerengine.NexPlayer
import com.squareup.picasso.Picasso

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import timber.log.Timber

/**
 * Keeps per-download state in mutable fields, so an instance handles one download at a time.
 * observeDownload must succeed before downloadAssetSync, because downloadAssetSync reads the
 * lateinit videoAssetSubject.
 */
class OfflineDownloadManager(val context: Context, private val offlineRepository: OfflineRepository,
                             private val downloadManagerProvider: DownloadManagerProvider) {

    companion object {
        private const val LOG_TAG = "_Offline"
    }

    /**
     * Its error state is cleared at the start of each observeDownload.
     */
    private val analyticsWrapper: DownloaderAnalyticWrapper = DownloaderAnalyticWrapper()

    /**
     * The getter reads the provider again on every access, so every call here goes to whatever
     * manager the provider currently holds.
     */
    private val downloadManager: DownloadManager
        get() = downloadManagerProvider.downloadManager

    /**
     * Reporting and the ERROR write only happen when an asset is loaded. ERROR is neither QUEUED
     * nor STARTED, so once it reaches the subject the wait in downloadAssetSync ends.
     */
    private fun onExoError(error: String) {
        Timber.tag(LOG_TAG).e("[Manager][ExoError] ${videoAssetSubject.value?.id}: $error")
        videoAssetSubject.value?.let {
            analyticsWrapper.reportError(error, it.analyticsLabel)
            updateAssetState(DownloadState.ERROR)
        }
    }

    /**
     * The error code is turned into text for the log only; analytics receives the raw code.
     */
    private fun onNexError(errorCode: NexPlayer.NexErrorCode) {
        Timber.tag(LOG_TAG).e("[Manager][NexError] ${videoAssetSubject.value?.id}: ${NexPlayerHelper.getErrorMsg(errorCode)}")
        videoAssetSubject.value?.let {
            analyticsWrapper.reportError(errorCode, it.analyticsLabel)
            updateAssetState(DownloadState.ERROR)
        }
    }

    /**
     * The Wi-Fi or mobile event is chosen from connectivity at the moment of starting. Tile
     * caching runs on its own thread, so it does not delay the STARTED write.
     */
    private fun onDownloadStarted() {
        Timber.tag(LOG_TAG).d("[Manager][Started] ${videoAssetSubject.value?.id}")
        videoAssetSubject.value?.let {
            val label = it.analyticsLabel
            analyticsWrapper.sendStartDownloadingEvent(label)
            if (ConnectivityHelper.isConnectedWifi(context))
                analyticsWrapper.sendDownloadWithWifiEvent(label)
            else
                analyticsWrapper.sendDownloadWithMobileEvent(label)

            cacheAssetTileImage(it)
        }

        updateAssetState(DownloadState.STARTED)
    }

    /**
     * Progress is stored only while the current state is STARTED, so ticks that arrive after a
     * pause, error or finish are dropped.
     */
    private fun onDownloading(percentage: Int) {
        videoAssetSubject.value?.let {
            Timber.tag(LOG_TAG).d("[Manager][Downloading] ${it.id}, progress: ${it.downloadProgress}")
            if (it.downloadState == DownloadState.STARTED) {
                updateAssetDownloadProgress(percentage)
            }
        }
    }

    /**
     * An end with completed == false only logs and leaves the state unchanged, so the wait
     * continues until some other state arrives.
     */
    private fun onDownloadEnd(completed: Boolean) {
        videoAssetSubject.value?.let {
            Timber.tag(LOG_TAG).d("[Manager][End] ${it.id}, completed: $completed")
            if (completed) {
                analyticsWrapper.sendEndDownloadingEvent(it.analyticsLabel)
                updateAssetState(DownloadState.FINISHED)
            }
        }
    }

    /**
     * Created only on the Exo path. setFinishFlag counts it down to release the await in
     * downloadAssetSync.
     */
    var latch: CountDownLatch? = null
    /**
     * The Nex player, factory and store controller are kept in fields so releaseNexResources can
     * free them after the polling loop.
     */
    var nexPlayer: NexPlayer? = null
    var nexAlFactory: NexALFactory? = null
    var nexOfflineStoreController: NexOfflineStoreController? = null
    /**
     * Cleared by observeDownload. Once true, it stops the Nex polling loop and makes
     * updateAssetState drop further state writes.
     */
    var finishFlag = false

    /**
     * Each listener is a single instance, so every addListener or removeListener call acts on the
     * same object.
     */
    private val nexDownloadListener: NexOfflineStoreListener = NexOfflineStoreListener()
    private val exoDownloadListener: ExoDownloadListener = ExoDownloadListener()

    /**
     * Assigned only by observeDownload, and only when the repository holds the asset.
     */
    lateinit var videoAssetSubject: BehaviorSubject<OfflineVideoAsset>
    /**
     * The live repository subscription. It is replaced on each observeDownload and disposed when
     * downloadAssetSync finishes.
     */
    private var videoAssetSubs: Disposable? = null;

    /**
     * A single-thread executor, so repository writes, the repository subscription and the licence
     * work run one at a time in submission order.
     */
    private val backgroundScheduler = Schedulers.from(Executors.newSingleThreadExecutor())
    /**
     * Tile downloads get their own thread so image fetching cannot delay state and progress
     * writes.
     */
    private val tileCacheScheduler = Schedulers.from(Executors.newSingleThreadExecutor())

    /**
     * Returns null when the repository has no such asset, and then videoAssetSubject is not
     * reassigned. Seeding the subject with the synchronous snapshot makes value usable at once.
     * Because the subject itself is the subscriber, an error or completion from the repository
     * stream would also terminate the subject.
     */
    fun observeDownload(assetId: String): BehaviorSubject<OfflineVideoAsset>? {
        analyticsWrapper.resetError()
        finishFlag = false

        return offlineRepository.getAssetSync(assetId)?.let {
            BehaviorSubject.createDefault(it).also { videoAssetSubject = it }
                    .also {
                        offlineRepository.observeAsset(assetId)
                                .doOnSubscribe { disposable ->
                                    videoAssetSubs?.dispose()
                                    videoAssetSubs = disposable
                                }
                                .subscribeOn(backgroundScheduler)
                                .observeOn(Schedulers.computation())
                                .subscribe(videoAssetSubject)
                    }
        }
    }


    /**
     * Blocks until the download ends, pauses or fails. On the Nex path, a failed player setup is
     * reported and the method returns before anything is subscribed.
     */
    fun downloadAssetSync() {
        val playerType = videoAssetSubject.value?.playerType
        val isExo = playerType == PlayerType.EXO
        if (!isExo) {
            prepareNexPlayer()
                    .takeIf { it != NexPlayer.NexErrorCode.NONE }
                    ?.also { return onNexError(it) }
        }

        analyticsWrapper.onPlayerCreated()
        // Keyed on downloadState only, so progress updates are ignored. The subject replays its
        // current value, so an asset already in a final state sets the flag immediately.
        val subscription = videoAssetSubject.distinctUntilChanged { asset: OfflineVideoAsset ->
            asset.downloadState
        }
                .doOnDispose {
                    // Ending the wait also drops the repository subscription opened in
                    // observeDownload.
                    videoAssetSubs?.dispose()
                }
                .subscribe(
                        {
                            // Any state other than QUEUED and STARTED ends the wait, for example
                            // FINISHED, ERROR, PAUSED_BY_CONNECT or PAUSED_BY_USER. For
                            // PAUSED_BY_USER, the Exo listener is detached before pausing, so
                            // callbacks caused by the pause are not handled here.
                            Timber.tag(LOG_TAG).d("[Manager] state changed: ${it?.downloadState}")
                            it?.downloadState?.takeIf { state ->
                                setOf(DownloadState.QUEUED, DownloadState.STARTED).contains(state).not()
                            }?.also { state ->
                                if (state == DownloadState.PAUSED_BY_USER) {
                                    downloadManager.removeListener(exoDownloadListener)
                                    downloadManager.pauseDownloads()
                                }
                                setFinishFlag()
                            }
                        },
                        {
                            // do nothing
                        }
                )

        if (isExo) {
            // prepareExoDownload returns once setup is queued, and the DownloadManager carries on
            // the transfer. The await lasts until a state outside QUEUED and STARTED calls
            // setFinishFlag.
            latch = CountDownLatch(1)
            prepareExoDownload()
            latch?.await()
            // Detaches the listener in case the download ended without a terminal state removing
            // it.
            downloadManager.removeListener(exoDownloadListener)
        } else {
            // The Nex store reports through callbacks, so this thread polls every 200 ms. Each
            // tick re-checks connectivity, and a PAUSED_BY_CONNECT write reaches the subject and
            // ends the loop. An interrupt also ends it.
            prepareNexOfflineStoreAndStart(videoAssetSubject.value!!)
            while (!finishFlag) {
                if (isPausedByConnection())
                    updateAssetState(DownloadState.PAUSED_BY_CONNECT)

                try {
                    Thread.sleep(200L)
                } catch (e: InterruptedException) {
                    Timber.tag(LOG_TAG).e(e)
                    setFinishFlag()
                }
            }
            // Runs only after the loop exits, so the store is stopped only once the download is
            // finished, paused or failed.
            releaseNexResources()
        }

        subscription.dispose()
    }

    @SuppressLint("CheckResult")
    private fun prepareExoDownload() {
        // The map body runs on the main thread and blockingGet makes the caller wait for it. The
        // !! here and below throw if streamUrl, assetFileId or cookie is null, and blockingGet
        // rethrows the error.
        val asset = videoAssetSubject.value!!

        Single.just(Unit)
                .map {
                    // Finds an existing request by asset id, the id that proceedExoDownload
                    // assigns. Completed, failed or removing requests are prepared from scratch.
                    // Any other request is resumed, and onDownloadStarted is called directly to
                    // record the start.
                    val currentDownload = downloadManager.currentDownloads.firstOrNull { it.request.id == asset.id }

                    if (currentDownload == null || currentDownload.isTerminalState || currentDownload.state == Download.STATE_REMOVING) {
                        DownloadHelper.forMediaItem(
                                MediaItem.fromUri(asset.streamUrl!!),
                                DownloadHelper.getDefaultTrackSelectorParameters(context),
                                DefaultRenderersFactory(context), DefaultHttpDataSource.Factory(),
                                DrmUtil.buildDrmManager(asset.assetFileId!!, asset.cookie!!, asset.softwareDrm)
                        ).prepare(object : DownloadHelper.Callback {
                            // Preparation succeeded, so track selection and the request build
                            // continue in proceedExoDownload.
                            override fun onPrepared(helper: DownloadHelper) {
                                proceedExoDownload(helper)
                            }

                            // The helper is released on failure too, and the asset is marked
                            // ERROR.
                            override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                                helper.release()
                                onExoError("Prepare error: ${e.message}")
                            }
                        })
                    } else {
                        onDownloadStarted()

                        downloadManager.addListener(exoDownloadListener)
                        downloadManager.resumeDownloads()
                    }
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .blockingGet()
    }

    @SuppressLint("CheckResult")
    private fun proceedExoDownload(downloadHelper: DownloadHelper) {
        // Tracks are chosen on the calling thread. The manifest load and licence download then run
        // on the background thread, and the manager calls run on the main thread. Any error
        // releases the helper and marks the asset ERROR.
        val asset = videoAssetSubject.value!!

        selectTracks(downloadHelper, asset.bitrate)

        Single.just(Unit)
                .map {
                    val dataSource = DefaultHttpDataSource.Factory().createDataSource()
                    val manifest = DashUtil.loadManifest(dataSource, Uri.parse(asset.streamUrl))

                    // When no DRM init data is found in the first period, no licence is
                    // fetched, so the request carries no key set id.
                    val format = try {
                        // Any failure while reading the first period is treated the same as
                        // finding no DRM data.
                        DashUtil.loadFormatWithDrmInitData(dataSource, manifest.getPeriod(0))
                    } catch (t: Throwable) { null }

                    val keySetId = format?.takeIf { it.drmInitData != null }?.let {
                        OfflineLicenseHelper(
                                DrmUtil.buildDrmManager(asset.assetFileId!!, asset.cookie!!, asset.softwareDrm),
                                DrmSessionEventListener.EventDispatcher()
                        ).downloadLicense(it)
                    }

                    // Uses asset.id as the request id so later runs of prepareExoDownload can find
                    // this download.
                    downloadHelper.getDownloadRequest(null)
                            .copyWithId(asset.id)
                            .copyWithKeySetId(keySetId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(backgroundScheduler)
                .subscribe(
                        { request ->
                            downloadManager.addListener(exoDownloadListener)
                            // Resumes before adding, because a manager left paused by an earlier
                            // user or connection pause would otherwise keep the new request
                            // queued.
                            downloadManager.resumeDownloads()
                            downloadManager.addDownload(request)
                            downloadHelper.release()
                        },
                        { error ->
                            Timber.tag(LOG_TAG).w(error)
                            downloadHelper.release()
                            onExoError("Download process error: ${error.message}")
                        }
                )
    }


    /**
     * Works on period 0 only. Each renderer's selection is cleared and set again; video renderers
     * get one override and other renderers get an empty list, so the default parameters pick their
     * tracks.
     */
    fun selectTracks(downloadHelper: DownloadHelper, videoBitrate: Int) {
        downloadHelper.clearTrackSelections(0)
        val mappedTrackInfo = downloadHelper.getMappedTrackInfo(0)
        val trackSelectorParameters = DownloadHelper.getDefaultTrackSelectorParameters(context)

        for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
            val selectionOverrides = ArrayList<DefaultTrackSelector.SelectionOverride>()
            if (setOf(TRACK_TYPE_VIDEO).contains(mappedTrackInfo.getRendererType(rendererIndex))) {
                val trackGroup = mappedTrackInfo.getTrackGroups(rendererIndex).get(0)
                val formats = (0 until trackGroup.length).map { trackGroup.getFormat(it) }
                // Pick the video format whose bitrate is closest to the requested one
                val selectedFormat = formats.minByOrNull { abs(videoBitrate - it.bitrate) }
                val trackIndex = formats.indexOf(selectedFormat)

                selectionOverrides.add(DefaultTrackSelector.SelectionOverride(0, trackIndex))
            }

            downloadHelper.addTrackSelectionForSingleRenderer(
                    0,
                    rendererIndex,
                    trackSelectorParameters,
                    selectionOverrides
            )
        }
    }

    /**
     * Returns UNKNOWN if the factory fails to initialise, the player's code if player init fails,
     * and NONE on success. The factory field is set before player init, while nexPlayer is set
     * only after success.
     */
    private fun prepareNexPlayer(): NexPlayer.NexErrorCode {
        NexPlayerHelper.setupLibs(context)
        val logLevel = NexPlayerHelper.getDownloaderLogLevel()
        val nexALFactory = NexALFactory()
        return if (nexALFactory.init(context, Build.MODEL, "Auto", logLevel, 1)) {
            nexALFactory.setAppUniqueCode(Config.NEX_PLAYER_APP_CODE)
            nexAlFactory = nexALFactory
            val player = NexPlayerHelper.createNexPlayer()
            player.setListener(NexEmptyListener())
            player.setNexALFactory(nexALFactory)

            val result = player.init(context, logLevel)
            if (result == NexPlayer.NexErrorCode.NONE) {
                NexPlayerHelper.checkLibsVersion(context, player)
                NexPlayerHelper.setDownloaderPropertiesAfterInit(player, logLevel)
                player.setOfflineKeyListener(object: NexPlayer.IOfflineKeyListener {
                    // Stores the key id from the player as Base64 in the asset's widevine key, so
                    // a later resumed download can hand it back.
                    override fun onOfflineKeyStoreListener(mp: NexPlayer, keyId: ByteArray?) {
                        keyId?.let {
                            Base64.encodeToString(keyId, 0)?.also {
                                Timber.tag(LOG_TAG).d("[Manager] onOfflineKeyStoreListener keyId: $it")
                                videoAssetSubject.value?.also { asset ->
                                    offlineRepository.updateAssetWidevineKey(asset.id, it)
                                }
                            }
                        }
                    }

                    // A missing or empty stored key returns null; otherwise the stored Base64 text
                    // is decoded back to bytes.
                    override fun onOfflineKeyRetrieveListener(mp: NexPlayer): ByteArray? {
                        return videoAssetSubject.value?.widevineOfflineKey?.takeIf { it.isNotEmpty() }?.also {
                            Timber.tag(LOG_TAG).d("[Manager] onOfflineKeyRetrieveListener keyId: $it")
                        }?.let { Base64.decode(it, 0) }
                    }
                })
                // Lets NexOfflineStoreListener remove itself when this player is released.
                player.addReleaseListener(nexDownloadListener)

                nexPlayer = player
                System.gc()

                NexPlayer.NexErrorCode.NONE
            } else result
        } else NexPlayer.NexErrorCode.UNKNOWN
    }

    private fun prepareNexOfflineStoreAndStart(asset: OfflineVideoAsset) {
        // The trailing separator lets the "info" file name below be appended directly inside the
        // directory.
        val offlineStorePath = OfflineStorage.getOfflineContentPath(asset.storageRelativePath) + File.separator
        OfflineStorage.ensurePathExists(offlineStorePath)

        // The value starts at 2. Hardware Widevine sets it to 1, while software Widevine leaves it
        // at 2. Verimatrix, AES128 and all other types set it to 0.
        var drmType = 2
        val httpHeader = HashMap<String, String>()

        val nexOfflineStoreController = NexOfflineStoreController(nexPlayer, context)
        nexOfflineStoreController.setListener(nexDownloadListener)
        nexOfflineStoreController.setOfflineStoreSetting(NexOfflineStoreController.NexOfflineStoreSetting.STRING_STORE_PATH, offlineStorePath)

        when (asset.drmType) {
            DrmType.Widevine -> {
                val mediaDrmUrl = Config.getNexMediaDrmKeyServer() + ResHelper.getString(R.string.nex_media_drm_key_server_request_parameters, asset.assetFileId)

                // The cookie header is added only for Widevine. For hardware Widevine it is also
                // passed to the player's media DRM headers. The same map is passed to
                // startOfflineStore in every case, and it is empty for the other types.
                asset.cookie.takeIf { it?.isNotEmpty() == true }?.also {
                    httpHeader["Cookie"] = it
                }

                nexOfflineStoreController.setOfflineStoreSetting(NexOfflineStoreController.NexOfflineStoreSetting.STRING_MEDIA_DRM_KEY_SERVER_URL, mediaDrmUrl)

                if (!asset.softwareDrm) {
                    drmType = 1
                    nexPlayer?.setNexMediaDrmOptionalHeaderFields(httpHeader)
                }
            }
            DrmType.Verimatrix -> {
                val vcasLogPath = LogShareHelper.getVMLogPath(context)

                drmType = 0
                nexOfflineStoreController.setOfflineStoreSetting(NexOfflineStoreController.NexOfflineStoreSetting.STRING_VCAS_ADDR_AND_PORT, Config.getVCASAddress())
                nexOfflineStoreController.setOfflineStoreSetting(NexOfflineStoreController.NexOfflineStoreSetting.STRING_COMPANY, Config.DRM_COMPANY_NAME)
                nexOfflineStoreController.setOfflineStoreSetting(NexOfflineStoreController.NexOfflineStoreSetting.STRING_UNIQUE_DEVICE_ID, Config.VDIS_MODIFIER_KEY)
                nexOfflineStoreController.setOfflineStoreSetting(NexOfflineStoreController.NexOfflineStoreSetting.STRING_VM_LOG_PATH, vcasLogPath)
            }

            DrmType.AES128 -> {
                drmType = 0
                nexPlayer?.setUserCookie("Set-Cookie: ${asset.cookie}")
            }

            else -> {
                drmType = 0
            }
        }

        nexOfflineStoreController.setOfflineStoreSetting(NexOfflineStoreController.NexOfflineStoreSetting.INTEGER_DRM_TYPE, drmType)
        nexOfflineStoreController.setOfflineStoreSetting(NexOfflineStoreController.NexOfflineStoreSetting.INTEGER_BANDWIDTH, asset.bitrate)
        this.nexOfflineStoreController = nexOfflineStoreController

        Timber.tag(LOG_TAG).d("[Manager] startOfflineStore ${asset.id} at ${asset.downloadProgress}%")
        // Progress from 1 to 99 resumes from the stored info file without the stream URL. Any
        // other value starts fresh from streamUrl, so 42 resumes, while 0 or 100 starts over.
        val result = when (asset.downloadProgress) {
            in 1..99 -> nexOfflineStoreController.startOfflineStore("${offlineStorePath}info", 0, httpHeader)
            else -> nexOfflineStoreController.startOfflineStore(asset.streamUrl, "${offlineStorePath}info", 0, httpHeader)
        }

        // A non-zero start result is turned into a NexErrorCode and reported, and the resulting
        // ERROR state ends the polling loop.
        if (result != 0) {
            onNexError(NexPlayer.NexErrorCode.fromIntegerValue(result))
        }
    }

    /**
     * The store is stopped before the player and factory it was built on are released.
     */
    private fun releaseNexResources() {
        Timber.tag(LOG_TAG).d("[Manager] releaseNexResources")
        nexOfflineStoreController?.stopOfflineStore()
        nexPlayer?.release()
        nexAlFactory?.release()
    }

    /**
     * Uses the same lock as updateAssetState, so no state write can pass its finishFlag check once
     * this has run. The latch is null on the Nex path, so countDown is skipped there.
     */
    private fun setFinishFlag() {
        synchronized(videoAssetSubject) {
            Timber.tag(LOG_TAG).d("[Manager] setFinishFlag")
            finishFlag = true
            latch?.countDown()
        }
    }

    /**
     * Removes itself once a download reaches a terminal state. Every change stops the progress
     * timer, and only DOWNLOADING starts a new one.
     */
    private inner class ExoDownloadListener : DownloadManager.Listener {

        var timer: Disposable? = null

        override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
            if (download.isTerminalState) {
                downloadManager.removeListener(this)
            }

            videoAssetSubject.value?.let {
                Timber.tag(LOG_TAG).d("[Manager][onDownloadChanged] ${it.id}, state: ${download.state}")
            }

            stopTimer()

            // The connection check comes before state handling. Any non-terminal change while
            // offline, or off Wi-Fi for a Wi-Fi-only asset, pauses all downloads and records
            // PAUSED_BY_CONNECT.
            if (isPausedByConnection() && !download.isTerminalState) {
                videoAssetSubject.value?.let {
                    Timber.tag(LOG_TAG).d("[Manager][pausedByConnection] ${it.id}")
                }

                downloadManager.pauseDownloads()
                updateAssetState(DownloadState.PAUSED_BY_CONNECT)
            } else {
                when (download.state) {
                    // QUEUED counts as the start of the download.
                    Download.STATE_QUEUED -> onDownloadStarted()
                    Download.STATE_DOWNLOADING -> {
                        // Observable.interval emits on RxJava's computation scheduler. Each tick
                        // truncates percentDownloaded, so 37.8 becomes 37. Values of 0 or below,
                        // or a download no longer in DOWNLOADING, are skipped.
                        timer = Observable.interval(1, TimeUnit.SECONDS)
                                .subscribe(
                                        {
                                            download.percentDownloaded.toInt().takeIf { percent ->
                                                percent > 0 && download.state == Download.STATE_DOWNLOADING
                                            }?.also {
                                                onDownloading(it)
                                            }
                                        },
                                        {},
                                        {}
                                )
                    }
                    // Only COMPLETED ends the download successfully.
                    Download.STATE_COMPLETED -> onDownloadEnd(true)
                    // FAILED is recorded as ERROR, with the failure reason code in the message.
                    Download.STATE_FAILED -> onExoError("State failed, reason: ${download.failureReason}")
                }
            }
        }

        override fun onInitialized(downloadManager: DownloadManager) {
            videoAssetSubject.value?.let {
                Timber.tag(LOG_TAG).d("[Manager][onInitialized] ${it.id}")
            }
        }

        override fun onDownloadsPausedChanged(downloadManager: DownloadManager, downloadsPaused: Boolean) {
            videoAssetSubject.value?.let {
                Timber.tag(LOG_TAG).d("[Manager][onDownloadsPausedChanged] ${it.id}, paused $downloadsPaused")
            }
        }

        override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
            videoAssetSubject.value?.let {
                Timber.tag(LOG_TAG).d("[Manager][onDownloadRemoved] ${it.id}, state: ${download.state}")
            }
        }

        /**
         * Stops the progress timer once the manager has nothing running.
         */
        override fun onIdle(downloadManager: DownloadManager) {
            videoAssetSubject.value?.let {
                Timber.tag(LOG_TAG).d("[Manager][onIdle] ${it.id}")
            }

            stopTimer()
        }

        /**
         * Nulling the field keeps a second dispose call from acting on a finished timer.
         */
        fun stopTimer() {
            timer?.dispose()
            timer = null
        }
    }

    /**
     * Forwards start, error, progress and end events to the manager's shared handlers; the other
     * store callbacks only log.
     */
    private inner class NexOfflineStoreListener : NexOfflineStoreController.IOfflineStoreListener,
            NexPlayer.IReleaseListener {

        override fun offlineStoreStarted() {
            onDownloadStarted()
        }

        override fun offlineStoreStopped() {
            videoAssetSubject.value?.let {
                Timber.tag(LOG_TAG).d("[Manager][Stopped] ${it.id}")
            }
        }

        override fun offlineStoreResumed() {
            videoAssetSubject.value?.let {
                Timber.tag(LOG_TAG).d("[Manager][Resumed] ${it.id}")
            }
        }

        override fun offlineStorePaused() {
            videoAssetSubject.value?.let {
                Timber.tag(LOG_TAG).d("[Manager][Paused] ${it.id}")
            }
        }

        override fun onError(errorCode: NexPlayer.NexErrorCode) = onNexError(errorCode)

        override fun onDownloadBegin() {
            videoAssetSubject.value?.let {
                Timber.tag(LOG_TAG).d("[Manager][Begin] ${it.id}")
            }
        }

        override fun onDownloading(percentage: Int) = this@OfflineDownloadManager.onDownloading(percentage)
        override fun onDownloadEnd(completed: Boolean) = this@OfflineDownloadManager.onDownloadEnd(completed)

        override fun onContentInfoReady(): Boolean {
            videoAssetSubject.value?.let {
                Timber.tag(LOG_TAG).d("[Manager][Ready] ${it.id}")
            }

            return false
        }

        /**
         * Detaches itself from the player held in nexPlayer, undoing the registration made in
         * prepareNexPlayer.
         */
        override fun onPlayerRelease(mp: NexPlayer?) {
            Timber.tag(LOG_TAG).d("[Manager] NexPlayer: onPlayerRelease")
            nexPlayer?.removeReleaseListener(this)
        }
    }

    /**
     * Fetches movie, episode and series tiles in that order on the tile thread. One try block
     * covers all three, so an exception, including a null seriesId or seasonId on the episode
     * path, skips every later tile. The returned Disposable is not kept by onDownloadStarted.
     */
    private fun cacheAssetTileImage(asset: OfflineVideoAsset): Disposable {
        return Single.just(Unit)
                .subscribeOn(tileCacheScheduler)
                .subscribe(
                        {
                            try {
                                asset.movieId?.let {
                                    offlineRepository.getMovie(it)?.let { movie ->
                                        movie.tileImageUrl?.let { url -> downloadTile(OfflineStorage.getOfflineMoviesTilesPath(), asset.movieId, url) }
                                                ?.also { file ->
                                                    offlineRepository.saveMovieTileImage(asset.movieId, file.absolutePath)
                                                }
                                    }
                                }

                                asset.episodeId?.let {
                                    offlineRepository.getEpisode(it)?.let { episode ->
                                        episode.tileImageUrl?.let { url ->
                                            downloadTile(
                                                    OfflineStorage.getOfflineEpisodesTilesPath(asset.seriesId!!, asset.seasonId!!),
                                                    it,
                                                    url
                                            )
                                        }?.also { file ->
                                            offlineRepository.saveEpisodeTileImage(it, file.absolutePath)
                                        }
                                    }
                                }

                                asset.seriesId?.let {
                                    offlineRepository.getSeries(it)?.let { series ->
                                        series.tileImageUrl?.let { url -> downloadTile(OfflineStorage.getOfflineSeriesTilesPath(it), "series_tile", url) }
                                                ?.also { file ->
                                                    offlineRepository.saveSeriesTileImage(it, file.absolutePath)
                                                }
                                    }
                                }

                            } catch (e: Exception) {
                                Timber.w(e)
                            }
                        },
                        {
                            // do nothing
                        }
                )
    }

    /**
     * Picasso's get() loads synchronously, so this must run off the main thread. The image is
     * re-encoded as WEBP at quality 100, replacing any existing file.
     */
    private fun downloadTile(dir: String, fileName: String, url: String): File {
        val imageFile = File(dir, fileName)
        FileOutputStream(imageFile).use {
            Picasso.with(context).load(url).get().compress(Bitmap.CompressFormat.WEBP, 100, it)
        }
        return imageFile
    }

    /**
     * Runs on the background thread under the subject lock. Unlike state writes, it does not check
     * finishFlag.
     */
    private fun updateAssetDownloadProgress(progress: Int): Disposable {
        return Single.just(Unit)
                .subscribeOn(backgroundScheduler)
                .subscribe(
                        {
                            synchronized(videoAssetSubject) {
                                videoAssetSubject.value?.let {
                                    offlineRepository.updateAssetDownloadProgress(it.id, progress)
                                }
                            }
                        },
                        {
                            // do nothing
                        }
                )
    }

    /**
     * The finishFlag check under the lock means callbacks that arrive after the wait has ended,
     * such as errors during release, cannot change the stored state.
     */
    private fun updateAssetState(state: DownloadState): Disposable {
        return Single.just(Unit)
                .subscribeOn(backgroundScheduler)
                .subscribe(
                        {
                            synchronized(videoAssetSubject) {
                                if (!finishFlag) {
                                    videoAssetSubject.value?.let {
                                        Timber.tag(LOG_TAG).d("[Manager] updateAssetState ${it.analyticsLabel}: ${it.downloadState} -> $state")
                                        offlineRepository.updateAssetState(it.id, state)
                                    }
                                }
                            }
                        },
                        {
                            // do nothing
                        }
                )
    }

    /**
     * Returns true when there is no connection at all, or when a Wi-Fi-only asset is not on Wi-Fi.
     * It returns false when no asset is loaded.
     */
    private fun isPausedByConnection() = videoAssetSubject.value?.let {
        (it.wifiOnlyDownload && !ConnectivityHelper.isConnectedWifi(context)) || !ConnectivityHelper.isConnected(context)
    } ?: false
}
