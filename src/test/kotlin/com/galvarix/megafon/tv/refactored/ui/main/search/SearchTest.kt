/*
 * Walks through search in IndexActivity as a guest against the test backend. The test opens the
 * search tab and types a query into the search field. It then taps the "show all" entry to reach
 * SearchPreviewFragment, and taps a result tile to reach ContentDetailsIndexFragment. Each step
 * waits with runUntil on fragment presence and shown texts.
 */
package com.galvarix.megafon.tv.refactored.ui.main.search

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.galvarix.megafon.tv.AppTest
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.refactored.ui.details.ContentDetailsIndexFragment
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.refactored.ui.main.search.preview.SearchPreviewFragment
import com.galvarix.megafon.tv.runUntil
import com.galvarix.megafon.tv.shownTexts
import com.galvarix.megafon.tv.tapText
import com.galvarix.megafon.tv.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search tab against the stand-in: typed text gives suggestions, "show all" the result rows, a tile the card. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : AppTest() {

    /**
     * Taps the view showing the text anywhere in the activity's window, which covers the bottom
     * navigation as well as every fragment.
     */
    private fun IndexActivity.tap(text: String) = tapText(window.decorView, text)

    @Test
    fun typedQueryShowsTheStandInsMatchesAndATileOpensTheCard() {
        val index = startIndexAsGuest()
        index.findViewById<View>(R.id.nav_search).performClick()
        // The field exists only once the tab opens, so the ?. keeps the poll false until it is
        // found and shown.
        runUntil { index.findViewById<EditText>(R.id.search_src_text)?.isShown == true }
        // before anything is typed the field shows its search icon and hint
        assertTrue(index.findViewById<ImageView>(R.id.search_mag_icon).run { isShown && drawable != null })
        assertEquals(index.getString(R.string.bottom_nav_search_hint), index.findViewById<EditText>(R.id.search_src_text).hint)

        // The query matches both a film and a series whose titles contain "harbour".
        index.findViewById<EditText>(R.id.search_src_text).setText("harbour")
        runUntil { shownTexts(index).containsAll(listOf("The Quiet Harbour", "Harbour Street")) }
        index.tap(index.getString(R.string.search_show_all_item))

        // The absence of "Paper Planes" shows that the rows are the query's matches and not the
        // general catalog.
        runUntil { index.supportFragmentManager.fragments.any { it is SearchPreviewFragment } &&
            shownTexts(index).containsAll(listOf("The Quiet Harbour", "Harbour Street")) && "Paper Planes" !in shownTexts(index) }
        index.tap("Harbour Street")
        // The details fragment for the series lists "Season 1".
        runUntil { index.supportFragmentManager.fragments.any { it is ContentDetailsIndexFragment } && "Season 1" in shownTexts(index) }
    }
}
