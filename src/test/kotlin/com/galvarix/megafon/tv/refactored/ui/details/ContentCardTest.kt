package com.galvarix.megafon.tv.refactored.ui.details

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.galvarix.megafon.tv.AppTest
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.refactored.ui.main.watch.WatchingSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.favorite.FavoritePreviewFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.history.HistoryPreviewFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.loaded.OfflinePreviewFragment
import com.galvarix.megafon.tv.fragments
import com.galvarix.megafon.tv.refactored.ui.views.tabs.WatchTabsView
import com.galvarix.megafon.tv.runUntil
import com.galvarix.megafon.tv.views
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.idleUntil
import com.galvarix.megafon.tv.shownTexts
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.Manifest
import android.content.Intent
import java.util.concurrent.Executors
import android.widget.CompoundButton
import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineVideoAsset
import com.galvarix.megafon.tv.refactored.data.repository.OfflineRepository
import com.galvarix.megafon.tv.refactored.ui.details.movie.MovieOfflineQualityChooserDialog
import com.galvarix.megafon.tv.service.OfflineDownloadService
import com.galvarix.megafon.tv.service.OfflineInteractor
import org.koin.android.ext.android.getKoin

@RunWith(RobolectricTestRunner::class)
class ContentCardTest : AppTest() {

    @Before
    fun asGuest() = startAsGuest()

    /** Opens the card as the catalog tiles do, waits for [shown], then closes it (its view model drops its calls). */
    private fun open(id: String, kind: ContentKind, shown: (List<String>) -> Boolean) {
        val card = Robolectric.buildActivity(ContentDetailsActivity::class.java,
            ContentDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(), id, kind, ActionContext.fromDeepLink())).setup()
        try {
            idleUntil { shown(shownTexts(card.get())) }
        } finally {
            println("TEXTS $id: " + shownTexts(card.get()))
            card.pause().stop().destroy()
        }
    }

    @Test
    fun filmCard() {
        // not owned: the paid packages' buttons from the stand-in's ownership
        open("film-2", ContentKind.Film) { t -> "Paper Planes" in t && t.any { it.startsWith("Subscribe to Cinema") } }
    }

    @Test
    fun seriesCard() {
        // nothing watched yet: the last season is selected, with its episodes
        open("series-1", ContentKind.Series) { t -> "Harbour Street" in t && "Season 1" in t && "Storm" in t }
    }

    private val household get() = backend.state.sessions.getValue(AuthManager.get().sessionId)

    /** A finger's tap at the middle of the shown text [text] under [root], through the window as a touch lands. */
    private fun touch(root: View, text: String) {
        val v = views(root).first { it is android.widget.TextView && it.isShown && it.text.toString() == text }
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val t = SystemClock.uptimeMillis()
        root.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        root.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun cardButtonsChangeTheStandIn() {
        signIn("79990000001", "secret1")
        val card = Robolectric.buildActivity(ContentDetailsActivity::class.java,
            ContentDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(), "film-1", ContentKind.Film, ActionContext.fromDeepLink())).setup()
        val root = card.get().window.decorView
        runUntil { "В избранное" in shownTexts(root) }
        touch(root, "В избранное")
        runUntil { "film-1" in household.favorites && "В избранном" in shownTexts(root) }
        // the like button's label is its count
        touch(root, "0")
        runUntil { household.likes["film-1"] == 1 && "1" in shownTexts(root) }
        card.pause().stop().destroy()
    }

    @Test
    fun watchListsShowSeriesAsTiles() {
        signIn("79990000001", "secret1")
        household.favorites.add("series-2")
        // as the stand-in records an episode's playback
        household.touchHistory("s2-e1-2", 60)
        val index = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        index.showFragment(WatchingSectionFragment.meta.tag)
        // each page of the Watch tab shows the series as its tile
        fun page(kind: Class<*>) = fragments(index.supportFragmentManager).firstOrNull { kind.isInstance(it) }?.view
        runUntil { "Our Yard" in shownTexts(page(FavoritePreviewFragment::class.java)) }
        // a touch on the History tab where it is drawn
        touch(index.findViewById(R.id.tabsWatch), "История")
        runUntil { "Our Yard" in shownTexts(page(HistoryPreviewFragment::class.java)) }
    }

    @Test
    fun filmDownloadsThroughTheServiceAndIsDeleted() {
        signIn("79990000001", "secret1")
        val app = RuntimeEnvironment.getApplication()
        // a device's storage has room, and the user allows its use
        (app.getExternalFilesDirs(null).filterNotNull() + app.filesDir).forEach { ShadowStatFs.registerStats(it, 1 shl 21, 1 shl 19, 1 shl 19) }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // its network reaches the internet (ExoPlayer's download manager waits for a validated network)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        val card = Robolectric.buildActivity(ContentDetailsActivity::class.java,
            ContentDetailsActivity.buildIntent(app, "film-4", ContentKind.Film, ActionContext.fromDeepLink())).setup()
        val root = card.get().window.decorView
        runUntil { "Скачать" in shownTexts(root) }
        touch(root, "Скачать")
        var chooser: View? = null
        runUntil { chooser = fragments(card.get().supportFragmentManager).firstOrNull { it is MovieOfflineQualityChooserDialog }?.view; chooser != null && "Низкое" in shownTexts(chooser) }
        // Robolectric's network is mobile: the user lets it download there
        chooser!!.findViewById<CompoundButton>(R.id.offlineWifi).isChecked = false
        touch(chooser!!, "Низкое")
        // the host runs the service the app starts
        var started: Intent? = null
        runUntil { started = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == OfflineDownloadService::class.java.name }; started != null }
        Robolectric.buildService(OfflineDownloadService::class.java, started).create().startCommand(0, 1)
        // the offline storage, read off the main thread as the app reads it
        val offline = app.getKoin().get<OfflineRepository>()
        val io = Executors.newSingleThreadExecutor()
        fun stored() = io.submit<OfflineVideoAsset?> { offline.getMovieAssetSync("film-4") }.get()
        runUntil { stored()?.downloadState == DownloadState.FINISHED }
        // listed on the Watch tab's Downloads page
        val index = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        index.showFragment(WatchingSectionFragment.meta.tag)
        runUntil { index.findViewById<WatchTabsView>(R.id.tabsWatch)?.listener != null }
        index.findViewById<WatchTabsView>(R.id.tabsWatch).listener!!.onSelectTab(3)
        runUntil { "The Little Fox" in shownTexts(fragments(index.supportFragmentManager).firstOrNull { it is OfflinePreviewFragment }?.view) }
        // as the Downloads list's delete does
        app.getKoin().get<OfflineInteractor>().deleteContent(mapOf(ContentKind.Film to setOf("film-4")))
        runUntil { stored() == null }
        io.shutdown()
        card.pause().stop().destroy()
    }
}
