/*
 * Runs the offline download Room database in memory and checks two of its rules: which download
 * states make up the active download queue, and how a series row relates to its seasons, episodes
 * and video assets when it is saved again and when it is deleted. The DAOs are called straight
 * from the test thread, which is why main-thread queries are allowed. JUnit makes a new instance
 * for each test, so each test gets its own empty database from the property initializer.
 */
package com.galvarix.megafon.tv.refactored.data

import android.app.Application
import androidx.room.Room
import com.galvarix.megafon.tv.model.entity.content.playback.DrmType
import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState
import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState.FINISHED
import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState.PAUSED_BY_CONNECT
import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState.PAUSED_BY_USER
import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState.QUEUED
import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState.STARTED
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineDatabase
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineEpisode
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineMovie
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineSeason
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineSeries
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineVideoAsset
import com.galvarix.megafon.tv.refactored.data.entity.offline.PlayerType
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfflineDatabaseTest {
    /**
     * An in-memory database keeps nothing on disk, so rows never carry over from one test instance
     * to the next.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), OfflineDatabase::class.java)
        .allowMainThreadQueries().build()
    private val assets = db.videoAssetDao()

    /**
     * Builds a minimal asset: the id also serves as ownership id, storage path, analytics label
     * and notification title. Callers set either movieId or episodeId to tie it to a parent row,
     * and expiry is fourteen days after now.
     */
    private fun asset(id: String, state: DownloadState, movieId: String? = null, episodeId: String? = null) = OfflineVideoAsset(
        id = id, ownershipId = id, movieId = movieId, episodeId = episodeId, duration = 60, downloadState = state,
        downloadProgress = 0, bitrate = 1, storageRelativePath = id, wifiOnlyDownload = false,
        expiresAt = DateTime.now().plusDays(14), saveTimestamp = 0, drmType = DrmType.Widevine, softwareDrm = true,
        playerType = PlayerType.EXO, analyticsLabel = id, notificationTitle = id)

    private fun series() = OfflineSeries("s", "Series", "", "", null, null, 0)

    @Test
    fun downloadQueueHoldsQueuedStartedAndConnectionPausedAssets() {
        val states = listOf(QUEUED, STARTED, FINISHED, PAUSED_BY_USER, PAUSED_BY_CONNECT)
        // The movie rows go in before the assets that point at them; for example state QUEUED
        // gives movie "mQUEUED" and asset "aQUEUED" linked to it.
        states.forEach { db.movieDao().insert(OfflineMovie("m$it", "Film", "", "", null, null, null, 0)) }
        states.forEach { assets.insert(asset("a$it", it, movieId = "m$it")) }
        // DownloadState.downloading has to select exactly QUEUED, STARTED and PAUSED_BY_CONNECT;
        // FINISHED and PAUSED_BY_USER must stay out of the queue.
        assertEquals(setOf("aQUEUED", "aSTARTED", "aPAUSED_BY_CONNECT"),
            assets.getAssetsInStates(DownloadState.downloading).map { it.id }.toSet())

        assets.updateState("aSTARTED", FINISHED)
        // aSTARTED is now FINISHED, so 3 - 1 = 2 assets remain in downloading states, and the
        // count query must agree with the list query.
        assertEquals(2, assets.getAssetCount(DownloadState.downloading))
    }

    @Test
    fun savingASeriesAgainKeepsItsEpisodesAndDeletingItCascades() {
        // Builds the chain series "s", season "s1", episode "e1", and an asset "e1" attached to
        // that episode.
        db.seriesDao().insert(series())
        db.seasonDao().insert(OfflineSeason("s1", "s", "Season 1"))
        db.episodeDao().insert(OfflineEpisode("e1", "s1", "s", "Episode 1", 1, "", null, null, 0))
        assets.insert(asset("e1", QUEUED, episodeId = "e1"))

        // The same series is saved a second time; the season's episode count staying at 1 shows
        // that re-saving the series does not drop its children.
        db.seriesDao().insert(series())
        assertEquals(1, db.episodeDao().getSeasonEpisodesCount("s1"))

        // Deleting the series must remove its seasons, its episode and the episode's asset; each
        // is checked as gone below.
        db.seriesDao().delete("s")
        assertEquals(0, db.seasonDao().getSeriesSeasonsCount("s"))
        assertNull(db.episodeDao().getEpisode("e1"))
        assertNull(assets.getAssetById("e1"))
    }
}
