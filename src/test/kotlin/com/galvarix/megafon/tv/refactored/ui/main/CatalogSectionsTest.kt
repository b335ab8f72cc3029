/*
 * Drives IndexActivity under Robolectric against the backend that AppTest holds, with one user
 * scenario per test. Each test starts a session, shows a catalog section, the login dialogs or the
 * home banner, and acts on views as a user would. It then polls with runUntil until the expected
 * texts show or the backend's session state changes. Fragments and dialogs are looked up again
 * inside lambdas on every poll, because they may not exist yet when the lambda is made. Checks
 * read on-screen text through shownTexts, so they rest on the backend's catalog titles and the
 * app's string resources.
 */
package com.galvarix.megafon.tv.refactored.ui.main

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galvarix.megafon.tv.AppTest
import com.galvarix.megafon.tv.fragments
import com.galvarix.megafon.tv.runUntil
import com.galvarix.megafon.tv.shownTexts
import com.galvarix.megafon.tv.tapText
import com.galvarix.megafon.tv.views
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.fragments
import com.galvarix.megafon.tv.refactored.ui.details.ContentDetailsIndexFragment
import com.galvarix.megafon.tv.refactored.ui.main.filters.list.ListFilterDialog
import com.galvarix.megafon.tv.refactored.ui.main.filters.sorting.SortingFilterDialog
import com.galvarix.megafon.tv.refactored.ui.main.kids.KidsSectionFragment
import com.galvarix.megafon.tv.refactored.ui.views.HorizontalFiltersView
import com.galvarix.megafon.tv.refactored.ui.main.movies.MoviesSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.series.SeriesSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.sport.main.SportMainFragment
import android.widget.TextView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import org.robolectric.RobolectricTestRunner

/** The catalog sections, search and sign-in, opened from IndexActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CatalogSectionsTest : AppTest() {

    @Test
    fun moviesSectionShowsTheStandInsFilms() {
        val index = startIndexAsGuest()
        index.showFragment(MoviesSectionFragment.meta.tag)
        // runUntil polls until the section heading and two film titles from the backend's catalog
        // are all among the texts shown anywhere in the activity.
        runUntil { shownTexts(index).containsAll(listOf("All films", "The Quiet Harbour", "Northern Lights")) }
        // the empty view ("reset all filters") stays hidden while films are listed
        assertFalse(index.getString(R.string.reset_all_filters) in shownTexts(index))
    }

    @Test
    fun pullOnTheMoviesListReloadsIt() {
        val index = startIndexAsGuest()
        index.showFragment(MoviesSectionFragment.meta.tag)
        runUntil { "Northern Lights" in shownTexts(index) }
        // The SwipeRefreshLayout is taken from the first MoviesSectionFragment in the fragment
        // tree, and its width puts the synthetic touch in the middle horizontally.
        val swipe = fragments(index.supportFragmentManager).filterIsInstance<MoviesSectionFragment>().first()
            .requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        val t = SystemClock.uptimeMillis()
        // A synthetic drag shares one downTime t: it goes down at y=10, moves to 40 and then to
        // 1000, and comes up there, a pull of 990 px far past the layout's default trigger
        // distance. Each event is recycled once it has been dispatched.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_MOVE to 1000f, MotionEvent.ACTION_UP to 1000f).forEach { (action, y) ->
            MotionEvent.obtain(t, t, action, swipe.width / 2f, y, 0).also { swipe.dispatchTouchEvent(it) }.recycle()
        }
        // This is checked right after the UP and before any idling, while the refresh that the
        // release began is still running.
        assertTrue(swipe.isRefreshing)
        // the spinner stops when the reload the refresh listener started has delivered the list
        runUntil { !swipe.isRefreshing }
    }

    @Test
    fun phoneAndPasswordSignInMakesTheSessionAUser() {
        val index = startIndexAsGuest()
        index.openLoginInput()
        val fm = index.supportFragmentManager
        // The phone dialog appears under the tag "login_input" only after the main looper runs, so
        // the test waits for the tag before reaching into it.
        runUntil { fm.findFragmentByTag("login_input") != null }
        // A dialog's views live in its own window, so they are searched from that window's decor
        // view and not from the activity.
        val login = (fm.findFragmentByTag("login_input") as DialogFragment).dialog!!.window!!.decorView
        // The first EditText of the dialog takes the phone number. The backend must know this
        // number with the password entered below.
        views(login).filterIsInstance<EditText>().first().setText("+79990000001")
        login.findViewById<View>(R.id.signInDefault).performClick()
        // Submitting the phone leads to a second dialog, tagged "password_input_login".
        runUntil { fm.findFragmentByTag("password_input_login") != null }
        val password = (fm.findFragmentByTag("password_input_login") as DialogFragment).dialog!!.window!!.decorView
        views(password).filterIsInstance<EditText>().first().setText("secret1")
        password.findViewById<View>(R.id.button_proceed).performClick()
        // Success is judged on the backend: the session whose id AuthManager holds must stop being
        // a guest. The ?. keeps the poll false while no such session exists.
        runUntil { backend.state.sessions[AuthManager.get().sessionId]?.isGuest == false }
        // getValue throws when the session is missing, so this re-check fails loudly instead of
        // passing on a null.
        assertFalse(backend.state.sessions.getValue(AuthManager.get().sessionId).isGuest)
    }

    @Test
    fun homeBannerShowsAndATapOpensItsCard() {
        val index = startIndexAsGuest()
        // A lambda, so each call finds the bannerSlider view as it stands at that moment.
        val slider = { index.findViewById<View>(R.id.bannerSlider) }
        // height > 0 waits for layout, so the tap below lands on a measured view.
        runUntil { slider().height > 0 && "New this week" in shownTexts(slider()) }
        tapText(slider(), "Northern Lights")
        // lastOrNull takes the most recently added details fragment. While none exists, the view
        // is null and the poll keeps going.
        runUntil { "Northern Lights" in shownTexts(fragments(index.supportFragmentManager).filterIsInstance<ContentDetailsIndexFragment>().lastOrNull()?.view) }
    }

    @Test
    fun filterChipsOpenTheirDialogsAndDramaAndASortChangeTheFilms() {
        val index = startIndexAsGuest()
        index.showFragment(MoviesSectionFragment.meta.tag)
        val section = { fragments(index.supportFragmentManager).filterIsInstance<MoviesSectionFragment>().first().view }
        // The genre chip and "Paper Planes", a film the drama filter later removes, must both show
        // before the chip is tapped.
        runUntil { shownTexts(section()).containsAll(listOf("Жанр", "Paper Planes")) }
        tapText(section(), "Жанр")
        // The lambda yields null until a ListFilterDialog with a window exists.
        val dialog = { fragments(index.supportFragmentManager).filterIsInstance<ListFilterDialog>().firstOrNull()?.dialog?.window?.decorView }
        runUntil { "Drama" in shownTexts(dialog()) }
        tapText(dialog(), "Drama")
        dialog()!!.findViewById<View>(R.id.buttonApply).performClick()
        // After the filter, the chip strip shows "Drama" and the list keeps "Last Train" but drops
        // "Paper Planes".
        runUntil { shownTexts(section()).let { "Drama" in it && "Last Train" in it && "Paper Planes" !in it } }

        // the sort chip, at the strip's end: IMDb puts the rated Quiet Harbour (2021) before the unrated Last Train (2022)
        views(section()!!).filterIsInstance<HorizontalFiltersView>().first().let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        // scrollToPosition only requests the move, so the poll waits until the sort chip has been
        // bound and shown.
        runUntil { "Сортировка" in shownTexts(section()) }
        tapText(section(), "Сортировка")
        val sorts = { fragments(index.supportFragmentManager).filterIsInstance<SortingFilterDialog>().firstOrNull()?.dialog?.window?.decorView }
        runUntil { "По рейтингу IMDb" in shownTexts(sorts()) }
        tapText(sorts(), "По рейтингу IMDb")
        sorts()!!.findViewById<View>(R.id.buttonApply).performClick()
        // indexOf gives -1 for a missing title, so the range check holds only when both titles
        // show in this order. For example, 3 in 0 until 5 passes, while -1 in 0 until 5 fails.
        runUntil { shownTexts(section()).let { it.indexOf("The Quiet Harbour") in 0 until it.indexOf("Last Train") } }
    }

    @Test
    fun seriesDramaFindsHarbourStreetAndThePromoChipNone() {
        val index = startIndexAsGuest()
        index.showFragment(SeriesSectionFragment.meta.tag)
        // The same lookup pattern as the movies test, here for the series section.
        val section = { fragments(index.supportFragmentManager).filterIsInstance<SeriesSectionFragment>().first().view }
        runUntil { shownTexts(section()).containsAll(listOf("Жанр", "Harbour Street", "Our Yard")) }
        tapText(section(), "Жанр")
        val dialog = { fragments(index.supportFragmentManager).filterIsInstance<ListFilterDialog>().firstOrNull()?.dialog?.window?.decorView }
        runUntil { "Drama" in shownTexts(dialog()) }
        tapText(dialog(), "Drama")
        dialog()!!.findViewById<View>(R.id.buttonApply).performClick()
        // The genre filter keeps "Harbour Street" and removes "Our Yard".
        runUntil { shownTexts(section()).let { "Harbour Street" in it && "Our Yard" !in it } }
        // no package of the stand-in's is on promotion; the chip is near the strip's end
        views(section()!!).filterIsInstance<HorizontalFiltersView>().first().let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        // The promo chip is scrolled into view first, as with the sort chip above.
        runUntil { "По акции" in shownTexts(section()) }
        tapText(section(), "По акции")
        // With the promo chip on, no series remain, so the section shows its empty-list text in
        // place of the rows.
        runUntil { shownTexts(section()).let { "Сериалы не найдены" in it && "Harbour Street" !in it } }
    }

    @Test
    fun sportShowsItsLiveChannelRowAndItsKindChipFiltersTheRows() {
        val index = startIndexAsGuest()
        index.showFragment(SportMainFragment.meta.tag)
        val sport = { fragments(index.supportFragmentManager).filterIsInstance<SportMainFragment>().firstOrNull()?.view }
        // The poll waits for both live-row headings and a match title before any chip is tapped.
        runUntil { shownTexts(sport()).containsAll(listOf("В прямом эфире", "В эфире", "Harbour vs Hills")) }
        tapText(sport(), "Hockey")
        // The "Hockey" kind chip keeps "Bears vs Wolves" and drops "Harbour vs Hills".
        runUntil { shownTexts(sport()).let { "Bears vs Wolves" in it && "Harbour vs Hills" !in it } }
    }

    @Test
    fun kidsShowsTheCrossSaleToAnOperatorsSignedInUser() {
        // the number turns out the operator's only after the Kids list has arrived, so the banner comes after it
        val user = backend.catalog.javaClass.getDeclaredField("data").apply { isAccessible = true }.get(backend.catalog).let { (it as JsonNode)["users"][1] as ObjectNode }
        // Reflection reads the private field "data" of backend.catalog, a Jackson JsonNode tree,
        // and takes the second entry of its "users" array as a mutable ObjectNode. The flag is set
        // false here so the banner cannot show while the Kids list first loads.
        user.put("megafon", false)
        startAsGuest()
        signIn("79990000002", "secret2")
        // The activity is built only after signIn, so it starts with the signed-in session.
        val index = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        index.showFragment(KidsSectionFragment.meta.tag)
        val kids = { fragments(index.supportFragmentManager).filterIsInstance<KidsSectionFragment>().firstOrNull()?.view }
        runUntil { "Cartoons" in shownTexts(kids()) }
        // The flag is flipped on the same node, and the profile is asked for again, so the app
        // sees the change after the Kids rows are already on screen.
        user.put("megafon", true)
        UserProfileManager.get().retrieveUserProfile()
        // the banner row wraps its height, so the Cartoons row stays on screen below it
        runUntil { shownTexts(kids()).containsAll(listOf("Подключите «Kids Plus»", "Cartoons")) }
    }
}
