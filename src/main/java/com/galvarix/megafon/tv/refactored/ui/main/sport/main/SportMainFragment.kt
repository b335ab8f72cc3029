/*
 * Shows the sport catalog section as a genre filter strip, event highlights, channel tiles, event
 * collections and general content collections, each in its own RecyclerView under a nested scroll
 * view. The view model publishes each list as LiveData, and setupViewModel pushes every emission
 * into the matching adapter. Adapter click callbacks come back here for analytics, navigation and
 * filter changes. The selected genre is kept twice, as each GenreFilterItem's isSelected flag and
 * as viewModel.selectedFilterItem. A genre alias can arrive through the "genre" argument or the
 * "filter_args" fragment result, and waits in arguments until the genres are loaded.
 */
package com.galvarix.megafon.tv.refactored.ui.main.sport.main

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DividerItemDecoration
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.EntryPoint
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.ItemPosition
import com.galvarix.megafon.tv.analytics.SectionFunnel
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentSportMainBinding
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.toEcommerceProduct
import com.galvarix.megafon.tv.refactored.extension.horizontal
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.vertical
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.ChannelItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.ChannelTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.LoadingDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.CollectionContentDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.PreloadCollectionDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.TileDelegateConfig
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalPreloadTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.details.ContentDetailsIndexFragment
import com.galvarix.megafon.tv.refactored.ui.main.BaseCatalogSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.sport.main.delegate.GenreFilterDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.main.sport.main.delegate.GenreFilterItem
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.StartSnapHelper
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.extensions.SelectedItem
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.decorators.LinearOffsetDecorator
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber
import kotlin.LazyThreadSafetyMode
import kotlin.collections.indexOfFirst

/**
 * Implements GenreFilterListener so that GenreFilterDelegateAdapter(this) can report chip taps to
 * onFilterItemClick.
 */
class SportMainFragment : BaseCatalogSectionFragment<FragmentSportMainBinding>(),
    GenreFilterDelegateAdapter.GenreFilterListener {

    companion object {
        fun newInstance() = SportMainFragment()

        @JvmField
        val meta = FragmentMeta("sport", R.string.menu_section_sport)

        /**
         * Writes under the same "genre" key that setupViewModel and the fragment-result listener
         * read. A null alias reads back as an empty string there, so the view model's current
         * selection decides which chip is selected.
         */
        @JvmStatic
        fun addGenre(bundle: Bundle, genreAlias: String?) {
            bundle.putString("genre", genreAlias)
        }
    }

    override val layoutId: Int = R.layout.fragment_sport_main

    override val fragmentMeta: FragmentMeta = meta

    override val funnel = SectionFunnel.Sport

    override val gAScreenName: GAHelper.ScreenName = GAHelper.ScreenName.Sport

    /**
     * The lazy is unsynchronized, so it assumes its first access happens on the main thread, such
     * as from setupViewModel or onResume.
     */
    val viewModel: SportMainViewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        getViewModel<SportMainViewModel>()
    }

    private val adapterGenres = BaseAdapter(
        GenreFilterDelegateAdapter(this)
    )
    private val adapterChannels = BaseAdapter(
        ChannelTileDelegateAdapter(this::onChannelTileClick)
    )
    /**
     * One delegate instance is shared by adapterHighlights and adapterContent. The last lambda
     * returns true unless the "all" genre is selected and the collection is neither id -1 nor
     * alias "highlight". For example, with "all" selected, a collection with id 5 and alias
     * "football" gives false, while id -1 gives true.
     */
    private val collectionDelegateEvents = CollectionContentDelegateAdapter(
        ::onCollectionAllClickEvents,
        ::onCollectionLoadMore,
        listOf(
            TileDelegateConfig.Event(::onEventClicked),
            TileDelegateConfig.Program(false, ::onTileClicked),
            TileDelegateConfig.Loading
        ),
        { !viewModel.isGenreAllSelected || it?.id == -1 || it?.alias == "highlight" })
    private val adapterHighlights = BaseAdapter(collectionDelegateEvents)
    /**
     * Each item id is simply its position, so position 3 gets id 3. Because setHasStableIds(false)
     * is set, RecyclerView does not use these ids to track items across data swaps.
     */
    private val adapterContent = object : BaseAdapter(collectionDelegateEvents) {
        init {
            setHasStableIds(false)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }
    /**
     * Serves general content rather than events. Its "all" clicks go to onCollectionAllClick
     * instead of onCollectionAllClickEvents, and it has no predicate.
     */
    private val collectionDelegate = CollectionContentDelegateAdapter(
        ::onCollectionAllClick,
        ::onCollectionLoadMore,
        listOf(
            TileDelegateConfig.Vod(::onTileClicked, ::onTileImageClicked),
            TileDelegateConfig.Package(::onTileClicked),
            TileDelegateConfig.Link(::onLinkClicked),
            TileDelegateConfig.Program(false, ::onTileClicked, ::onTileImageClicked),
            TileDelegateConfig.Channel(false, ::onTileClicked, ::onTileImageClicked),
            TileDelegateConfig.CollectionGroup(::onCollectionTileClicked),
            TileDelegateConfig.Episode(::onTileClicked, ::onTileImageClicked),
            TileDelegateConfig.Loading
        )
    )
    /**
     * Mixes three delegates: full content collections, preload placeholders built from vertical
     * preload tiles, and a loading row.
     */
    private val adapterCollections = object : BaseAdapter(
        sparseArrayOf(
            collectionDelegate,
            PreloadCollectionDelegateAdapter { listOf(VerticalPreloadTileDelegateAdapter()) },
            LoadingDelegateAdapter()
        )
    ) {
        init {
            setHasStableIds(false)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }

    /**
     * Walks the current chip list, sets isSelected on the tapped id and clears it everywhere else.
     * Only rows whose flag changes are notified. For example, with chips 1, 2, 3 and chip 1
     * selected, tapping 3 notifies indexes 0 and 2 only.
     */
    override fun onFilterItemClick(item: GenreFilterItem, position: Int) {
        binding.nestedScrollView.scrollTo(0, 0)
        adapterGenres.run {
            snapshot().forEachIndexed { index, element ->
                (element as? GenreFilterItem)?.apply {
                    if (id == item.id && isSelected.not()) {
                        isSelected = true
                        SelectedItem(this, index).also { notifyItemChanged(index) }
                    } else if (id != item.id && isSelected) {
                        isSelected = false
                        notifyItemChanged(index)
                    }
                }
            }
        }
        // Runs after the flags are updated. It sends analytics and then stores the new selection
        // in the view model.
        applyFilter(item, position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupViewModel()
    }

    override fun onResume() {
        super.onResume()
        // The listener is registered again on each resume and tied to viewLifecycleOwner. If the
        // alias is in the loaded genres, it is handled exactly like a tap. If genres are not
        // loaded yet, or the alias is unknown, it is parked in arguments for the next liveGenres
        // emission.
        parentFragmentManager.setFragmentResultListener("filter_args", viewLifecycleOwner) { _, bundle ->
            val genreAlias = bundle.getString("genre")
            if (genreAlias != null) {
                val consumed = viewModel.liveGenres.value?.let { genres ->
                    val index = genres.indexOfFirst { it.alias == genreAlias }
                    if (index >= 0) {
                        onFilterItemClick(genres[index], index)
                        true
                    } else {
                        false
                    }
                } ?: false
                // Если жанр не найден в текущем списке, сохраняем его в аргументах до загрузки жанров
                if (!consumed) {
                    requireArgumentsNonNull().putString("genre", genreAlias)
                }
            }
        }
        // The initialized flag stops the view model from being initialized again on every resume.
        if (!viewModel.initialized) {
            viewModel.initialize()
        }
    }

    override fun onPause() {
        // Drops any "filter_args" result still stored at pause time, so it is not delivered on the
        // next resume.
        parentFragmentManager.clearFragmentResult("filter_args")
        super.onPause()
    }

    override fun onDestroyView() {
        // The adapters are fragment fields that outlive the view. Nulling each RecyclerView's
        // adapter detaches them from the destroyed views. This must run before super.onDestroyView
        // while binding is still usable.
        binding.apply {
            recyclerGenres.adapter = null
            recyclerHighlights.adapter = null
            recyclerChannels.adapter = null
            recyclerContent.adapter = null
            recyclerCollections.adapter = null
        }
        super.onDestroyView()
    }

    fun setupLayout() {
        binding.recyclerGenres.apply {
            // Replaces the layout params with LinearLayout.LayoutParams, so on tablets the genre
            // strip wraps its content and is centered by its parent.
            if (AppUtils.isTablet()) {
                val param =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                param.gravity = Gravity.CENTER
                layoutParams = param
            }
            adapter = adapterGenres
            StartSnapHelper().attachToRecyclerView(this)
            // With nested scrolling off, the outer nestedScrollView handles vertical scrolling for
            // this list. recyclerContent below leaves the default in place.
            isNestedScrollingEnabled = false
        }
        binding.recyclerHighlights.apply {
            vertical()
            adapter = adapterHighlights
            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            )
            isNestedScrollingEnabled = false
        }
        binding.recyclerChannels.apply {
            if (AppUtils.isTablet()) {
                val param =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                param.gravity = Gravity.CENTER
                layoutParams = param
            }
            horizontal()
            adapter = adapterChannels
            addItemDecoration(LinearOffsetDecorator())
            StartSnapHelper().attachToRecyclerView(this)
            isNestedScrollingEnabled = false
        }
        binding.recyclerContent.apply {
            vertical()
            adapter = adapterContent
        }
        binding.recyclerCollections.apply {
            vertical()
            adapter = adapterCollections
            isNestedScrollingEnabled = false
        }
    }

    fun setupViewModel() {
        viewModel.apply {
            observeNotNull(liveGenres) {
                // Falls back to an empty string when no alias was passed. consumed becomes true
                // only if the freshly loaded genres contain that alias.
                val alias = arguments?.getString("genre").orEmpty()
                val consumed = it.any {
                    it.alias == alias
                }
                var selectedItem: SelectedItem<GenreFilterItem>? = null
                adapterGenres.run {
                    swapWithoutDiffUtils(it)
                    snapshot().forEachIndexed { index, element ->
                        element.apply {
                            (this as? GenreFilterItem)?.also {
                                // A found alias wins and selects by alias. Otherwise the chip
                                // whose id matches viewModel.selectedFilterItem is selected. For
                                // example, alias "hockey" present in the list selects hockey
                                // whatever the previous selection was, while an absent alias keeps
                                // the view model's chip.
                                val shouldBeSelected = if (alias.isNotEmpty() && consumed) it.alias == alias else it.id == (viewModel.selectedFilterItem?.id)
                                if (shouldBeSelected && !it.isSelected) {
                                    it.isSelected = true
                                    selectedItem = SelectedItem(it, index)
                                    notifyItemChanged(index)
                                } else if (it.isSelected && !shouldBeSelected) {
                                    it.isSelected = false
                                    notifyItemChanged(index)
                                }
                            }
                        }
                    }
                }
                // Only runs when a chip went from unselected to selected in this pass. Re-emitting
                // the same genres with the same selection sends no new analytics.
                selectedItem?.apply {
                    applyFilter(
                        item,
                        index
                    )
                }
                // Removed after every emission, matched or not, so an alias is applied at most
                // once.
                arguments?.remove("genre")
            }
            observeNotNull(liveEventsHighlights) {
                adapterHighlights.swapWithoutDiffUtils(it)
            }
            observeNotNull(liveChannels) {
                // Hides the channel strip when the list is empty.
                binding.recyclerChannels.visible(it.isNotEmpty())
                adapterChannels.swapWithoutDiffUtils(it)
            }
            observeNotNull(liveEventsCollections) {
                adapterContent.swapWithoutDiffUtils(it)
            }
            observeNotNull(liveContent) {
                binding.recyclerCollections.apply {
                    // Notifying a RecyclerView adapter while it computes a layout throws
                    // IllegalStateException, so in that case the swap is posted to run later. Both
                    // branches save the layout manager state before the swap and restore it
                    // afterwards to keep the scroll position.
                    if (!isComputingLayout) {
                        val layoutState = layoutManager?.onSaveInstanceState()
                        visible(it.isNotEmpty())
                        adapterCollections.swap(it)
                        if (layoutState != null) {
                            layoutManager?.onRestoreInstanceState(layoutState)
                        }
                    } else {
                        post {
                            val layoutState = layoutManager?.onSaveInstanceState()
                            visible(it.isNotEmpty())
                            adapterCollections.swap(it)
                            if (layoutState != null) {
                                layoutManager?.onRestoreInstanceState(layoutState)
                            }
                        }
                    }
                }
            }
            // A change in auth and a content update event both reload all sections through
            // loadData.
            observeNotNull(authEvent) {
                viewModel.loadData()
            }
            observeNotNull(liveUpdateContentEvent) {
                viewModel.loadData()
            }
        }
    }

    fun applyFilter(item: GenreFilterItem, position: Int) {
        // Scrolls the strip so the chosen chip is visible.
        binding.recyclerGenres.scrollToPosition(position)

        // selectedFilterItem is still the previous choice here, because the new item is stored
        // only at the end. The event therefore gets the new title and the old one.
        GAHelper.get().sendSportFilterSelected(item.title, viewModel.selectedFilterItem?.title)
        // The screen name becomes "<screen>| <title>", or just the screen name when the item has
        // no title.
        GAHelper.get().sendScreenViewEvent(
            gAScreenName.toString()
                .let { screen -> item.title?.let { "$screen| $it" } ?: screen }
        )
        viewModel.selectedFilterItem = item
    }

    /**
     * Selects the genre chip whose id equals the collection's id, deselecting any other. If no
     * chip matches, every selected chip is cleared and selectedFilterItem is left as is. Unlike
     * onFilterItemClick, this does not go through applyFilter, so no filter analytics are sent.
     */
    fun onCollectionAllClickEvents(item: BaseCollectionItem.ContentCollectionItem, position: Int) {
        var selectedItem: SelectedItem<GenreFilterItem>? = null
        adapterGenres.run {
            snapshot().forEachIndexed { index, element ->
                element.apply {
                    (this as? GenreFilterItem?)?.also {
                        if (it.id == item.id && !it.isSelected) {
                            it.isSelected = true
                            selectedItem = SelectedItem(it, index)
                            notifyItemChanged(index)
                        } else if (it.id != item.id && it.isSelected) {
                            it.isSelected = false
                            notifyItemChanged(index)
                        }
                    }
                }
            }
        }
        // Scrolls to the top and stores the selection only when a chip was newly selected.
        selectedItem?.apply {
            binding.nestedScrollView.scrollTo(0, 0)
            binding.recyclerGenres.scrollToPosition(index)
            viewModel.selectedFilterItem = this.item
        }
    }

    fun onCollectionLoadMore(item: BaseCollectionItem.ContentCollectionItem) {
        // Id -1 is loaded through loadLive. Every other collection pages through loadMore with its
        // own item.
        if (item.id == -1) {
            viewModel.loadLive()
        } else {
            viewModel.loadMore(item)
        }
    }

    fun onChannelTileClick(item: ChannelItem, position: Int) {
        GAHelper.get().sendSportChannelSelected(item.name, viewModel.selectedFilterItem?.title)
        // The context records the tile's position and the sport entry point. The same context goes
        // to the product-click event and the details screen.
        val clickContext = ActionContext(
            funnel = SectionFunnel.Sport,
            itemPos = ItemPosition(contentIdx = position),
            entryPoint = EntryPoint.SportSection
        )
        Timber.d("[AnalyticsV2] [sportChannelClick] clickContext: $clickContext")
        googleAnalytics.sendProductClick(
            item.name,
            with(ChannelItem) { item.toEcommerceProduct() },
            clickContext
        )
        val fragment = ContentDetailsIndexFragment.newInstance(
            item.id,
            ContentKind.Channel,
            clickContext
        )

        // When fragmentNavigator is null, the analytics are still sent but no details screen is
        // pushed.
        fragmentNavigator?.pushFragment(fragment)
    }

    fun onEventClicked(
        item: VerticalContentTileItem.VerticalEventTile,
        position: Int,
        collection: BaseCollectionItem.ContentCollectionItem?,
        collectionPosition: Int?
    ) {
        GAHelper.get().sendSportCollectionItemSelected(
            item.sportEvent.event.name,
            viewModel.selectedFilterItem?.title
        )
        val clickContext = ActionContext(
            funnel = SectionFunnel.Sport,
            itemPos = ItemPosition(contentIdx = position),
            entryPoint = EntryPoint.SportSection
        )
        Timber.d("[AnalyticsV2] [sportEventClick] clickContext: $clickContext")
        // The event name is used as the product name, with the alias as the fallback when the name
        // is null.
        googleAnalytics.sendProductClick(
            item.sportEvent.event.name ?: item.sportEvent.event.alias,
            item.sportEvent.toEcommerceProduct(),
            clickContext
        )
        // Details are opened by the event alias as ContentKind.Sport, through navigationController
        // rather than fragmentNavigator.
        navigationController.openContentDetails(
            item.sportEvent.event.alias,
            ContentKind.Sport,
            clickContext
        )
    }
}
