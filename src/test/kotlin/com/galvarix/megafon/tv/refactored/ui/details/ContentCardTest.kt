package com.galvarix.megafon.tv.refactored.ui.details

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galvarix.megafon.tv.AppTest
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.idleUntil
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.settings.OneShotEvent
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContentCardTest : AppTest() {

    /** As the splash leaves it on a device without Play Services (this host). */
    @Before
    fun noPlayServices() = OneShotEvent.GoogleServicesDisabled.setOccurred()

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun open(id: String, kind: ContentKind) =
        Robolectric.buildActivity(ContentDetailsActivity::class.java,
            ContentDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(), id, kind, ActionContext.fromDeepLink())).setup().get()

    @Test
    fun filmCard() {
        val a = open("film-2", ContentKind.Film)
        try { idleUntil { "Paper Planes" in texts(a.window.decorView) } } finally { println("TEXTS film: " + texts(a.window.decorView)) }
    }

    @Test
    fun seriesCard() {
        val a = open("series-1", ContentKind.Series)
        try { idleUntil { "Low Tide" in texts(a.window.decorView) } } finally { println("TEXTS series: " + texts(a.window.decorView)) }
    }
}
