/*
 * Shows a horizontal episode list under a row of season tabs and keeps the two in step. update
 * controls visibility, builds the tabs once, replaces the episodes and scrolls to the playing
 * episode when it changes. Scrolling the list selects the tab of the season that owns the first
 * fully visible episode. Selecting a tab smooth-scrolls to that season's first episode. Both
 * directions map seasons to list positions by matching episode ids, using the data stored by the
 * last visible update.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views.series

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPlayerSeriesSelectorBinding
import com.galvarix.megafon.tv.refactored.extension.asDpToPx
import com.galvarix.megafon.tv.refactored.extension.getOrNull
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlSeriesSelector
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.decoration.CollectionItemOffsetDecoration
import com.galvarix.megafon.tv.utils.extensions.bindingInflate
import com.galvarix.megafon.tv.utils.list.BaseAdapter

class PlayerSeriesSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {

    private val binding = bindingInflate<ViewPlayerSeriesSelectorBinding>(R.layout.view_player_series_selector)

    var onEpisodeClick: ((index: Int) -> Unit)? = null

    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    /**
     * The lambda reads onEpisodeClick at click time, so a callback assigned after construction is
     * still used.
     */
    private val episodesAdapter = BaseAdapter(PlayerEpisodeDelegateAdapter { onEpisodeClick?.invoke(it) })
    
    /**
     * Holds the data from the last visible update. It is null until then, so tab selection and
     * season lookup do nothing before the first update.
     */
    private var data: PlayerControlSeriesSelector? = null
    private val allEpisodes
        get() = data?.allEpisodes

    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.bg_player_bottom_sheet)

        setupLayout()
    }

    fun update(data: PlayerControlSeriesSelector) {
        // A hidden state returns before data is stored, so the next visible update compares
        // against older data.
        if (!data.controlState.isVisible) {
            gone()
            return
        } else {
            visible()
        }
        // Tabs are built only when none exist, so later changes to seasonsList do not rebuild
        // them.
        if (binding.tabsSeasons.tabCount <= 0) {
            val seasons = data.seasonsList
            seasons.forEach {
                val tab = binding.tabsSeasons.newTab().setText(it.name)
                binding.tabsSeasons.addTab(tab)
            }

        }
        episodesAdapter.swap(data.allEpisodes)
        episodesAdapter.notifyDataSetChanged()

        val playingEpisodeIndex = data.playingEpisodeIndex
        // This check must run before this.data is replaced. On the first update the stored data is
        // null, so it always scrolls. The post defers the scroll until the list has been laid out.
        if (playingEpisodeIndex != this.data?.playingEpisodeIndex) {
            binding.recyclerEpisodes.post {
                layoutManager.scrollToPositionWithOffset(playingEpisodeIndex.toInt(), 0)
            }
        }


        this.data = data
    }

    /**
     * This is called once from init, so the tab listener and scroll listener are each registered
     * once.
     */
    fun setupLayout() {
        binding.tabsSeasons.addOnTabSelectedListener(this)

        binding.recyclerEpisodes.apply {
            this.layoutManager = this@PlayerSeriesSelectorView.layoutManager
            adapter = episodesAdapter
            addItemDecoration(
                CollectionItemOffsetDecoration(4.asDpToPx(), 16.asDpToPx(), 4.asDpToPx(), 40.asDpToPx())
            )
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val pos = this@PlayerSeriesSelectorView.layoutManager.findFirstCompletelyVisibleItemPosition()
                    getSeasonInd(pos)?.let { seasonInd ->
                        if (seasonInd != binding.tabsSeasons.selectedTabPosition) {
                            // The listener is removed while the tab is selected from code.
                            // Otherwise onTabSelected would start a smooth scroll that fights the
                            // user's scroll.
                            binding.tabsSeasons.removeOnTabSelectedListener(this@PlayerSeriesSelectorView)
                            binding.tabsSeasons.getTabAt(seasonInd)?.select()
                            binding.tabsSeasons.addOnTabSelectedListener(this@PlayerSeriesSelectorView)
                        }
                    }
                }
            })
        }
    }

    /**
     * Finds the episode's id, then the first season containing that id. For example, seasons [ids
     * 1,2] and [id 3] with allEpisodes [1,2,3]: index 2 gives id 3, which gives season 1. A
     * missing episode or an unmatched id returns null.
     */
    fun getSeasonInd(episodeInd: Int): Int? {
        val episodeId = allEpisodes?.getOrNull(episodeInd)?.id ?: return null
        return data?.seasonsList
            ?.indexOfFirst { season -> season.episodeList.any { it.id == episodeId }
        }?.takeIf { it >= 0 }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabSelected(tab: TabLayout.Tab) {
        // This reads selectedTabPosition rather than the tab argument. An empty season or an id
        // that is not found yields no scroll.
        val episodeId = data?.seasonsList?.getOrNull(binding.tabsSeasons.selectedTabPosition)?.episodeList
            ?.firstOrNull()?.id
        val episodeInd = allEpisodes?.indexOfFirst { it.id == episodeId } ?: return
        if (episodeInd >= 0) {
            val smoothScroller = StartSmoothScroller(context)
            smoothScroller.targetPosition = episodeInd
            layoutManager.startSmoothScroll(smoothScroller)
        }
    }

    /**
     * Aligns the target episode with the start edge of the list, so a season's first episode lands
     * at the left.
     */
    class StartSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }
}
