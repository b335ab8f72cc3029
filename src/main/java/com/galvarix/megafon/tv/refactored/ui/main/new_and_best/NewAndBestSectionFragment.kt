/*
 * Shows a catalog section as a RecyclerView fed by NewAndBestSectionViewModel. The adapter is
 * attached in onViewCreated, and LiveData observers then swap content lists, shimmer state and
 * preload placeholders into it. The view model is initialized on the first resume. Pull-to-refresh
 * reloads content, and auth or update events reload it and scroll back to the top. The refresh
 * listener is removed in onPause, and the adapter is detached in onDestroyView. Collection rows
 * route tile clicks to the fragment's click handlers and pass load-more requests to the view
 * model.
 */
package com.galvarix.megafon.tv.refactored.ui.main.new_and_best

import android.os.Bundle
import android.view.View
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.SectionFunnel
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentSectionNewAndBestBinding
import com.galvarix.megafon.tv.extensions.displayShimmer
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.PersonalOfferTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.CollectionContentDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.PreloadCollectionDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.TileDelegateConfig
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalPreloadTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.main.BaseCatalogSectionFragment
import com.galvarix.megafon.tv.refactored.ui.views.PercentOffsetChangedListener
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewAndBestSectionFragment : BaseCatalogSectionFragment<FragmentSectionNewAndBestBinding>() {

    companion object {

        @JvmField
        val meta = FragmentMeta("new_and_best", R.string.menu_section_new_and_best)

        fun newInstance(): NewAndBestSectionFragment =
            NewAndBestSectionFragment()

    }

    override val layoutId: Int = R.layout.fragment_section_new_and_best
    override val fragmentMeta: FragmentMeta = meta
    override val funnel = SectionFunnel.Main

    override val gAScreenName: GAHelper.ScreenName = GAHelper.ScreenName.NewAndBest

    val viewModel by viewModel<NewAndBestSectionViewModel>()

    /**
     * Each TileDelegateConfig selects how one tile type inside a collection is rendered and which
     * click handler it calls; Program and Channel tiles are built with ownershipUnknown set to
     * false.
     */
    private val collectionDelegate = CollectionContentDelegateAdapter(
        onAllClick = this::onCollectionAllClick,
        onLoadMore = this::onCollectionLoadMore,
        delegatesConfig = listOf(
            TileDelegateConfig.Vod(this::onTileClicked, this::onTileImageClicked),
            TileDelegateConfig.Package(this::onTileClicked),
            TileDelegateConfig.Link(this::onLinkClicked),
            TileDelegateConfig.Program(
                ownershipUnknown = false,
                onTileClick = this::onTileClicked,
                onTileImageClick = this::onTileImageClicked
            ),
            TileDelegateConfig.Channel(
                ownershipUnknown = false,
                onTileClick = this::onTileClicked,
                onTileImageClick = this::onTileImageClicked
            ),
            TileDelegateConfig.CollectionGroup(this::onCollectionTileClicked),
            TileDelegateConfig.Episode(this::onTileClicked, this::onTileImageClicked),
            TileDelegateConfig.Loading
        )
    )

    /**
     * Combines the collection, preload-placeholder and personal-offer delegates, each of which
     * renders its own item kind within one list.
     */
    private val adapter = object : BaseAdapter(
        sparseArrayOf(
            collectionDelegate,
            PreloadCollectionDelegateAdapter { listOf(VerticalPreloadTileDelegateAdapter()) },
            PersonalOfferTileDelegateAdapter()
        )
    ) {

        init {
            setHasStableIds(false)
        }

        // Ids are just positions, so they are not stable across swaps, which matches
        // setHasStableIds(false).
        override fun getItemId(position: Int): Long = position.toLong()

    }

    /**
     * One-shot flag set by reloadContent and consumed by the next liveContent emission, which
     * scrolls to the top and clears it.
     */
    private var scrollUp: Boolean = false
    private var offsetListener: PercentOffsetChangedListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupViewModel()
    }

    override fun onResume() {
        super.onResume()
        // The view model outlives the view, so initialize runs only while initialized is false,
        // and returning to the screen does not restart loading.
        if (!viewModel.initialized) {
            viewModel.initialize()
        }

        // Set here and cleared in onPause, so refresh gestures trigger loads only while the
        // fragment is resumed.
        binding.swipeRefresh.setOnRefreshListener { viewModel.loadContent(resetScrollPosition = true) }
    }

    override fun onPause() {
        binding.swipeRefresh.setOnRefreshListener(null)
        super.onPause()
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so it is unhooked here to keep
        // the old RecyclerView from being retained.
        binding.contentList.adapter = null
        offsetListener?.detachFrom(viewLifecycleOwner.lifecycle)
        offsetListener = null
        super.onDestroyView()
    }

    fun reloadContent() {
        scrollUp = true
        viewModel.loadContent(resetScrollPosition = true)
    }

    fun setupLayout() {
        with(binding.contentList) {
            adapter = this@NewAndBestSectionFragment.adapter
            // With no animator, swapped items appear at once without change animations.
            itemAnimator = null
        }

    }

    fun setupViewModel() {
        with(binding) {
            observeNotNull(viewModel.liveContent) { items ->
                emptyView.visible(items.isEmpty())
                if (scrollUp) {
                    contentList.scrollToPosition(0)
                    scrollUp = false
                }
                // Swap items while keeping the list's scroll state
                contentList.apply {
                    // Changing adapter data while the RecyclerView is computing layout throws
                    // IllegalStateException, so the swap is deferred with post.
                    if (isComputingLayout) {
                        post {
                            // Saving the layout manager state before the swap and restoring it
                            // afterwards keeps the scroll offset. For example, a list scrolled to
                            // its fifth row stays there.
                            val state = layoutManager?.onSaveInstanceState()
                            visible(items.isNotEmpty())
                            this@NewAndBestSectionFragment.adapter.swap(items)
                            if (state != null) {
                                layoutManager?.onRestoreInstanceState(state)
                            }
                        }
                    } else {
                        val state = layoutManager?.onSaveInstanceState()
                        visible(items.isNotEmpty())
                        this@NewAndBestSectionFragment.adapter.swap(items)
                        if (state != null) {
                            layoutManager?.onRestoreInstanceState(state)
                        }
                    }
                }
                // The spinner stops on every content emission, including an empty list.
                swipeRefresh.isRefreshing = false
            }
            observeNotNull(viewModel.liveShimmerProgress) {
                binding.shimmerLayout.displayShimmer(it)
            }
        }
        observeNotNull(viewModel.livePreloadItems) { items ->
            if (viewModel.liveContent.value.isNullOrEmpty()) {
                this@NewAndBestSectionFragment.adapter.swap(items)
            }
        }
        observeNotNull(viewModel.authEvent) { reloadContent() }
        observeNotNull(viewModel.liveUpdateContentEvent) { reloadContent() }
    }

    /**
     * Invoked through collectionDelegate's onLoadMore callback, and passes the collection item on
     * to the view model.
     */
    fun onCollectionLoadMore(item: BaseCollectionItem.ContentCollectionItem) {
        viewModel.loadMore(item)
    }

}
