/*
 * Drives the index screen under Robolectric as a guest and checks what the kids and packages
 * sections, a home collection's own page and a package card show from BackendStandIn's catalog.
 * Each test starts the index, switches section by its fragment tag, then waits with runUntil on a
 * condition over the texts a fragment's view shows before tapping or asserting. The private
 * fragment lookup gives null until a fragment of the asked type is attached, so those conditions
 * stay false instead of throwing while screens load. One test stops BackendStandIn before a click
 * so the next request fails and an error dialog appears.
 */
package com.galvarix.megafon.tv.refactored.ui.details

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galvarix.megafon.tv.AppTest
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.refactored.ui.details.collection.VerticalCollectionDetailsActivity
import com.galvarix.megafon.tv.refactored.ui.details.packages.PackageDetailsFragment
import com.galvarix.megafon.tv.refactored.ui.details.packages.list.PackageContentListFragment
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.refactored.ui.main.kids.KidsSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.new_and_best.NewAndBestSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.packages.PackagesSectionFragment
import com.galvarix.megafon.tv.fragments
import com.galvarix.megafon.tv.runUntil
import com.galvarix.megafon.tv.shownTexts
import com.galvarix.megafon.tv.tapText
import com.galvarix.megafon.tv.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStandIn

/** The kids section, a collection's own page and a package card, against the backend stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class CollectionsTest : AppTest() {

    /**
     * Picks the last fragment of type F that fragments() lists for the activity's manager, or null
     * when there is none; the `?.view` chains in the conditions below rely on that null.
     */
    private inline fun <reified F : Fragment> IndexActivity.fragment(): F? = fragments(supportFragmentManager).filterIsInstance<F>().lastOrNull()

    @Test
    fun kidsSectionShowsItsCollectionTiles() {
        val index = startIndexAsGuest()
        index.showFragment(KidsSectionFragment.meta.tag)
        // containsAll ignores order, so the section title and its tiles may come in any layout
        // order.
        runUntil { shownTexts(index.fragment<KidsSectionFragment>()?.view).containsAll(listOf("Cartoons", "The Little Fox", "Cartoon Time")) }
    }

    @Test
    fun homeCollectionAllOpensItsPageWithItsTiles() {
        val index = startIndexAsGuest()
        // The click waits until the section has inflated its show-all button, which is why the
        // `!!` on the next line cannot hit null.
        runUntil { index.fragment<NewAndBestSectionFragment>()?.view?.findViewById<View>(R.id.buttonShowAll) != null }
        index.fragment<NewAndBestSectionFragment>()!!.requireView().findViewById<View>(R.id.buttonShowAll).performClick()
        // The click starts a new activity, not a fragment; Robolectric records its intent on the
        // application's shadow without launching it.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity on the next
        // line still returns it.
        runUntil { app.peekNextStartedActivity() != null }
        val next = app.nextStartedActivity
        assertEquals(VerticalCollectionDetailsActivity::class.java.name, next.component!!.className)
        // setup() takes the activity from the recorded intent through create, start and resume, so
        // its page loads as a launched one would.
        val controller = Robolectric.buildActivity(VerticalCollectionDetailsActivity::class.java, next).setup()
        runUntil { shownTexts(controller.get()).containsAll(listOf("New films", "Northern Lights", "Paper Planes", "The Quiet Harbour", "Last Train")) }
        // restored with its saved state after the process was killed, the page loads its tiles again
        val saved = Bundle().also { controller.saveInstanceState(it) }
        // A second controller from the same intent gets the saved bundle through setup(saved), as
        // after the process died; it must load its tiles again on its own.
        val restored = Robolectric.buildActivity(VerticalCollectionDetailsActivity::class.java, next).setup(saved).get()
        runUntil { shownTexts(restored).containsAll(listOf("Northern Lights", "Last Train")) }
    }

    @Test
    fun packageTileOpensItsCardWithTitleAndContents() {
        val index = startIndexAsGuest()
        index.showFragment(PackagesSectionFragment.meta.tag)
        runUntil { shownTexts(index.fragment<PackagesSectionFragment>()?.view).contains("Cinema") }
        tapText(index.fragment<PackagesSectionFragment>()!!.requireView(), "Cinema")
        // The tapped tile opens a ContentDetailsIndexFragment in the same activity, whose view
        // must show the package title with two of its films.
        runUntil { shownTexts(index.fragment<ContentDetailsIndexFragment>()?.view).containsAll(listOf("Cinema", "Paper Planes", "Northern Lights")) }
    }

    @Test
    fun packageCardsAllOpensItsContentList() {
        val index = startIndexAsGuest()
        index.showFragment(PackagesSectionFragment.meta.tag)
        runUntil { shownTexts(index.fragment<PackagesSectionFragment>()?.view).contains("Cinema") }
        tapText(index.fragment<PackagesSectionFragment>()!!.requireView(), "Cinema")
        // the card's films row shows some of the package's five films, its "All" the rest
        runUntil { index.fragment<PackageDetailsFragment>()?.view?.findViewById<View>(R.id.buttonShowAll)?.isShown == true }
        index.fragment<PackageDetailsFragment>()!!.requireView().findViewById<View>(R.id.buttonShowAll).performClick()
        // A lambda, not a value: each call looks the fragment up again, so the checks below read
        // the list's current view.
        val list = { index.fragment<PackageContentListFragment>()?.view }
        runUntil { shownTexts(list()).containsAll(listOf("Paper Planes", "The Little Fox")) }
        // the fifth film lies below the screen's tiles until the list is scrolled to its end
        list()!!.findViewById<RecyclerView>(R.id.recyclerContent).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        runUntil { "Last Train" in shownTexts(list()) }
        // its empty text shows only for an empty list
        assertFalse("Фильмы не найдены" in shownTexts(list()))
    }

    @Test
    fun packageContentListShowsALoadingError() {
        val index = startIndexAsGuest()
        index.showFragment(PackagesSectionFragment.meta.tag)
        runUntil { shownTexts(index.fragment<PackagesSectionFragment>()?.view).contains("Cinema") }
        tapText(index.fragment<PackagesSectionFragment>()!!.requireView(), "Cinema")
        runUntil { index.fragment<PackageDetailsFragment>()?.view?.findViewById<View>(R.id.buttonShowAll)?.isShown == true }
        // the list's films cannot be loaded once the stand-in is gone
        BackendStandIn.stop()
        index.fragment<PackageDetailsFragment>()!!.requireView().findViewById<View>(R.id.buttonShowAll).performClick()
        // Passes only once a SimpleAlertDialog is attached and showing; its texts are read off the
        // dialog window's decor view, and the `!!` there is reached only after isShowing is true.
        runUntil { fragments(index.supportFragmentManager).any { it is SimpleAlertDialog && it.dialog?.isShowing == true && "Ошибка запроса. Попробуйте позже" in shownTexts(it.dialog!!.window!!.decorView) } }
    }

    @Test
    fun buyToKeepPackageTileTitleTakesAtMostTwoLines() {
        val index = startIndexAsGuest()
        index.showFragment(PackagesSectionFragment.meta.tag)
        runUntil { shownTexts(index.fragment<PackagesSectionFragment>()?.view).contains("Buy to keep") }
        // first throws NoSuchElementException when no title view carries this text, which fails
        // the test.
        val title = views(index.fragment<PackagesSectionFragment>()!!.requireView()).first { it.id == R.id.textTitle && (it as TextView).text == "Buy to keep" }
        // A maxLines of 2 caps the tile title at two lines however long the text.
        assertEquals(2, (title as TextView).maxLines)
    }
}
