package com.galvarix.megafon.tv.refactored.ui.details

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.galvarix.megafon.tv.AppTest
import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.refactored.ui.main.kids.KidsSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.packages.PackagesSectionFragment
import com.galvarix.megafon.tv.runUntil
import com.galvarix.megafon.tv.settings.OneShotEvent
import com.galvarix.megafon.tv.views
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The kids section and a package card, against the backend stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class CollectionsTest : AppTest() {

    private fun startIndex(): IndexActivity {
        val auth = AuthManager.get()
        auth.createGuestSession()
        runUntil { !auth.mRegisterGuestRequest.hasProcessingCall() }
        OneShotEvent.GoogleServicesDisabled.setOccurred() // as the splash does where Play Services are missing
        return Robolectric.buildActivity(IndexActivity::class.java).setup().get()
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private inline fun <reified F : Fragment> IndexActivity.fragment(): F? = fragments(supportFragmentManager).filterIsInstance<F>().lastOrNull()

    private fun texts(v: View?): List<String> = v?.let { views(it) }.orEmpty().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    @Test
    fun kidsSectionShowsItsCollectionTiles() {
        val index = startIndex()
        index.showFragment(KidsSectionFragment.meta.tag)
        runUntil { texts(index.fragment<KidsSectionFragment>()?.view).containsAll(listOf("Cartoons", "The Little Fox", "Cartoon Time")) }
    }

    @Test
    fun packageTileOpensItsCardWithTitleAndContents() {
        val index = startIndex()
        index.showFragment(PackagesSectionFragment.meta.tag)
        runUntil { texts(index.fragment<PackagesSectionFragment>()?.view).contains("Cinema") }
        views(index.fragment<PackagesSectionFragment>()!!.requireView()).first { it is TextView && it.isShown && it.text.toString() == "Cinema" }
            .let { v -> generateSequence(v) { it.parent as? View }.first { it.isClickable }.performClick() }
        runUntil { texts(index.fragment<ContentDetailsIndexFragment>()?.view).containsAll(listOf("Cinema", "Paper Planes", "Northern Lights")) }
    }
}
