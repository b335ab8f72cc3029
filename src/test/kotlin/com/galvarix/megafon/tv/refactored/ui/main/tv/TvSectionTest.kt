/*
 * Checks the TV section, the channel card and a TV genre chip against the test backend, each test
 * starting as a guest. Most tests build IndexActivity, show TVSectionFragment and wait for the
 * channel list, either directly or through tvSection. They then open a programme card, the filter
 * dialog or a channel's schedule and poll for its texts or fragments. One test builds
 * ContentDetailsActivity from a deep-link intent and tears it down in finally. Another checks
 * Program.progress with no UI at all.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv

import android.view.View
import android.widget.TextView
import com.galvarix.megafon.tv.AppTest
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.refactored.ui.details.ContentDetailsActivity
import com.galvarix.megafon.tv.refactored.ui.details.program.ProgramDetailsFragment
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.ScheduleBottomSheetDialog
import com.galvarix.megafon.tv.refactored.ui.main.tv.live.TVChannelsListFragment
import com.galvarix.megafon.tv.refactored.ui.main.tv.filter.TvFilterDialog
import com.galvarix.megafon.tv.refactored.ui.main.tv.genres.TvGenreItem
import com.galvarix.megafon.tv.refactored.ui.main.tv.genres.TvGenresDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.main.tv.schedule.TVScheduleFragment
import com.galvarix.megafon.tv.app.main.ChannelScheduleActivity
import android.widget.ImageButton
import org.robolectric.Shadows.shadowOf
import com.galvarix.megafon.tv.fragments
import com.galvarix.megafon.tv.runUntil
import com.galvarix.megafon.tv.shownTexts
import com.galvarix.megafon.tv.views
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.google.android.material.button.MaterialButton

/** The TV section and the channel card against the backend stand-in, as a guest. */
@RunWith(RobolectricTestRunner::class)
class TvSectionTest : AppTest() {

    /**
     * Runs before every test, so each one begins in a guest session.
     */
    @Before
    fun asGuest() = startAsGuest()

    @Test
    fun tvSectionShowsTheChannelsAndATileOpensItsProgramme() {
        val index = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        index.showFragment(TVSectionFragment.meta.tag)
        val list = { fragments(index.supportFragmentManager).filterIsInstance<TVChannelsListFragment>().firstOrNull()?.view }
        // Waits until four channel titles from the backend are listed.
        runUntil { shownTexts(list()).containsAll(listOf("First Stand-in", "Cinema Channel", "Cartoon Time", "Sport Live")) }
        // the filtered empty view ("reset all filters") stays hidden while channels are listed
        assertFalse(index.getString(R.string.reset_all_filters) in shownTexts(list()))

        // the tile's frame opens the card of the programme on air
        views(list()!!).first { it is TextView && it.text == "Cinema Channel" }.parent.let { it as View }.performClick()
        // The lambda stays null until a ProgramDetailsFragment has a view.
        val card = { fragments(index.supportFragmentManager).filterIsInstance<ProgramDetailsFragment>().firstOrNull()?.view }
        // The programme's description ends with " on <channel>.", so the match ties the card to
        // the tapped channel.
        runUntil { shownTexts(card()).any { it.endsWith(" on Cinema Channel.") } }
    }

    @Test
    fun channelCardShowsItsTitleAndSchedule() {
        // Opens channel "ch-2" as a deep link would; setup runs the activity through create, start
        // and resume.
        val card = Robolectric.buildActivity(ContentDetailsActivity::class.java, ContentDetailsActivity.buildIntent(
            RuntimeEnvironment.getApplication(), "ch-2", ContentKind.Channel, ActionContext.fromDeepLink())).setup()
        try {
            val root = card.get().window.decorView
            runUntil { "Cinema Channel" in shownTexts(root) }
            // The first clickable view in the subtree of buttonSchedule receives the click.
            views(root.findViewById(R.id.buttonSchedule)).first { it.isClickable }.performClick()
            val sheet = { fragments(card.get().supportFragmentManager).filterIsInstance<ScheduleBottomSheetDialog>().firstOrNull() }
            runUntil { shownTexts(sheet()?.dialog?.window?.decorView).containsAll(listOf("Classic film", "Premiere")) }
        } finally {
            // Runs even when a wait times out, so the card activity does not outlive the test.
            card.pause().stop().destroy()
        }
    }

    @Test
    fun aProgrammeThatEndsAsItStartsShowsAsPlayed() {
        // The programme starts and ends one minute in the past, so it has zero length; its
        // progress must still read 100, fully played.
        val at = DateTime.now().minusMinutes(1)
        assertEquals(100, Program().apply { startsAt = at; endsAt = at }.progress)
    }

    /**
     * Opens the TV section and returns only once "Cinema Channel" shows, so callers start from a
     * loaded list.
     */
    private fun tvSection(): IndexActivity {
        val index = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        index.showFragment(TVSectionFragment.meta.tag)
        runUntil { "Cinema Channel" in shownTexts(fragments(index.supportFragmentManager).filterIsInstance<TVChannelsListFragment>().firstOrNull()?.view) }
        return index
    }

    @Test
    fun tvFilterDialogListsTheViewModesAndScheduleSwitchesTheList() {
        val index = tvSection()
        index.findViewById<View>(R.id.filterButton).performClick()
        val dialog = { fragments(index.supportFragmentManager).filterIsInstance<TvFilterDialog>().firstOrNull()?.dialog?.window?.decorView }
        runUntil { shownTexts(dialog()).containsAll(listOf("Расписание", "В эфире")) }
        // The view-mode row is clicked through the parent of its TextView.
        views(dialog()!!).first { it is TextView && it.text == "Расписание" }.parent.let { it as View }.performClick()
        // After the pick, the first ImageButton in the dialog's toolbar is tapped, and the section
        // must then hold a TVScheduleFragment.
        views(dialog()!!.findViewById(R.id.toolbar)).first { it is ImageButton }.performClick()
        runUntil { fragments(index.supportFragmentManager).any { it is TVScheduleFragment } }
    }

    @Test
    fun tileScheduleButtonShowsTheChannelsDayUnderItsTabs() {
        val index = tvSection()
        // generateSequence climbs from buttonSchedule through its parents and clicks the first
        // clickable one.
        generateSequence(index.findViewById<View>(R.id.buttonSchedule)) { it.parent as? View }.first { it.isClickable }.performClick()
        // Robolectric records the started intent without launching anything, so the test takes
        // that intent and builds ChannelScheduleActivity from it.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The poll below counts shown texts that match "\d\d:00", such as "18:00", and needs at
        // least three of them beside the "Сегодня" tab.
        val schedule = Robolectric.buildActivity(ChannelScheduleActivity::class.java, next).setup().get()
        // the day's programmes each in a row of their own, under the day tabs
        runUntil { shownTexts(schedule).let { "Сегодня" in it && it.count { t -> Regex("\\d\\d:00").matches(t) } >= 3 } }
    }

    @Test
    @Config(qualifiers = "night")
    fun inDarkThemeAGenreChipBoundAgainUnselectedLosesTheSelectedColours() {
        // Both callbacks are empty because only binding is exercised.
        val genres = TvGenresDelegateAdapter({}, {})
        // The genres view of the TV section serves only as the parent for inflating view type 0.
        val chip = genres.onCreateViewHolder(tvSection().findViewById(R.id.genres), 0)
        // The same holder is bound first as selected and then as unselected, as happens when the
        // holder is reused.
        genres.onBindViewHolder(listOf(TvGenreItem(1, "General", isSelected = true)), 0, chip)
        // as a recycled chip is when another genre is chosen
        genres.onBindViewHolder(listOf(TvGenreItem(1, "General")), 0, chip)
        // After the second bind, the single MaterialButton's text colour must be black_primary as
        // resolved in the dark theme.
        assertEquals(chip.itemView.context.getColor(R.color.black_primary), views(chip.itemView).filterIsInstance<MaterialButton>().single().currentTextColor)
    }
}
