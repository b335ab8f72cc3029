/*
 * Shows the series catalog section, with a grid of series tiles or a list of collections, plus a
 * horizontal filter bar and an empty-state view. SeriesSectionViewModel owns the filter set and
 * publishes items, preload placeholders, shimmer state and events through LiveData, and
 * onViewCreated subscribes to them. Filter query strings come from the parent fragment manager
 * under "series_filter": before the view model is initialized they wait in initialFilterParams,
 * and afterwards they rebuild the filter set directly. onResume attaches the result, refresh and
 * scroll listeners, and onPause detaches them, so each resume adds exactly one of each.
 */
package com.galvarix.megafon.tv.refactored.ui.main.series

import android.os.Bundle
import android.view.View
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.SectionFunnel
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentSectionSeriesBinding
import com.galvarix.megafon.tv.extensions.displayShimmer
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.refactored.domain.model.filter.FilterParam
import com.galvarix.megafon.tv.refactored.domain.model.filter.SeriesFilterSet
import com.galvarix.megafon.tv.refactored.domain.model.filter.ViewModeFilter
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.gridSpanLookup
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.CollectionContentDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.PreloadCollectionDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.TileDelegateConfig
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.LoadingItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.LoadingTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalPreloadTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalVodTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.main.FilterCatalogSectionFragment
import com.galvarix.megafon.tv.refactored.ui.views.HorizontalFiltersView
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.OnEndReachedScrollListener
import com.galvarix.megafon.tv.ui.CardButton
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem
import com.galvarix.megafon.tv.utils.list.decorators.GridFilterOffsetDecorator
import org.koin.androidx.viewmodel.ext.android.viewModel

class SeriesSectionFragment : FilterCatalogSectionFragment<SeriesFilterSet, FragmentSectionSeriesBinding>() {
    override val layoutId: Int
        get() = R.layout.fragment_section_series
    override val fragmentMeta: FragmentMeta
        get() = meta
    override val funnel: SectionFunnel.Series
        get() = SectionFunnel.Series
    override val gAScreenName: GAHelper.ScreenName
        get() = GAHelper.ScreenName.SeriesList
    val viewModel by viewModel<SeriesSectionViewModel>()

    /**
     * The !! throws if the view model has not yet published a filter, so every caller depends on
     * liveFilter already holding a value.
     */
    val currentFilterSet: SeriesFilterSet
        get() = viewModel.liveFilter.value!!

    /**
     * This is false when the set has no view-mode filter, and true only for the COLLECTIONS mode.
     */
    val isCollectionViewType: Boolean
        get() = currentFilterSet.viewModeFilter?.let { it.viewMode == ViewModeFilter.ViewMode.COLLECTIONS } ?: false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupViewModel()
    }

    override fun onResume() {
        super.onResume()

        // This is registered before the initialize check below, so a query string stored here in
        // initialFilterParams is the one that initialize uses.
        parentFragmentManager.setFragmentResultListener("series_filter", viewLifecycleOwner) { _, bundle ->
            val queryString = bundle.getString("filter_params")
            if (!viewModel.initialized) {
                initialFilterParams = queryString
            } else {
                viewModel.createFilterSet(queryString)
            }
        }

        if (!viewModel.initialized) {
            // Pending params from a fragment result win over the saved state; the view model is
            // initialized only once per instance.
            viewModel.initialize(initialFilterParams ?: savedFilterParamsState)
        }

        binding.apply {
            swipeRefresh.setOnRefreshListener { viewModel.loadContent(resetScrollPosition = true) }
            contentList.addOnScrollListener(
                OnEndReachedScrollListener {
                    // In collections mode this end-of-list paging is skipped, because collections
                    // page themselves through onCollectionLoadMore. The offset is the number of
                    // items already loaded: with 40 loaded, the next page starts at 40, and a null
                    // list starts at 0.
                    if (!isCollectionViewType) {
                        viewModel.loadSeriesList(viewModel.liveContent.value?.size ?: 0)
                    }
                },
            )
        }

        // This keeps the empty-view text and action in step with the current filter after each
        // return to the screen.
        updateFilteredEmptyView(currentFilterSet)
    }

    override fun onPause() {
        // This undoes onResume so listeners do not pile up. clearOnScrollListeners removes every
        // scroll listener on the list, not only the end-reached one.
        parentFragmentManager.clearFragmentResultListener("series_filter")
        binding.apply {
            swipeRefresh.setOnRefreshListener(null)
            contentList.clearOnScrollListeners()
        }
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.liveFilter.value?.let {
            // Only the filter's query string is saved, under "bundle_filter". Nothing is written
            // if no filter exists yet.
            outState.putString("bundle_filter", it.queryString)
        }
    }

    override fun proceedFilterApply(filterSet: SeriesFilterSet) {
        viewModel.applyFilter(filterSet)
    }

    override fun onFilterApplied(filterSet: SeriesFilterSet) {
        // This brings the filter chips and the empty-state texts in line with the set just
        // applied.
        binding.filtersView.applyFilters(filterSet)
        updateFilteredEmptyView(filterSet)
    }

    fun reloadContent() {
        // The flag makes the next liveSectionItems emission jump to the top once.
        scrollUp = true
        viewModel.loadContent(resetScrollPosition = true)
    }

    fun setupLayout() {
        binding.contentList.apply {
            // Loading, content-collection and preload-collection items take a full row, and every
            // other item takes one span. With 3 tiles per row, a collection fills the row, while
            // three single series tiles sit side by side.
            gridSpanLookup(Config.getTilesPerRow()) {
                when (this@SeriesSectionFragment.adapter.getItemAt(it)) {
                    is LoadingItem -> Config.getTilesPerRow()
                    is BaseCollectionItem.ContentCollectionItem -> Config.getTilesPerRow()
                    is BaseCollectionItem.PreloadCollectionItem -> Config.getTilesPerRow()
                    else -> 1
                }
            }
            // With no item animator, adapter.swap replaces items without change animations.
            itemAnimator = null
            addItemDecoration(GridFilterOffsetDecorator(leftPadding = 4.toPx, rightPadding = 4.toPx))
            // The adapter property is already built at construction, before onViewCreated runs, so
            // it exists here even though it is declared further down.
            adapter = this@SeriesSectionFragment.adapter
        }
        binding.filtersView.listener =
            object : HorizontalFiltersView.FilterViewListener {
                override fun onFilterItemClick(param: FilterParam) {
                    onFilterClick(param, currentFilterSet)
                }

                override fun onFilterResetClick() {
                    resetFilter()
                }
            }
    }

    fun setupViewModel() {
        with(binding) {
            observeNotNull(viewModel.liveSectionItems) { items ->
                if (items.isEmpty() && currentFilterSet.isSet) {
                    viewModel.liveFilter.value?.let { sendAnalyticsFilteredEmptyEvent(it) }
                }
                if (scrollUp) {
                    contentList.scrollToPosition(0)
                    // Clearing the flag limits the jump to top to this one emission.
                    scrollUp = false
                }
                // Swaps the items while keeping the layout manager's scroll state
                val updateList = {
                    val state = contentList.layoutManager?.onSaveInstanceState()
                    contentList.visible(items.isNotEmpty())
                    val padding =
                        if (viewModel.viewType == SeriesSectionViewModel.ViewType.COLLECTION) 0 else 12.toPx
                    contentList.setPadding(padding, 0, padding, 0)
                    adapter.swap(items)
                    if (state != null) {
                        contentList.layoutManager?.onRestoreInstanceState(state)
                    }
                }
                // RecyclerView does not allow adapter changes during a layout pass, so the swap is
                // posted to run once the current pass is over.
                if (contentList.isComputingLayout) {
                    contentList.post { updateList() }
                } else {
                    updateList()
                }
                // The empty view and the refresh spinner update at once, even when the list swap
                // is posted for later.
                emptyViewContainer.visible(items.isEmpty())
                swipeRefresh.isRefreshing = false
            }

            observeNotNull(viewModel.liveShimmerProgress) { show ->
                binding.shimmerLayout.displayShimmer(show)
                // Hiding the empty view while the shimmer shows keeps both from appearing
                // together.
                if (show) emptyViewContainer.gone()
            }

            observeNotNull(viewModel.livePreloadItems) {
                // Preload placeholders appear only while there are no real items, so they never
                // replace loaded content.
                if (viewModel.liveSectionItems.value.isNullOrEmpty()) {
                    showPreloadItems(it)
                }
            }

            observeNotNull(viewModel.liveUpdateContentEvent) { reloadContent() }
            observeNotNull(viewModel.liveFilter) { onNewFilterSet(it) }
            observeNotNull(viewModel.liveProfileUpdatedEvent) { updateFilteredEmptyView(currentFilterSet) }
        }
    }

    /**
     * This must be declared before adapter, because property initializers run in declaration order
     * and adapter takes this delegate.
     */
    private val collectionDelegate = CollectionContentDelegateAdapter(
        ::onCollectionAllClick,
        ::onCollectionLoadMore,
        listOf(
            TileDelegateConfig.Vod(::onTileClicked, ::onTileImageClicked),
            TileDelegateConfig.Package(::onTileClicked),
            TileDelegateConfig.Link(::onLinkClicked),
            TileDelegateConfig.Episode(::onTileClicked, ::onTileImageClicked),
            TileDelegateConfig.CollectionGroup(::onCollectionTileClicked),
            TileDelegateConfig.Loading,
        ),
    )

    fun onCollectionLoadMore(collectionItem: BaseCollectionItem.ContentCollectionItem) {
        // Each collection row pages on its own through the view model, apart from the grid paging
        // in onResume.
        viewModel.loadMore(collectionItem)
    }

    fun resetFilter() {
        // While nothing real is shown, the preload placeholders fill the list during the reset.
        if (viewModel.liveSectionItems.value.isNullOrEmpty()) {
            viewModel.livePreloadItems.value?.let(::showPreloadItems)
        }
        // Calling createFilterSet with no argument rebuilds the filter set; the view model then
        // publishes it to the liveFilter observer.
        viewModel.createFilterSet()
        GAHelper.get().buildFiltersEventHit(GAHelper.Action.FilterClear, currentFilterSet.analyticsName).send()
    }

    fun updateFilteredEmptyView(filter: SeriesFilterSet) {
        with(binding.filtersView) {
            visible()
        }
        with(binding.viewEmpty) {
            // There are three empty states. A promo-only filter for a pure guest offers login. A
            // promo-only filter for anyone else offers a reset. Any other filter shows a title, a
            // subtitle and a reset action.
            if (filter.isOnlyPromoSet) {
                if (UserProfileManager.get().userType == UserType.PURE_GUEST) {
                    setScreenContent(
                        getString(R.string.empty_text_filtered_series_promo_guest),
                        null,
                        CardButton.Style.GREEN,
                        getString(R.string.btn_caption_enter),
                    )
                    setActionListener {
                        GAHelper.get().buildAppEventHit(GAHelper.Action.TapFilterEmptyAuth, filter.analyticsName).send()
                        navigationController.openLoginInput()
                    }
                } else {
                    setScreenContent(
                        getString(R.string.empty_text_filtered_series_promo_no_results),
                        null,
                        CardButton.Style.GRAY_BORDER,
                        getString(R.string.reset_all_filters),
                    )
                    setActionListener {
                        resetFilter()
                    }
                }
            } else {
                setScreenContent(
                    getString(R.string.empty_text_filtered_series),
                    getString(R.string.empty_text_filtered_series_subtitle),
                    CardButton.Style.GRAY_BORDER,
                    getString(R.string.reset_all_filters),
                )
                setActionListener {
                    resetFilter()
                }
            }
        }
    }

    fun showPreloadItems(items: List<ViewItem>) {
        // The list may have been hidden by an earlier empty emission, so it is made visible before
        // the placeholders go in.
        binding.contentList.visible()
        adapter.swap(items)
    }

    private val adapter =
        object : BaseAdapter(
            sparseArrayOf(
                collectionDelegate,
                PreloadCollectionDelegateAdapter { listOf(VerticalPreloadTileDelegateAdapter()) },
                VerticalVodTileDelegateAdapter(::onTileClicked, ::onTileImageClicked),
                LoadingTileDelegateAdapter(),
            ),
        ) {
            init {
                // Stable ids stay off, and item ids are simply positions, so an id says nothing
                // about which item sits at that position.
                setHasStableIds(false)
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }
        }

    companion object {
        @JvmField
        val meta = FragmentMeta("series", R.string.menu_section_series)

        /**
         * The referrer screen is passed through the arguments bundle under
         * "analytic_referrer_screen" and may be null.
         */
        fun newInstance(analyticReferrerScreen: String?): SeriesSectionFragment = SeriesSectionFragment().apply {
            arguments = bundleOf(
                "analytic_referrer_screen" to analyticReferrerScreen,
            )
        }
    }
}
