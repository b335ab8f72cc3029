/*
 * Exercises content cards, the Watch tab's pages and offline downloads under Robolectric, checking
 * both the screens' texts and the state held in backend.state and the offline storage. Every test
 * starts as a guest through the @Before method; those that need an account call signIn, after
 * which household reads that session's favorites, likes and history. Touches go through the window
 * as real motion events, while helpers prepare a device that may download, run the download
 * service Robolectric only records, read offline assets off the main thread and confirm whatever
 * SimpleAlertDialog is showing. Download tests keep a fixed order: pressDownload, the quality or
 * episode choice, runDownloadService, then a wait on the stored asset's state.
 */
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
import com.galvarix.megafon.tv.refactored.ui.main.watch.history.detailed.HistoryDetailedFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.loaded.OfflinePreviewFragment
import com.galvarix.megafon.tv.fragments
import com.galvarix.megafon.tv.refactored.ui.views.tabs.WatchTabsView
import com.galvarix.megafon.tv.runUntil
import com.galvarix.megafon.tv.views
import com.galvarix.megafon.tv.idleUntil
import com.galvarix.megafon.tv.shownTexts
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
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
import com.galvarix.megafon.tv.model.entity.content.playback.DrmType
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineDatabase
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineMovie
import com.galvarix.megafon.tv.refactored.data.entity.offline.PlayerType
import com.galvarix.megafon.tv.refactored.ui.main.loaded.OfflineMovieItem
import com.galvarix.megafon.tv.refactored.ui.main.loaded.OfflineMoviesListViewModel
import org.joda.time.DateTime
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.util.concurrent.CountDownLatch
import com.galvarix.megafon.tv.refactored.ui.player.PlayerActivityApi26
import org.koin.android.ext.android.getKoin
import stubs.backend.BackendStandIn
import androidx.viewpager2.widget.ViewPager2
import com.galvarix.megafon.tv.refactored.ui.details.base.BaseContentCardFragment
import com.galvarix.megafon.tv.refactored.ui.details.meta.MetaInfoDialogFragment
import com.galvarix.megafon.tv.refactored.ui.details.series.SeriesOfflineConfigFragment
import androidx.recyclerview.widget.RecyclerView
import com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView
import android.app.AlertDialog
import android.content.DialogInterface
import androidx.appcompat.widget.Toolbar
import com.galvarix.megafon.tv.tapText
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog
import com.fasterxml.jackson.databind.node.ObjectNode
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.CollectionHeaderDelegateAdapter.CollectionHeader
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.main.watch.history.detailed.HistoryDetailedViewModel
import org.koin.core.parameter.parametersOf
import android.widget.TextView
import com.galvarix.megafon.tv.model.entity.GeneralButton
import com.galvarix.megafon.tv.ui.view.ButtonWithProgress
import org.junit.Assert.assertNotNull

@RunWith(RobolectricTestRunner::class)
class ContentCardTest : AppTest() {

    /**
     * Runs before each test, so tests calling signIn replace the guest session it opens.
     */
    @Before
    fun asGuest() = startAsGuest()

    /** Opens the card as the catalog tiles do, waits for [shown], then closes it (its view model drops its calls). */
    private fun open(id: String, kind: ContentKind, shown: (List<String>) -> Boolean) {
        // The controller is kept so the finally block tears the card down even when idleUntil
        // throws, leaving no live card for the next test.
        val card = openCard(id, kind)
        try {
            idleUntil { shown(shownTexts(card.get())) }
        } finally {
            // pause, stop and destroy follow the teardown order a resumed activity goes through.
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

    /**
     * Read afresh on each access from the current session id, so after signIn it is the signed-in
     * household; getValue throws when that session has no entry.
     */
    private val household get() = backend.state.sessions.getValue(AuthManager.get().sessionId)

    /** A finger's tap at the middle of the shown text [text] under [root], through the window as a touch lands. */
    private fun touch(root: View, text: String) {
        // Matches the exact text among shown TextViews only; first throws when none matches.
        val v = views(root).first { it is android.widget.TextView && it.isShown && it.text.toString() == text }
        // Window coordinates, which match those the root view takes since the events go to the
        // window's root. A view at (100, 300) that is 200 by 60 gets the touch at (200, 330).
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        // Both events share t as their down time and the UP comes 50 ms later, so the pair reads
        // as one tap. Sent through the root, the tap is hit-tested and reaches whatever view is
        // drawn on top at that point, unlike performClick.
        val t = SystemClock.uptimeMillis()
        root.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        root.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun cardButtonsChangeTheStandIn() {
        signIn("79990000001", "secret1")
        val card = openCard("film-1", ContentKind.Film)
        val root = card.get().window.decorView
        // The label shows only once the card has loaded; after the touch, both the recorded
        // favourite and the changed label must appear.
        runUntil { "В избранное" in shownTexts(root) }
        touch(root, "В избранное")
        runUntil { "film-1" in household.favorites && "В избранном" in shownTexts(root) }
        // the like button's label is its count
        touch(root, "0")
        // The count goes from 0 to 1 in the recorded likes and in the button's label.
        runUntil { household.likes["film-1"] == 1 && "1" in shownTexts(root) }
        card.pause().stop().destroy()
    }

    @Test
    fun watchListsShowSeriesAsTiles() {
        signIn("79990000001", "secret1")
        // Written to backend.state before the index screen is built, so its first load already
        // includes them.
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
        // its "Все" opens the whole group
        tapText(page(HistoryPreviewFragment::class.java), "Все")
        runUntil { "Our Yard" in shownTexts(page(HistoryDetailedFragment::class.java)) }
    }

    /** A device with room, storage allowed and a network that reaches the internet (the download manager waits for one). */
    private fun allowDownloads() {
        val app = RuntimeEnvironment.getApplication()
        (app.getExternalFilesDirs(null).filterNotNull() + app.filesDir).forEach { ShadowStatFs.registerStats(it, 1 shl 21, 1 shl 19, 1 shl 19) }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The active network gets NET_CAPABILITY_VALIDATED, the capability of a network that
        // reaches the internet.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
    }

    /** Signed in on a device that can download, presses the download button of [id]'s card. */
    private fun pressDownload(id: String, kind: ContentKind): ActivityController<ContentDetailsActivity> {
        signIn("79990000001", "secret1")
        // Called before openCard, so storage, permissions and network are set before anything the
        // card starts.
        allowDownloads()
        val card = openCard(id, kind)
        val root = card.get().window.decorView
        // a film's download button reads the ownership, which may come after the details that show the button
        runUntil { "Скачать" in shownTexts(root) }
        // Any BaseContentCardFragment in the card's manager counts; its view model must have
        // posted an ownership value, null meaning not loaded yet.
        runUntil { fragments(card.get().supportFragmentManager).any { it is BaseContentCardFragment<*, *> && it.viewModel.liveOwnershipStatus.value != null } }
        touch(root, "Скачать")
        return card
    }

    /** The host runs the download service the app starts. */
    private fun runDownloadService() {
        val app = RuntimeEnvironment.getApplication()
        var started: Intent? = null
        // generateSequence drains the recorded service intents until nextStartedService returns
        // null, dropping any that come before the download service's; started is set inside the
        // condition, so the wait ends with that intent kept.
        runUntil { started = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == OfflineDownloadService::class.java.name }; started != null }
        // Robolectric only records the start, so the test creates the service itself and delivers
        // one start command with flags 0 and start id 1.
        Robolectric.buildService(OfflineDownloadService::class.java, started).create().startCommand(0, 1)
    }

    /** The offline storage's asset, read off the main thread as the app reads it. */
    private fun stored(read: OfflineRepository.() -> OfflineVideoAsset?): OfflineVideoAsset? {
        val offline = RuntimeEnvironment.getApplication().getKoin().get<OfflineRepository>()
        val io = Executors.newSingleThreadExecutor()
        // get() blocks the test thread until the read finishes on io, rethrowing its failure
        // wrapped in ExecutionException; the executor is shut down in finally, so no thread is
        // left behind per call.
        return try { io.submit<OfflineVideoAsset?> { offline.read() }.get() } finally { io.shutdown() }
    }

    @Test
    fun filmDownloadIsListedUnderDownloadsAndDeleted() {
        val card = pressDownload("film-4", ContentKind.Film)
        val root = card.get().window.decorView
        var chooser: View? = null
        // chooser is assigned inside the condition, so the view that passed is the one used below;
        // the wait also needs the option the test touches to be shown.
        runUntil { chooser = fragments(card.get().supportFragmentManager).firstOrNull { it is MovieOfflineQualityChooserDialog }?.view; chooser != null && "Низкое" in shownTexts(chooser) }
        // Robolectric's network is mobile: the user lets it download there
        chooser!!.findViewById<CompoundButton>(R.id.offlineWifi).isChecked = false
        touch(chooser!!, "Низкое")
        runDownloadService()
        // Passes only when the stored asset has reached FINISHED and the card shows its downloaded
        // text; a null from stored, before the asset exists, keeps it false.
        runUntil { stored { getMovieAssetSync("film-4") }?.downloadState == DownloadState.FINISHED && "Скачано" in shownTexts(root) }
        card.pause().stop().destroy()
        // listed on the Watch tab's Downloads page
        val (index, pick) = watch()
        // Selects tab index 3 through the tabs view's listener instead of a touch; the next wait
        // checks that the pager has moved to page 3.
        index.findViewById<WatchTabsView>(R.id.tabsWatch).listener!!.onSelectTab(3)
        fun page() = fragments(index.supportFragmentManager).firstOrNull { it is OfflinePreviewFragment }?.view
        runUntil { index.findViewById<ViewPager2>(R.id.pagerContent).currentItem == 3 && "The Little Fox" in shownTexts(page()) }
        // its tile plays the downloaded copy with no stand-in to reach, the position advancing
        BackendStandIn.stop()
        tapText(page(), "The Little Fox")
        var started: Intent? = null
        // nextStartedActivity removes each intent it returns, so repeated passes move through the
        // recorded starts until the player's appears.
        runUntil { started = shadowOf(index).nextStartedActivity; started?.component?.className == PlayerActivityApi26::class.java.name }
        val player = Robolectric.buildActivity(PlayerActivityApi26::class.java, started).setup()
        // The player must report a position of at least 2_000; a null source or position counts as
        // 0.
        runUntil { (player.get().source?.currentPosition?.value ?: 0) >= 2_000 }
        player.pause().stop().destroy()
        // the edit mode's selection and remove
        removeInEditMode(index, pick, ::page, "The Little Fox")
        // Removal must clear both the stored asset and the tile.
        runUntil { stored { getMovieAssetSync("film-4") } == null && "The Little Fox" !in shownTexts(page()) }
    }

    @Test
    fun episodeDownloadsFromTheSeriesCard() {
        val card = pressDownload("series-2", ContentKind.Series)
        val root = card.get().window.decorView
        var config: View? = null
        // config is captured inside the condition, as chooser is in the film test.
        runUntil { config = fragments(card.get().supportFragmentManager).firstOrNull { it is SeriesOfflineConfigFragment }?.view; config != null && "New Neighbours" in shownTexts(config) }
        tapText(config, "New Neighbours")
        // The selection counter must read one after the single episode is tapped.
        runUntil { "Выбрано серий: 1" in shownTexts(config) }
        // Robolectric's network is mobile: the user lets it download there and accepts the traffic warning
        config!!.findViewById<CompoundButton>(R.id.switchWifiOnly).isChecked = false
        // confirm waits for a showing SimpleAlertDialog and comes before the download click, so
        // the warning it accepts must be showing once the switch is turned off.
        confirm(card.get())
        config!!.findViewById<View>(R.id.btnDownload).performClick()
        runDownloadService()
        // s2-e1-1 is the episode tapped above, looked up in the offline storage.
        runUntil { stored { getEpisodeAssetSync("s2-e1-1") }?.downloadState == DownloadState.FINISHED && "Скачано" in shownTexts(root) }
        card.pause().stop().destroy()
    }

    @Test
    fun filmAddedWhileTheDownloadQueueIsCheckedIsSaved() {
        val card = pressDownload("film-4", ContentKind.Film)
        var chooser: View? = null
        runUntil { chooser = fragments(card.get().supportFragmentManager).firstOrNull { it is MovieOfflineQualityChooserDialog }?.view; chooser != null && "Низкое" in shownTexts(chooser) }
        chooser!!.findViewById<CompoundButton>(R.id.offlineWifi).isChecked = false
        // the job thread is busy; a pass over the (empty) queue waits, and the film is added behind it
        val offline = RuntimeEnvironment.getApplication().getKoin().get<OfflineInteractor>()
        val busy = CountDownLatch(1)
        // Order matters: the blocking job goes first, startDownload queues its pass behind it, and
        // only then is the film chosen, so the film is added while that pass still waits. Counting
        // down earlier would let the pass run before the film exists.
        offline.getJobThread().postJob { busy.await() }
        offline.startDownload()
        touch(chooser!!, "Низкое")
        // Runs the main looper's pending work from the choice before the job thread is released.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        busy.countDown()
        // Any stored asset for film-4 passes; its state is not checked.
        runUntil { stored { getMovieAssetSync("film-4") } != null }
        card.pause().stop().destroy()
    }

    @Test
    fun downloadedFilmsHeaderIsNotAllSelectedOnceAnotherFilmIsSaved() {
        val koin = RuntimeEnvironment.getApplication().getKoin()
        val db = koin.get<OfflineDatabase>()
        val io = Executors.newSingleThreadExecutor()
        // Each save inserts the movie and a FINISHED asset on io and blocks on get() until both
        // inserts return.
        fun save(id: String) = io.submit {
            db.movieDao().insert(OfflineMovie(id, id, "", "", null, null, null, 0))
            db.videoAssetDao().insert(OfflineVideoAsset(id = id, ownershipId = id, movieId = id, duration = 60,
                downloadState = DownloadState.FINISHED, downloadProgress = 100, bitrate = 1, storageRelativePath = id,
                wifiOnlyDownload = false, expiresAt = DateTime.now().plusDays(14), saveTimestamp = 0, drmType = DrmType.Widevine,
                softwareDrm = true, playerType = PlayerType.EXO, analyticsLabel = id, notificationTitle = id))
        }.get()
        save("film-a")
        // Built directly, with no screen, from three dependencies taken from Koin.
        val films = OfflineMoviesListViewModel(koin.get(), koin.get(), koin.get(), true)
        // One saved film gives two items: index 0 is the header whose isSelected is read, index 1
        // the film. A second film makes three.
        runUntil { films.contentLive.value?.size == 2 }
        // Selecting the only film selects every film, which the header reports as selected.
        films.toggleItemSelection(films.contentLive.value!![1] as OfflineMovieItem)
        assertTrue(films.contentLive.value!![0].isSelected)
        // a second film is saved while the first is selected: the header is no longer all-selected
        save("film-b")
        runUntil { films.contentLive.value?.size == 3 }
        // The new film starts unselected, so the header must drop its selected state.
        assertFalse(films.contentLive.value!![0].isSelected)
        io.shutdown()
    }

    @Test
    fun filmCardOpensItsMeta() {
        val card = openCard("film-2", ContentKind.Film)
        val root = card.get().window.decorView
        // the info row's last item, where the user scrolls it
        runUntil { views(root).any { it is InfoDetailsView && it.infoAdapter.itemCount > 0 } }
        // Scrolls each info row to its last position, so the item holding the meta link gets bound
        // and shown.
        views(root).filterIsInstance<InfoDetailsView>().forEach { it.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(it.infoAdapter.itemCount - 1) }
        runUntil { "Подробнее" in shownTexts(root) }
        tapText(root, "Подробнее")
        // The meta dialog's view, null until the dialog is attached, must show the year text.
        runUntil { "2019" in shownTexts(fragments(card.get().supportFragmentManager).firstOrNull { it is MetaInfoDialogFragment }?.view) }
        card.pause().stop().destroy()
    }

    /** The Watch tab of a fresh index screen; [pick] chooses the menu item of its toolbar as the user does. */
    private fun watch(): Pair<IndexActivity, (Int) -> Unit> {
        val index = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        index.showFragment(WatchingSectionFragment.meta.tag)
        // The tests' direct onSelectTab calls on this listener rely on this wait for it to be set.
        runUntil { index.findViewById<WatchTabsView>(R.id.tabsWatch)?.listener != null }
        val bar = fragments(index.supportFragmentManager).first { it is WatchingSectionFragment }.requireView().findViewById<Toolbar>(R.id.toolbar)
        // performIdentifierAction returns a Boolean, so the lambda ends with Unit to match (Int)
        // -> Unit; flags 0 asks for no special handling.
        return index to { id: Int -> bar.menu.performIdentifierAction(id, 0); Unit }
    }

    /** In the Watch tab's edit mode, selects the tile titled [title] on [page] and removes it, confirmed. */
    private fun removeInEditMode(index: IndexActivity, pick: (Int) -> Unit, page: () -> View?, title: String) {
        pick(R.id.itemEdit)
        // the tiles come back selectable; the remove button is live once one is chosen
        val remove = index.findViewById<View>(R.id.menuRemove)
        // Selection markers on shown tiles mean the page has entered edit mode.
        runUntil { views(page()!!).any { it.id == R.id.imageSelectionState && it.isShown } }
        tapText(page(), title)
        runUntil { remove.isEnabled }
        remove.performClick()
        confirm(index)
    }

    /** Presses [which] of the confirmation the screen shows. */
    private fun confirm(screen: androidx.fragment.app.FragmentActivity, which: Int = DialogInterface.BUTTON_POSITIVE) {
        var d: SimpleAlertDialog? = null
        // Takes the first SimpleAlertDialog whose dialog is showing, assigned inside the condition
        // so the wait ends with it set.
        runUntil { d = fragments(screen.supportFragmentManager).filterIsInstance<SimpleAlertDialog>().firstOrNull { it.dialog?.isShowing == true }; d != null }
        (d!!.dialog as AlertDialog).getButton(which).performClick()
        // the dialog hands the click to its listener through the main looper
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun watchMenuClearsHistory() {
        signIn("79990000001", "secret1")
        // Recorded before the index screen exists, so the History page loads it from the start.
        household.touchHistory("film-3", 60)
        val (index, pick) = watch()
        fun page() = fragments(index.supportFragmentManager).firstOrNull { it is HistoryPreviewFragment }?.view
        // Selects tab index 1 directly through the listener rather than by a touch.
        index.findViewById<WatchTabsView>(R.id.tabsWatch).listener!!.onSelectTab(1)
        runUntil { "Northern Lights" in shownTexts(page()) }
        pick(R.id.itemClearHistory)
        confirm(index)
        // Clearing must both empty the recorded history and remove the tile.
        runUntil { household.history.isEmpty() && "Northern Lights" !in shownTexts(page()) }
    }

    @Test
    fun historySelectAllLessOneRemovesTheUnloadedPageToo() {
        signIn("79990000001", "secret1")
        // 25 films watched: more than the history group's first page of 20
        @Suppress("UNCHECKED_CAST")
        val films = backend.catalog.javaClass.getDeclaredField("films").apply { isAccessible = true }.get(backend.catalog) as MutableMap<String, ObjectNode>
        // Each copy of film-1 is a deep copy with its own id, film-w0 through film-w24, and each
        // gets a history entry.
        repeat(25) { films["film-w$it"] = films.getValue("film-1").deepCopy().put("id", "film-w$it"); household.touchHistory("film-w$it", 60) }
        // Taken from Koin with its two parameters and driven without any screen.
        val vm = RuntimeEnvironment.getApplication().getKoin().get<HistoryDetailedViewModel> { parametersOf("1", "history") }
        vm.loadContentWithProgress()
        // 21 items: the header plus the 20 tiles of the first page; the other 5 entries stay
        // unloaded.
        runUntil { vm.liveViewItems.value?.size == 21 }
        vm.updateManagementMode(true)
        // Toggling the header selects every entry, the unloaded ones too; toggling one tile off
        // then leaves 24 of the 25 selected.
        vm.toggleSelection(vm.liveViewItems.value!![0] as CollectionHeader)
        val kept = vm.liveViewItems.value!![1] as VerticalContentTileItem
        vm.toggleSelection(kept)
        vm.removeHistory()
        // Only the kept entry may remain, so the 19 other loaded entries and the 5 unloaded ones
        // must all be removed.
        runUntil { household.history.keys == setOf(kept.getHistoryId()) }
    }

    @Test
    fun watchEditModeRemovesAFavourite() {
        signIn("79990000001", "secret1")
        household.favorites.add("film-3")
        val (index, pick) = watch()
        fun page() = fragments(index.supportFragmentManager).firstOrNull { it is FavoritePreviewFragment }?.view
        runUntil { "Northern Lights" in shownTexts(page()) }
        removeInEditMode(index, pick, ::page, "Northern Lights")
        runUntil { "film-3" !in household.favorites && "Northern Lights" !in shownTexts(page()) }
    }

    @Test
    fun seriesCardSwitchesSeason() {
        val card = openCard("series-1", ContentKind.Series)
        val root = card.get().window.decorView
        runUntil { "Storm" in shownTexts(root) }
        // Tapping the season title moves the episode list off the last season shown at first.
        tapText(root, "Season 1")
        // The other season's episode must appear and the first one must go.
        runUntil { "The Pier" in shownTexts(root) && "Storm" !in shownTexts(root) }
        card.pause().stop().destroy()
    }

    @Test
    fun aButtonKeepsItsIconUnderItsTypesTextAppearance() {
        // Built with the application context alone, outside any screen.
        val button = ButtonWithProgress(RuntimeEnvironment.getApplication())
        button.setButton(GeneralButton(GeneralButton.Type.button_charge, "Buy").apply { icon = GeneralButton.Icon.watch })
        // compoundDrawables[0] is the left drawable; the icon must still be set once the type's
        // text appearance has been applied.
        assertNotNull(views(button).filterIsInstance<TextView>().first { it.text == "Buy" }.compoundDrawables[0])
    }
}
