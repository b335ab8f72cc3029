package com.galvarix.megafon.tv

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Fresh install: launcher -> guest registration -> onboarding -> close -> home with the stand-in's collections. */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun launcherReachesHomeWithCollections() {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        runUntil { splash.findViewById<View>(R.id.buttonClose)?.isShown == true }
        assertTrue(shownTexts(splash).contains("Welcome"))
        assertEquals(1, backend.state.sessions.size)

        splash.findViewById<View>(R.id.buttonClose).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(IndexActivity::class.java.name, next.component!!.className)
        val index = Robolectric.buildActivity(IndexActivity::class.java, next).setup().get()
        runUntil { shownTexts(index).containsAll(listOf("New films", "Northern Lights")) }
    }
}

/** Runs the main looper (its clock too) until [done] holds, for at most 15 s of real time. */
fun runUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

fun shownTexts(v: View?): List<String> =
    v?.let { views(it) }.orEmpty().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

fun shownTexts(activity: Activity): List<String> = shownTexts(activity.window.decorView)

/** Every fragment under [fm], each followed by its children. */
fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
