package com.galvarix.megafon.tv.refactored.ui.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.galvarix.megafon.tv.AppTest
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.refactored.ui.main.movies.MoviesSectionFragment
import com.galvarix.megafon.tv.settings.OneShotEvent
import com.galvarix.megafon.tv.ui.view.CustomSearchView
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The catalog sections, search and sign-in, opened from IndexActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CatalogSectionsTest : AppTest() {

    /** A guest session as the app makes it, then the index screen. */
    private fun startIndex(): IndexActivity {
        val auth = AuthManager.get()
        auth.createGuestSession()
        idleUntil { !auth.mRegisterGuestRequest.hasProcessingCall() }
        OneShotEvent.GoogleServicesDisabled.setOccurred() // as the splash does where Play Services are missing
        return Robolectric.buildActivity(IndexActivity::class.java).setup().get()
    }

    /** Runs the main looper, its clock moving on, until [done] holds (network answers land there), for at most 15 s. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(v: View) = views(v).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    private fun waitForTexts(root: () -> View, vararg wanted: String) = idleUntil { texts(root()).containsAll(wanted.toList()) }

    @Test
    fun moviesSectionShowsTheStandInsFilms() {
        val index = startIndex()
        index.showFragment(MoviesSectionFragment.meta.tag)
        waitForTexts({ index.window.decorView }, "All films", "The Quiet Harbour", "Northern Lights")
    }

    @Test
    fun phoneAndPasswordSignInMakesTheSessionAUser() {
        val index = startIndex()
        index.openLoginInput()
        val fm = index.supportFragmentManager
        idleUntil { fm.findFragmentByTag("login_input") != null }
        val login = (fm.findFragmentByTag("login_input") as DialogFragment).dialog!!.window!!.decorView
        views(login).filterIsInstance<EditText>().first().setText("+79990000001")
        login.findViewById<View>(R.id.signInDefault).performClick()
        idleUntil { fm.findFragmentByTag("password_input_login") != null }
        val password = (fm.findFragmentByTag("password_input_login") as DialogFragment).dialog!!.window!!.decorView
        views(password).filterIsInstance<EditText>().first().setText("secret1")
        password.findViewById<View>(R.id.button_proceed).performClick()
        idleUntil { backend.state.sessions[AuthManager.get().sessionId]?.isGuest == false }
        assertFalse(backend.state.sessions.getValue(AuthManager.get().sessionId).isGuest)
    }
}
