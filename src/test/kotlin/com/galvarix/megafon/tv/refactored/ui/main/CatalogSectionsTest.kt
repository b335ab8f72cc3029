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
import com.galvarix.megafon.tv.views
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.refactored.ui.main.movies.MoviesSectionFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The catalog sections, search and sign-in, opened from IndexActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CatalogSectionsTest : AppTest() {

    @Test
    fun moviesSectionShowsTheStandInsFilms() {
        val index = startIndexAsGuest()
        index.showFragment(MoviesSectionFragment.meta.tag)
        runUntil { shownTexts(index).containsAll(listOf("All films", "The Quiet Harbour", "Northern Lights")) }
        // the empty view ("reset all filters") stays hidden while films are listed
        assertFalse(index.getString(R.string.reset_all_filters) in shownTexts(index))
    }

    @Test
    fun pullOnTheMoviesListReloadsIt() {
        val index = startIndexAsGuest()
        index.showFragment(MoviesSectionFragment.meta.tag)
        runUntil { "Northern Lights" in shownTexts(index) }
        val swipe = fragments(index.supportFragmentManager).filterIsInstance<MoviesSectionFragment>().first()
            .requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_MOVE to 1000f, MotionEvent.ACTION_UP to 1000f).forEach { (action, y) ->
            MotionEvent.obtain(t, t, action, swipe.width / 2f, y, 0).also { swipe.dispatchTouchEvent(it) }.recycle()
        }
        assertTrue(swipe.isRefreshing)
        // the spinner stops when the reload the refresh listener started has delivered the list
        runUntil { !swipe.isRefreshing }
    }

    @Test
    fun phoneAndPasswordSignInMakesTheSessionAUser() {
        val index = startIndexAsGuest()
        index.openLoginInput()
        val fm = index.supportFragmentManager
        runUntil { fm.findFragmentByTag("login_input") != null }
        val login = (fm.findFragmentByTag("login_input") as DialogFragment).dialog!!.window!!.decorView
        views(login).filterIsInstance<EditText>().first().setText("+79990000001")
        login.findViewById<View>(R.id.signInDefault).performClick()
        runUntil { fm.findFragmentByTag("password_input_login") != null }
        val password = (fm.findFragmentByTag("password_input_login") as DialogFragment).dialog!!.window!!.decorView
        views(password).filterIsInstance<EditText>().first().setText("secret1")
        password.findViewById<View>(R.id.button_proceed).performClick()
        runUntil { backend.state.sessions[AuthManager.get().sessionId]?.isGuest == false }
        assertFalse(backend.state.sessions.getValue(AuthManager.get().sessionId).isGuest)
    }
}
