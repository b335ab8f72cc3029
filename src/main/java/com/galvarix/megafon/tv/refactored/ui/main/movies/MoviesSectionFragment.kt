/*
 * Shows the movies catalogue in a grid, either as collection rows or as a flat list of tiles. A
 * view model supplies the items, preloads, shimmer state and current filter set, which the
 * fragment reads through currentFilterSet. Layout and observers are set up once in onViewCreated.
 * The filter-result listener, pull-to-refresh and end-of-list paging are attached in onResume and
 * removed in onPause. The view model is initialized on the first resume, and the empty view's text
 * and button depend on the filter and on the user's profile.
 */
package com.galvarix.megafon.tv.refactored.ui.main.movies

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.SectionFunnel
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentSectionMoviesBinding
import com.galvarix.megafon.tv.extensions.displayShimmer
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.refactored.domain.model.filter.FilterParam
import com.galvarix.megafon.tv.refactored.domain.model.filter.MoviesFilterSet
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
import com.galvarix.megafon.tv.ui.view.EmptyView
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem
import com.galvarix.megafon.tv.utils.list.decorators.GridFilterOffsetDecorator
import org.koin.androidx.viewmodel.ext.android.viewModel

class MoviesSectionFragment :
    FilterCatalogSectionFragment<MoviesFilterSet, FragmentSectionMoviesBinding>() {

    companion object {
        /**
         * Shared by all instances and returned as fragmentMeta.
         */
        @JvmField val meta =
            FragmentMeta(
                "movies",
                R.string.menu_section_movies
            )

        fun newInstance(
            analyticReferrerScreen: String?
        ): MoviesSectionFragment = MoviesSectionFragment().apply {
            // The referrer is stored under "analytic_referrer_screen" even when it is null.
            arguments = bundleOf("analytic_referrer_screen" to analyticReferrerScreen)
        }
    }

    override val layoutId = R.layout.fragment_section_movies

    override val fragmentMeta = meta

    override val funnel: SectionFunnel.Movies = SectionFunnel.Movies

    override val gAScreenName: GAHelper.ScreenName = GAHelper.ScreenName.Movies

    /**
     * Resolved lazily through Koin on first access, so it is only touched from onViewCreated
     * onward.
     */
    val viewModel: MoviesSectionViewModel by viewModel()

    /**
     * Renders whole collection rows; its callbacks lead back to this fragment's click and
     * load-more handlers, and the tile configs list which tile kinds a collection row can hold.
     */
    private val collectionDelegate =
        CollectionContentDelegateAdapter(
            this::onCollectionAllClick,
            this::onCollectionLoadMore,
            listOf(
                TileDelegateConfig.Vod(this::onTileClicked, this::onTileImageClicked),
                TileDelegateConfig.Package(this::onTileClicked),
                TileDelegateConfig.Link(this::onLinkClicked),
                TileDelegateConfig.CollectionGroup(this::onCollectionTileClicked),
                TileDelegateConfig.Loading
            )
        )

    /**
     * A single adapter serves both view modes: collection rows, preload rows, flat VOD tiles and a
     * loading tile are each matched to one delegate.
     */
    private val adapter: BaseAdapter =
        object : BaseAdapter(
            sparseArrayOf(
                collectionDelegate,
                PreloadCollectionDelegateAdapter({ listOf(VerticalPreloadTileDelegateAdapter()) }),
                VerticalVodTileDelegateAdapter(this::onTileClicked, this::onTileImageClicked),
                LoadingTileDelegateAdapter()
            )
        ) {
            init {
                setHasStableIds(false)
            }

            // Ids follow positions, so an item that moves during a swap gets a different id.
            override fun getItemId(position: Int) = position.toLong()
        }

    /**
     * liveFilter must already hold a value when this is read; if it is null, the !! throws.
     */
    val currentFilterSet: MoviesFilterSet
        get() = viewModel.liveFilter.value!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupViewModel()
    }

    override fun onResume() {
        super.onResume()

        parentFragmentManager.setFragmentResultListener(
            "movie_filter",
            viewLifecycleOwner
        ) { _, bundle ->
            val filterParams = bundle.getString("filter_params")
            if (!viewModel.initialized) {
                initialFilterParams = filterParams
            } else {
                viewModel.createFilterSet(filterParams)
            }
        }

        if (!viewModel.initialized) {
            // Params from a filter result take precedence over savedFilterParamsState; when both
            // are null, initialize gets null.
            viewModel.initialize(initialFilterParams ?: savedFilterParamsState)
        }
        binding.swipeRefresh.setOnRefreshListener { viewModel.loadContent(resetScrollPosition = true) }
        binding.contentList.addOnScrollListener(
            OnEndReachedScrollListener {
                // Paging here applies only to the flat list, and the offset is the number of items
                // already loaded. For example, with 40 loaded this calls loadMoviesList(40), and
                // with no content yet it uses 0. Collection rows page through onCollectionLoadMore
                // instead.
                if (isCollectionViewType().not()) {
                    viewModel.loadMoviesList(viewModel.liveContent.value?.size ?: 0)
                }
            }
        )

        // Recomputed on every resume from the current filter and the profile state at that moment.
        updateFilteredEmptyView(currentFilterSet)
    }

    override fun onPause() {
        // Undoes each registration from onResume so that repeated resumes don't stack listeners;
        // clearOnScrollListeners drops every scroll listener on the list, not only the one added
        // there.
        parentFragmentManager.clearFragmentResultListener("movie_filter")
        binding.swipeRefresh.setOnRefreshListener(null)
        binding.contentList.clearOnScrollListeners()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val filterSet = viewModel.liveFilter.value
        if (filterSet != null) {
            // Nothing is saved when no filter set exists yet.
            outState.putString("bundle_filter", filterSet.queryString)
        }
    }

    override fun proceedFilterApply(filterSet: MoviesFilterSet) {
        // The view model applies the set; the UI follows once liveFilter emits and onFilterApplied
        // runs.
        viewModel.applyFilter(filterSet)
    }

    override fun onFilterApplied(filterSet: MoviesFilterSet) {
        // Keeps the filter chips and the empty view in step with the set just applied.
        binding.filtersView.applyFilters(filterSet)
        updateFilteredEmptyView(filterSet)
    }

    fun isCollectionViewType(): Boolean =
        currentFilterSet.viewModeFilter?.viewMode == ViewModeFilter.ViewMode.COLLECTIONS

    fun reloadContent() {
        // The flag is consumed by the liveSectionItems observer, which scrolls to the top on the
        // next emission and then clears it.
        scrollUp = true
        viewModel.loadContent(true)
    }

    fun setupLayout() {
        binding.contentList.apply {
            // Collections, preloads and the loading tile span the whole row
            gridSpanLookup(Config.getTilesPerRow()) {
                // With 3 tiles per row, for example, a collection, preload or loading item takes
                // all 3 spans while each movie tile takes 1.
                when (this@MoviesSectionFragment.adapter.getItemAt(it)) {
                    is LoadingItem -> Config.getTilesPerRow()
                    is BaseCollectionItem.ContentCollectionItem -> Config.getTilesPerRow()
                    is BaseCollectionItem.PreloadCollectionItem -> Config.getTilesPerRow()
                    else -> 1
                }
            }
            // Without an item animator, swaps redraw the list without change animations.
            itemAnimator = null
            addItemDecoration(GridFilterOffsetDecorator(4.toPx, rightPadding = 4.toPx))
            adapter = this@MoviesSectionFragment.adapter
        }
        binding.filtersView.listener = object : HorizontalFiltersView.FilterViewListener {
            override fun onFilterItemClick(param: FilterParam) = onFilterClick(param, currentFilterSet)

            override fun onFilterResetClick() = resetFilter()
        }
    }

    fun setupViewModel() {
        viewModel.run {
            observeNotNull(this@MoviesSectionFragment, liveSectionItems) {
                // The filtered-empty analytics event fires only when the list is empty and a
                // filter is actually set.
                if (it.isEmpty() && currentFilterSet.isSet) {
                    liveFilter.value?.let { filterSet ->
                        sendAnalyticsFilteredEmptyEvent(filterSet)
                    }
                }
                if (scrollUp) {
                    binding.contentList.scrollToPosition(0)
                    scrollUp = false
                }
                binding.contentList.run {
                    // Changing adapter data while the RecyclerView is computing layout throws, so
                    // in that case the swap is posted until the layout pass ends.
                    if (isComputingLayout) {
                        post {
                            // The layout manager state is read when the posted block runs, not
                            // when it was posted.
                            updateListContent(
                                currentState = layoutManager?.onSaveInstanceState(),
                                items = it,
                                viewType = viewType
                            )
                        }
                    } else {
                        updateListContent(
                            currentState = layoutManager?.onSaveInstanceState(),
                            items = it,
                            viewType = viewType
                        )
                    }
                }
                // The empty view is shown exactly when the list has no items, matching the list's
                // own visibility in updateListContent.
                binding.emptyViewContainer.visible(it.isEmpty())
                // Any pull-to-refresh spinner stops once content arrives, whether or not that
                // content is empty.
                binding.swipeRefresh.isRefreshing = false
            }
            observeNotNull(this@MoviesSectionFragment, liveShimmerProgress) {
                binding.shimmerLayout.displayShimmer(it)
                if (it) {
                    // The empty view stays hidden while the shimmer runs, so it never shows over a
                    // loading state.
                    binding.emptyViewContainer.gone()
                }
            }
            observeNotNull(this@MoviesSectionFragment, livePreloadItems) {
                val sectionItems = liveSectionItems.value
                // Preloads are shown only while no real section items exist, so they never replace
                // loaded content.
                if (sectionItems.isNullOrEmpty()) {
                    showPreloadItems(it)
                }
            }
            observeNotNull(this@MoviesSectionFragment, liveUpdateContentEvent) {
                reloadContent()
            }
            observeNotNull(this@MoviesSectionFragment, liveFilter) {
                // The base class handles the new set; filter changes reach the UI through this
                // path.
                onNewFilterSet(it)
            }
            observeNotNull(this@MoviesSectionFragment, liveProfileUpdatedEvent) {
                updateFilteredEmptyView(currentFilterSet)
            }
        }
    }

    fun onCollectionLoadMore(item: BaseCollectionItem.ContentCollectionItem) {
        viewModel.loadMore(item)
    }

    fun resetFilter() {
        // With no real items yet, the preload placeholders are shown again before the reset
        // triggers a reload.
        val items = viewModel.liveSectionItems.value
        if (items.isNullOrEmpty()) {
            viewModel.livePreloadItems.value?.let {
                showPreloadItems(it)
            }
        }
        // With no arguments this builds a fresh default set. The analytics hit below reads
        // currentFilterSet, so it reports the set after the reset.
        viewModel.createFilterSet()
        GAHelper.get()
            .buildFiltersEventHit(GAHelper.Action.FilterClear, currentFilterSet.analyticsName)
            .send()
    }

    fun updateFilteredEmptyView(filter: MoviesFilterSet) {
        binding.filtersView.visible()
        binding.viewEmpty.apply {
            // Profile-specific content appears only when the bundle filter is on and the user has
            // no bundle with movies; every other case falls through to the generic "reset all
            // filters" content.
            if (filter.bundleFilter?.filterValue == true &&
                !UserProfileManager.get().hasBundleWithMovies()
            ) {
                // The checks run in order: pure guest, corporate, non-MegaFon, then ensureProfile.
                // The first match decides the text and the button.
                if (UserProfileManager.get().userType == UserType.PURE_GUEST) {
                    setScreenContent(
                        getString(R.string.empty_text_filtered_movies_bundle_guest),
                        null,
                        CardButton.Style.GREEN,
                        getString(R.string.btn_caption_enter)
                    )
                    setActionListener {
                        GAHelper.get()
                            .buildAppEventHit(
                                GAHelper.Action.TapFilterEmptyAuth,
                                currentFilterSet.analyticsName
                            )
                            .send()
                        navigationController.openLoginInput()
                    }
                } else if (UserProfileManager.get().isCorporateUser()) {
                    setScreenContent(
                        getString(R.string.empty_text_filtered_movies_bundle_no_movies),
                        null,
                        CardButton.Style.GRAY_BORDER,
                        getString(R.string.reset_filter)
                    )
                    setActionListener {
                        resetFilter()
                    }
                } else if (UserProfileManager.get().isNotMegafon()) {
                    setScreenContent(
                        getString(R.string.empty_text_filtered_movies_bundle_non_mf),
                        null,
                        CardButton.Style.GREEN,
                        ResHelper.getString(R.string.go_to_operator)
                    )
                    setActionListener {
                        GAHelper.get()
                            .buildAppEventHit(GAHelper.Action.TapFilterEmptyJoinMegafon)
                            .send()
                        // Opens the operator link in the hosting activity.
                        AppUtils.openUrl(activity, getString(R.string.link_megafon_mnp))
                    }
                } else if (UserProfileManager.get().ensureProfile()) {
                    setScreenContent(
                        getString(R.string.empty_text_filtered_movies_bundle_no_movies),
                        getString(R.string.empty_text_filtered_movies_bundle_no_movies_hint),
                        CardButton.Style.GREEN,
                        "Сменить тариф"
                    )
                    setActionListener {
                        navigationController.openTariffList()
                    }
                } else {
                    // No branch matched, so the view shows no text and uses a transparent button.
                    // The action listener is also cleared, so a tap does nothing.
                    setScreenContent(
                        null,
                        null,
                        CardButton.Style.TRANSPARENT,
                        null
                    )
                    setActionListener(null)
                }
            } else {
                setScreenContent(
                    getString(R.string.empty_text_filtered_movies),
                    getString(R.string.empty_text_filtered_movies_subtitle),
                    CardButton.Style.GRAY_BORDER,
                    getString(R.string.reset_all_filters)
                )
                setActionListener {
                    resetFilter()
                }
            }
        }
    }

    fun showPreloadItems(items: List<ViewItem>) {
        // Unlike updateListContent, this changes neither the padding nor the scroll state.
        binding.contentList.visible()
        adapter.swap(items)
    }

    // Swaps list content while keeping the scroll position of the layout manager
    private fun RecyclerView.updateListContent(
        currentState: Parcelable?,
        items: List<ViewItem>,
        viewType: MoviesSectionViewModel.ViewType
    ) {
        visible(items.isNotEmpty())
        // The flat list gets 12dp side padding, while collection rows run edge to edge.
        binding.contentList.setPadding(
            if (viewType == MoviesSectionViewModel.ViewType.COLLECTION) 0 else 12.toPx,
            0,
            if (viewType == MoviesSectionViewModel.ViewType.COLLECTION) 0 else 12.toPx,
            0
        )
        this@MoviesSectionFragment.adapter.swap(items)
        // The pre-swap state is restored after the swap so that the scroll position survives; when
        // no state was captured, the list keeps whatever position the swap leaves.
        currentState?.also { layoutManager?.onRestoreInstanceState(it) }
    }
}
