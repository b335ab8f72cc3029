package com.galvarix.megafon.tv.refactored.ui.main.channel.schedule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewScheduleBinding
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.entity.ScheduleInfo
import com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.entity.ScheduleItem
import com.galvarix.megafon.tv.utils.list.BaseAdapter

import com.google.android.material.tabs.TabLayout

/**
 * A channel's schedule as day pages: day tabs over a horizontal pager, one program list a page.
 * The schedule dialog shows it as is; in the player overlay (player mode) only live and recorded
 * programs can be picked, and the selected one shows the playback position.
 */
class ScheduleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewScheduleBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_schedule, this, true)

    private var onProgramSelected: ((ScheduleItem, Int) -> Unit)? = null
    private var info = ScheduleInfo()
    private var duration = 0L
    private var progress = 0L

    /**
     * The view id is read in View's constructor, so the overlay's view knows it is in player mode.
     */
    private val pagesAdapter by lazy {
        BaseAdapter(
            SchedulePageDelegateAdapter(
                { item, index -> onProgramSelected?.invoke(item, index) },
                { if (duration > 0) duration to progress else null },
                id == R.id.viewPlayerScheduleSelector
            )
        )
    }

    init {
        orientation = VERTICAL
        binding.rvSchedulePages.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSchedulePages.adapter = pagesAdapter
        PagerSnapHelper().attachToRecyclerView(binding.rvSchedulePages)
        // light day tabs on the player's dark sheet, as its quality tabs; the schedule dialog keeps the default on its light ground
        if (id == R.id.viewPlayerScheduleSelector) binding.tabsSchedulePages.setTabTextColors(
            ContextCompat.getColor(context, R.color.white_op_70), ContextCompat.getColor(context, R.color.white)
        )
        binding.rvSchedulePages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val page = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                val tab = binding.tabsSchedulePages.getTabAt(page)
                if (tab != null && !tab.isSelected) tab.select()
            }
        })
        binding.tabsSchedulePages.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = binding.rvSchedulePages.smoothScrollToPosition(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
    }

    fun setOnProgramSelected(listener: (ScheduleItem, Int) -> Unit) {
        onProgramSelected = listener
    }

    fun setData(scheduleInfo: ScheduleInfo) = update(scheduleInfo)

    /**
     * Replaces the pages and their tabs, then shows the page of the selected program.
     */
    fun update(scheduleInfo: ScheduleInfo) {
        info = scheduleInfo
        binding.pbSchedule.visible(scheduleInfo.showProgress)
        binding.tabsSchedulePages.removeAllTabs()
        scheduleInfo.pages.forEach {
            binding.tabsSchedulePages.addTab(
                binding.tabsSchedulePages.newTab().setText(it.startDateTime.toString("EE, d MMMM")), false
            )
        }
        pagesAdapter.swap(scheduleInfo.pages)
        scrollToCurrentPage()
    }

    fun scrollToCurrentPage() {
        val page = info.pages.indexOfFirst { it.isSelected }.takeIf { it >= 0 } ?: return
        binding.rvSchedulePages.scrollToPosition(page)
        binding.tabsSchedulePages.getTabAt(page)?.select()
    }

    fun setDuration(duration: Long) {
        this.duration = duration
        updateSelectedProgram()
    }

    fun setProgress(progress: Long) {
        this.progress = progress
        updateSelectedProgram()
    }

    // rebinds only the selected row of each shown page, so the pages keep their scroll
    private fun updateSelectedProgram() {
        for (i in 0 until binding.rvSchedulePages.childCount) {
            val list = binding.rvSchedulePages.getChildAt(i).findViewById<RecyclerView>(R.id.recyclerView)
            val adapter = list?.adapter as? BaseAdapter ?: continue
            val index = adapter.snapshot().indexOfFirst { (it as ScheduleItem).isSelected }
            if (index >= 0) adapter.notifyItemChanged(index)
        }
    }
}
