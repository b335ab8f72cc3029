/*
 * Shows one channel's schedule, one tab per day and one scrolling list of day headers and program
 * rows, and keeps the two in step. The channel and its ownership arrive as JSON in the arguments
 * and are parsed before the view model loads the schedule and the views are built. Picking a tab
 * snap-scrolls the list to that day's header, and scrolling the list selects the tab for the day
 * in the middle of the screen. Two flags stop each side from feeding back into the other. On
 * tablets, program details open in a child pane instead of a separate screen.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.EntryPoint
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.ItemPosition
import com.galvarix.megafon.tv.analytics.ScreenFunnel
import com.galvarix.megafon.tv.databinding.FragmentTvScheduleBinding
import com.galvarix.megafon.tv.extensions.smoothSnapToPosition
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.ProgramItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.ScheduleHeaderDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.ScheduleProgramDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.TVScheduleHeaderItem
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingFragment
import com.galvarix.megafon.tv.refactored.ui.main.tv.schedule.TVScheduleDetailsFragment
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.StartSnapHelper
import com.galvarix.megafon.tv.utils.JsonUtils
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.UIUtils
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.Locale
import kotlin.math.max

class TVScheduleFragment : BaseBindingFragment<FragmentTvScheduleBinding>() {
    val viewModel by viewModel<TVScheduleViewModel>()

    override val layoutId = R.layout.fragment_tv_schedule

    /**
     * One adapter serves both row kinds: the header delegate and the program delegate, which sends
     * play and row taps back to onPlayClick and onItemClick.
     */
    val scheduleAdapter: BaseAdapter by lazy {
        BaseAdapter(
            sparseArrayOf(
                ScheduleHeaderDelegateAdapter(),
                ScheduleProgramDelegateAdapter(this::onPlayClick, this::onItemClick)
            )
        )
    }

    /**
     * Set only once the options menu is inflated, so favorite updates that arrive earlier are
     * skipped by the safe call.
     */
    var favoriteMenuItem: MenuItem? = null
    lateinit var channel: Channel
    var ownership: Ownership? = null

    /**
     * True from the moment scrollToDate starts a smooth snap until the list goes idle, so the
     * scroll listener does not change tabs partway through that scroll.
     */
    var disableTabUpdate = false
    /**
     * Raised only around a tab selection made in code, so the tab listener does not start a scroll
     * back to that tab's date.
     */
    var disableTabSelection = false

    companion object {
        private const val KEY_CHANNEL = "channel_json"
        private const val KEY_OWNERSHIP = "ownership_json"

        fun newInstance(args: Bundle?): TVScheduleFragment {
            val fragment = TVScheduleFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Both values go in as JSON strings under the keys that onViewCreated reads back.
         */
        fun makeArgs(channel: Channel, ownership: Ownership?) = Bundle().apply {
            putString(KEY_CHANNEL, JsonUtils.toJson(channel))
            putString(KEY_OWNERSHIP, JsonUtils.toJson(ownership))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this call the fragment is not offered the options menu, and the favorite item
        // would never appear.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.run {
            // The double-bang throws if the channel string is absent or does not parse back to a
            // Channel.
            channel = JsonUtils.fromJson(getString(KEY_CHANNEL), Channel::class.java)!!
            viewModel.channel = channel
            ownership = JsonUtils.fromJson(getString(KEY_OWNERSHIP), Ownership::class.java)
        }
        // Only an active ownership makes the channel available; a null ownership counts as
        // unavailable.
        viewModel.available = ownership?.isActive == true
        viewModel.loadChannelSchedule(channel)
        setupViews()
        setupViewModel()
    }

    /**
     * The update timer runs only while the fragment is resumed; onPause stops it.
     */
    override fun onResume() {
        super.onResume()
        viewModel.startUpdateTimer()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopUpdateTimer()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_favorites, menu)
        favoriteMenuItem = menu.findItem(R.id.menuAddRemoveFavorite)
        // Asks for the favorite state only now, so the isFavorite observer finds a menu item whose
        // icon it can set.
        viewModel.checkFavorite(channel.id)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuAddRemoveFavorite) {
            // Users who are not yet defined are sent to login instead of toggling the favorite.
            if (UserProfileManager.get().isUndefinedUser) {
                navigationController.openLoginInput(true)
            } else {
                viewModel.onFavoriteClicked(channel)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    fun setupViews() {
        setupToolbar(binding.toolbar)
        setActionBarTitle(channel.name)

        val startDate = viewModel.startDate
        val endDate = viewModel.endDate
        var date = startDate
        // Both bounds count, so a range from the 1st to the 7th gives seven tabs, each tagged with
        // its LocalDate.
        while (date <= endDate) {
            val tab = binding.scheduleTabs.newTab()
            tab.text = getTabText(date)
            tab.tag = date

            val view = LayoutInflater.from(activity).inflate(R.layout.tv_schedule_tab, null)
            val dayTitle = view.findViewById<View>(R.id.dayTitle) as? TextView
            dayTitle?.text = getDayTitle(date)
            tab.customView = view
            binding.scheduleTabs.addTab(tab)

            // This runs before the selection listener is added, so selecting today's tab here does
            // not trigger scrollToDate.
            if (date == LocalDate.now()) {
                tab.select()
            }
            date = date.plusDays(1)
        }

        binding.scheduleTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!disableTabSelection) {
                    scrollToDate(tab.tag as LocalDate)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                if (!disableTabSelection) {
                    scrollToDate(tab.tag as LocalDate)
                }
            }
        })

        binding.list.apply {
            adapter = this@TVScheduleFragment.scheduleAdapter

            // Snaps each settled scroll so that an item lines up with the start of the list.
            StartSnapHelper().attachToRecyclerView(this)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (disableTabUpdate) return

                    // Midpoint of the first and last visible rows by integer division: rows 4 to 9
                    // give row 6.
                    val centerPosition = recyclerView.getCenterPosition()

                    // A header row gives its own date and a program row gives its displayed date;
                    // any other row, or no row at -1, gives null, and null matches no tab.
                    val date1: LocalDate? =
                        viewModel.liveScheduleItems.value?.getOrNull(centerPosition)?.let {
                            when (it) {
                                is TVScheduleHeaderItem -> it.date
                                is ProgramItem -> it.displayedDate
                                else -> null
                            }
                        }

                    val tab1 = binding.scheduleTabs.getTabByTag(date1)
                    if (tab1 != null && !tab1.isSelected) {
                        disableTabSelection = true
                        tab1.select()
                        disableTabSelection = false
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Idle is the only state that clears disableTabUpdate, so the list must come
                    // to rest before scrolling can drive the tabs again.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        disableTabUpdate = false
                    }
                }
            })
        }
    }

    fun setupViewModel() {
        observeNotNull(viewModel.liveScheduleItems) { list ->
            binding.empty.visible(list.isEmpty())
            // The whole list is replaced with no diffing, and then the view scrolls to the live
            // program.
            scheduleAdapter.swapWithoutDiffUtils(list)

            onScheduleLoaded()
        }

        observeNotNull(viewModel.eventUpdate) {
            // Redraws every row because program states can change while the schedule items stay
            // the same.
            scheduleAdapter.notifyDataSetChanged()
        }

        observeNotNull(viewModel.isFavorite()) { isFavorite ->
            favoriteMenuItem?.apply {
                when {
                    isFavorite -> icon = ResHelper.getDrawable(R.drawable.ic_favorite_fill)
                    else -> icon = ResHelper.getDrawable(R.drawable.ic_favorite_stroke)
                }
            }
        }

        observeNotNull(viewModel.isLoading()) {
            binding.progressLoadingSchedule.visible(it)
        }
    }

    /**
     * Scrolls to the first program whose state is LIVE, if there is one. On tablets it also fills
     * the details pane with that program, or with null when no live program is found.
     */
    fun onScheduleLoaded() {
        viewModel.liveScheduleItems.value?.indexOfFirst {
            it is ProgramItem && it.program.getState() == Program.ProgramState.LIVE
        }?.takeIf { it >= 0 }?.let { pos -> moveToGridCenter(binding.list, pos) }
        if (Config.isTablet()) {
            val item = viewModel.liveScheduleItems.value?.
                            indexOfFirst { it is ProgramItem && it.program.getState() == Program.ProgramState.LIVE }
                                .takeIf {  it != null && it >= 0 }?.let { viewModel.liveScheduleItems.value?.get(it) }?.let { it as? ProgramItem }

            openProgramInfo(item?.program)
        }
    }

    /**
     * On tablets a tab shows the day number with the day title, all lower-cased, for example 5
     * with the title becoming "5, <title>"; on phones it shows only the day number.
     */
    fun getTabText(date: LocalDate): String {
        if (Config.isTablet()) {
            return String.format(Locale.getDefault(), "%d, %s", date.dayOfMonth, getDayTitle(date)).lowercase()
        }
        return date.dayOfMonth.toString()
    }

    /**
     * Compares today with the date and its neighbours: the fixed labels cover today, the day
     * before and the day after, and any other date gets its full weekday name from the EEEE
     * pattern, capitalized.
     */
    fun getDayTitle(date: LocalDate) = when (LocalDate.now()) {
        date -> "Сегодня"
        date.plusDays(1) -> "Вчера"
        date.minusDays(1) -> "Завтра"
        else -> UIUtils.capitalize(date.toString("EEEE"))
    }

    /**
     * Does nothing unless ownership is present and active; if it is, the tap is logged to
     * analytics and then playback starts.
     */
    fun onPlayClick(item: ProgramItem) {
        ownership?.takeIf { o -> o.isActive }?.run {
            GAHelper.get().buildAppEventHit(GAHelper.Action.TapWatch)
                .setLabel(GAHelper.get().getContentLabel(item.program, channel))
                    .setContent(channel)
                    .setChannel(channel)
                    .setOwnership(ownership)
                    .send()

            navigationController.startProgramPlayback(channel, item.program, ownership, true)
        }
    }

    /**
     * Tablets show the program in the side pane; phones open full content details with the channel
     * schedule funnel and the row position.
     */
    fun onItemClick(item: ProgramItem, position: Int) {
        if (Config.isTablet()) {
            openProgramInfo(item.program)

        } else {
            navigationController.openContentDetails(
                id = item.program.id,
                kind = item.program.kind,
                context = ActionContext(
                    ScreenFunnel.ChannelSchedule(channel.name),
                    position = ItemPosition(null, position),
                    entryPoint = EntryPoint.TvSchedule
                )
            )

        }
    }

    /**
     * Looks only at header rows, so the target is where that day starts; a date with no header
     * returns without scrolling.
     */
    fun scrollToDate(date: LocalDate?) {
        val position = viewModel.liveScheduleItems.value
            ?.indexOfFirst {
                (it as? TVScheduleHeaderItem)?.date == date
            }
            ?.takeIf { it >= 0 } ?: return

        disableTabUpdate = true
        binding.list.smoothSnapToPosition(position)
    }

    fun moveToGridCenter(recyclerView: RecyclerView, position: Int) {
        val lm = recyclerView.layoutManager as LinearLayoutManager
        // Counts the visible rows minus one: rows 10 to 18 give 8.
        val count = lm.findLastVisibleItemPosition() - lm.findFirstVisibleItemPosition()
        // Puts the target row near the middle by scrolling so that count/2 rows sit above it:
        // position 30 with count 8 lands on 26. A count of 0, as when nothing is laid out yet,
        // falls back to 4 rows above. Both results are clamped at 0.
        lm.scrollToPositionWithOffset(
            when (count) {
                0 -> max(0, position - 4)
                else -> max(0, position - count / 2)
            }, 0)
        Timber.d("[moveToGridCenter] visibleCount: $count")
    }

    fun RecyclerView.getCenterPosition(): Int {
        val lm = layoutManager as LinearLayoutManager
        val center = (lm.findFirstVisibleItemPosition() + lm.findLastVisibleItemPosition()) / 2
        return center
    }

    /**
     * Each call replaces whatever sits in the details host and passes along this fragment's own
     * arguments with the program, which may be null.
     */
    fun openProgramInfo(program: Program?) {
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.channelInfoFragmentHost,
                TVScheduleDetailsFragment.newInstance(arguments, program))
            .commit()
    }

    /**
     * Scans the tabs in order and returns the first whose tag equals the given one, so LocalDate
     * tags match by value; a null layout or tag gives null.
     */
    fun TabLayout?.getTabByTag(tag: Any?): TabLayout.Tab? {
        if (this == null || tag == null) {
            return null
        }
        val count = this.tabCount
        for (i in 0 until count) {
            if (tag == this.getTabAt(i)?.tag) {
                return this.getTabAt(i)
            }
        }
        return null
    }
}
