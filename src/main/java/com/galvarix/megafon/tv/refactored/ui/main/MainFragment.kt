/*
 * Shows a collapsing banner above a tab strip and ViewPager whose pages are the catalog sections
 * held in the view model's liveCatalog. When the view is created it starts observing the view
 * model. Each catalog emission rebuilds the pager through setupPager, and the adapter reads the
 * catalog again on every call. Page changes go to onMenuItemSelected, which records
 * currentMenuItem, sends analytics and reloads banners. A requested tab waits in the arguments
 * under "initial_tab" until the pager has an adapter, and the parental lock blocks both swiping
 * and tab taps.
 */
package com.galvarix.megafon.tv.refactored.ui.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentMainBinding
import com.galvarix.megafon.tv.misc.deep_links.DeepLink
import com.galvarix.megafon.tv.misc.deep_links.MenuSectionDeepLink
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.getOrNull
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.base.BaseIndexFragment
import com.galvarix.megafon.tv.refactored.ui.main.kids.KidsSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.movies.MoviesSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.new_and_best.NewAndBestSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.series.SeriesSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.sport.main.SportMainFragment
import com.galvarix.megafon.tv.refactored.ui.main.tv.TVSectionFragment
import com.galvarix.megafon.tv.refactored.ui.views.PercentOffsetChangedListener
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MainFragment : BaseIndexFragment<FragmentMainBinding>() {

    companion object {
        @JvmField
        val meta = FragmentMeta("main", R.string.menu_section_main)
        /**
         * The tab is stored as a Serializable argument so it survives recreation. setupPager reads
         * it once and then removes it.
         */
        fun newInstance(initialTab: CatalogItem.CatalogMenu? = null): MainFragment {
            val fragment = MainFragment()
            fragment.arguments = bundleOf(
                "initial_tab" to initialTab
            )
            return fragment
        }
    }

    override val layoutId: Int = R.layout.fragment_main
    override val fragmentMeta: FragmentMeta = meta

    private var offsetListener: PercentOffsetChangedListener? = null
    /**
     * Uses the unsynchronized lazy mode, which is enough only if the view model is first read on
     * one thread.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<MainViewModel>() }

    val initialTab: CatalogItem.CatalogMenu?
        get() = arguments?.getSerializable("initial_tab") as? CatalogItem.CatalogMenu

    /**
     * Lives as long as the fragment, not the view. onDestroyView detaches it and setupPager
     * attaches it again.
     */
    val adapter by lazy { MainFragmentAdapter() }
    private var currentMenuItem: CatalogItem.CatalogMenu? = null
    /**
     * The catalog the pager was last built from. The next emission is compared with it by equality
     * to decide whether cached page fragments must go.
     */
    private var lastPagerCatalog: List<CatalogItem>? = null

    val catalog: List<CatalogItem>
        get() = viewModel.liveCatalog.value!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.bannerLayout) {
            // Insets travel from the collapsing toolbar to the banner container and then to the
            // slider. Each listener returns the insets unchanged.
            binding.collapsingToolbar.setOnApplyWindowInsetsListener { _, insets ->
                bannerContainer?.dispatchApplyWindowInsets(insets)
                insets
            }
            bannerContainer?.setOnApplyWindowInsetsListener { _, insets ->
                bannerSlider.dispatchApplyWindowInsets(insets)
                insets
            }
            bannerSlider.fragNav = fragmentNavigator
        }

        val offsetListener = object : PercentOffsetChangedListener() {
            override fun onOffsetChanged(collapseSize: Int, offset: Int, percent: Float) {
                // The slider is flagged hidden whenever the app bar reports a positive offset.
                binding.bannerLayout.bannerSlider.isHidden = offset > 0
            }
        }

        offsetListener.attachTo(binding.appBarLayout, viewLifecycleOwner.lifecycle)
        this.offsetListener = offsetListener
        setupViewModel()
    }

    override fun onDestroyView() {
        // The tabs, page listener and adapter are unbound before super so the pager holds none of
        // them once the view is gone.
        binding.tabsLayout.catalogTabs.setupWithViewPager(null)
        binding.pager.removeOnPageChangeListener(onPageChangeListener)
        binding.pager.adapter = null
        offsetListener?.detachFrom(viewLifecycleOwner.lifecycle)
        offsetListener = null
        super.onDestroyView()
    }

    fun isKidsShown(): Boolean =
        view != null && catalog.getOrNull(binding.pager.currentItem)?.menu == CatalogItem.CatalogMenu.Kids

    /**
     * Matches first on the deep link's own main-screen tag. With a view, it then defers to the
     * page fragment currently shown. Without a view, it matches only if the link points at the
     * first catalog section, which is the page that would open first.
     */
    override fun isNotificationTargetScreen(notificationPath: DeepLink): Boolean {
        val meta = (notificationPath as? MenuSectionDeepLink)?.mainScreenFragmentMeta
        if (meta?.tag == fragmentMeta.tag) return true
        return if (view != null) {
            val currentFragment =
                childFragmentManager.findFragmentByTag(getPageFragmentTag(binding.pager.currentItem))
            (currentFragment as? BaseCatalogSectionFragment<*>)?.isNotificationTargetScreen(
                notificationPath
            )
                ?: false
        } else {
            meta?.tag == catalog.first().menu.toFragmentMeta().tag
        }
    }

    fun openCatalogTab(
            item: CatalogItem.CatalogMenu,
            args: Bundle?,
            filterParams: String?
    ) {
        // Switches the tab first, then passes the filter as a fragment result. Movies and Series
        // wrap filterParams under "filter_params". TV and Sport forward args as they are. Other
        // sections, or a null bundle, send nothing.
        selectMenuItem(item)
        when (item) {
            CatalogItem.CatalogMenu.Movies ->
                "movie_filter" to bundleOf("filter_params" to filterParams)
            CatalogItem.CatalogMenu.Series ->
                "series_filter" to bundleOf("filter_params" to filterParams)
            CatalogItem.CatalogMenu.TV -> "filter_args" to args
            CatalogItem.CatalogMenu.Sport -> "filter_args" to args
            else -> null
        }?.let { (key, bundle) ->
            bundle?.let { childFragmentManager.setFragmentResult(key, it) }
        }
    }

    fun setupViewModel() {
        observeNotNull(viewModel.liveBanners) {
            binding.bannerLayout.bannerSlider.apply {
                update(it, viewModel.bannerScreen, viewLifecycleOwner)
                visible()
            }
        }
        // A new catalog rebuilds the pager, and cached page fragments are dropped only when the
        // list differs from the last one.
        observeNotNull(viewModel.liveCatalog) { newCatalog ->
            setupPager(lastPagerCatalog != newCatalog)
            lastPagerCatalog = newCatalog
        }
        observeNotNull(viewModel.liveParentalLock) { locked ->
            binding.pager.isScrollEnabled = !locked
        }
        observeNotNull(viewModel.authEvent) {
            viewModel.reloadBanners()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupPager(orderChanged: Boolean) {
        // FragmentPagerAdapter reuses an existing fragment by its position tag, so after a reorder
        // position i would keep the old section's page unless it is removed here first.
        if (orderChanged) {
            removePagerFragments()
        }
        binding.pager.apply {
            // The listener is removed before being added because this runs on every catalog
            // emission and would otherwise register twice.
            removeOnPageChangeListener(onPageChangeListener)
            adapter = this@MainFragment.adapter
            addOnPageChangeListener(onPageChangeListener)
            isScrollEnabled = viewModel.liveParentalLock.value != true
        }

        initialTab?.let {
            currentMenuItem = it
            // The tab is cleared from the arguments so later catalog emissions don't jump back to
            // it.
            arguments?.remove("initial_tab")
        }
        binding.tabsLayout.catalogTabs.setupWithViewPager(binding.pager)
        // Tabs swallow touches while the parental lock is on
        binding.tabsLayout.catalogTabs.getChildAt(0).let { it as? ViewGroup }?.run {
            for (i in 0 until childCount) {
                getChildAt(i).setOnTouchListener { _, event ->
                    val parentalLock = viewModel.liveParentalLock.value == true
                    if (parentalLock && event.action == MotionEvent.ACTION_UP) {
                        indexActivity?.showParentalLockDialog()
                    }
                    parentalLock
                }
            }
        }
        currentMenuItem?.let {
            selectMenuItem(it)
        }
    }

    fun selectMenuItem(item: CatalogItem.CatalogMenu) {
        // Before the view or the adapter exists, the request is parked in the arguments for
        // setupPager to pick up. Once the pager is set, a menu absent from the catalog is ignored.
        if (view == null || binding.pager.adapter == null) {
            arguments = bundleOf(
                "initial_tab" to item
            )
        } else {
            val index = catalog.indexOfFirst { it.menu == item }
                .takeIf { it >= 0 }
                ?: return
            binding.pager.setCurrentItem(index, false)
        }
    }

    fun onMenuItemSelected(position: Int) {
        val catalogMenu = catalog[position].menu
        // With nothing recorded yet, the first section counts as the previous one. So selecting
        // position 0 at start sends no analytics and loads no banners.
        val oldCatalogMenu = currentMenuItem ?: catalog.first().menu
        if (oldCatalogMenu != catalogMenu) {
            currentMenuItem = catalogMenu
            FusedAnalyticsHelper.sendOnCatalogClick(
                catalogMenu.toFragmentMeta().title,
                false
            )
        }
        // Banners reload only when the new section maps to a different banner screen than the
        // previous one.
        catalogMenu.toBannerScreen()
            .takeIf { it != oldCatalogMenu.toBannerScreen() }
            ?.let { viewModel.loadBanners(it) }
    }

    fun removePagerFragments() {
        val adapter = adapter
        val transaction = childFragmentManager.beginTransaction()
        // The range covers both the old and the new page count, plus one tag past the last page.
        // Removal runs now, before the pager is given its adapter again.
        for (i in 0..maxOf(adapter.count, lastPagerCatalog?.size ?: 0)) {
            childFragmentManager.findFragmentByTag(getPageFragmentTag(i))?.let {
                transaction.remove(it)
            }
        }
        // Committed immediately so the stale fragments are gone before the adapter instantiates
        // pages.
        transaction.commitNowAllowingStateLoss()
    }

    private val onPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            onMenuItemSelected(position)
        }
    }

    // Same tag format FragmentPagerAdapter uses for its page fragments
    fun getPageFragmentTag(i: Int) =
        "android:switcher:" + R.id.pager + ":" + i

    override fun reportScreenView() {}

    /**
     * Because of this behavior flag, only the visible page is resumed and the others stay started.
     */
    inner class MainFragmentAdapter : FragmentPagerAdapter(
        childFragmentManager,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

        override fun getCount(): Int = catalog.size

        override fun getPageTitle(position: Int): String =
            catalog[position].title

        /**
         * Called only for a position whose tag has no fragment yet, so a page fragment is created
         * once per position until it is removed.
         */
        override fun getItem(position: Int): Fragment = catalog[position].menu.run {
            when (this) {
                CatalogItem.CatalogMenu.ALL -> NewAndBestSectionFragment.newInstance()
                CatalogItem.CatalogMenu.Movies ->
                    MoviesSectionFragment.newInstance(meta.title)
                CatalogItem.CatalogMenu.Series ->
                    SeriesSectionFragment.newInstance(meta.title)
                CatalogItem.CatalogMenu.Kids -> KidsSectionFragment.newInstance(meta.title)
                CatalogItem.CatalogMenu.TV -> TVSectionFragment.newInstance(meta.title)
                CatalogItem.CatalogMenu.Sport -> SportMainFragment.newInstance()
            }
        }
    }

}
