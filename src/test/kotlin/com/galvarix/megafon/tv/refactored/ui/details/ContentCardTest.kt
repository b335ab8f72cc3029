package com.galvarix.megafon.tv.refactored.ui.details

import com.galvarix.megafon.tv.AppTest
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
}
