/*
 * Shows the favorites preview section inside a parent watching screen. It is a list of content
 * collections fed by FavoritePreviewViewModel, and it shares management mode, selection and
 * removal signals with the parent's WatchingViewModel. After the view is created, the adapter is
 * bound and the observers are subscribed. Section items replace the whole list, and preload items
 * fill it only while no section items exist. Tile taps either change the selection in management
 * mode or send analytics and open content details. The scroll position is stored in the view model
 * when the view is destroyed and applied once on the next item delivery.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch.favorite

import android.os.Bundle
import android.view.View
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.analytics.EntryPoint
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.analytics.ItemPosition
import com.galvarix.megafon.tv.analytics.SectionFunnel
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentFavoriteBinding
import com.galvarix.megafon.tv.extensions.displayShimmer
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.vertical
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.CollectionContentDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.PreloadCollectionDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.TileDelegateConfig
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalPreloadTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.base.BaseIndexFragment
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog
import com.galvarix.megafon.tv.refactored.ui.main.watch.WatchingViewModel
import com.galvarix.megafon.tv.refactored.ui.main.watch.favorite.detailed.FavoriteDetailedTypeFragment
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FavoritePreviewFragment : BaseIndexFragment<FragmentFavoriteBinding>() {
    override val layoutId = R.layout.fragment_favorite
    override val fragmentMeta = meta

    /**
     * Koin builds the view model with "i_watch" as its parameter.
     */
    val viewModel: FavoritePreviewViewModel by viewModel { parametersOf("i_watch") }
    /**
     * Lazy, so the parent fragment is looked up on first use rather than at construction;
     * resolving it on the parent lets sibling sections share one instance.
     */
    val watchingViewModel by lazy {
        requireParentFragment().getViewModel<WatchingViewModel>()
    }
    val googleAnalytics: GoogleAnalyticsCore by inject()

    /**
     * Vod and Channel tiles share one click handler, and the Loading config covers placeholder
     * tiles shown during load-more.
     */
    private val collectionDelegate = CollectionContentDelegateAdapter(
        onAllClick = ::onCollectionAllClick,
        onLoadMore = ::onCollectionLoadMore,
        delegatesConfig = listOf(
            TileDelegateConfig.Vod(onTileClick = ::onContentTileClicked),
            TileDelegateConfig.Channel(true, onTileClick = ::onContentTileClicked),
            TileDelegateConfig.Loading
        ),
        onSelect = ::onSelectCollection
    )

    /**
     * Ids are plain positions and stable ids are off, so items are not matched by id across swaps.
     */
    private val adapter = object : BaseAdapter(sparseArrayOf(collectionDelegate,
        PreloadCollectionDelegateAdapter(delegates = { listOf(VerticalPreloadTileDelegateAdapter()) }))) {
        init { setHasStableIds(false) }
        override fun getItemId(position: Int): Long = position.toLong()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        setupViewModel()
    }

    /**
     * The saved scrollY lives in the view model, which outlives this view, so it survives
     * recreation.
     */
    override fun onDestroyView() {
        viewModel.updateManagement(false)
        binding.contentList.adapter = null
        saveScrollPosition()
        super.onDestroyView()
    }

    /**
     * Reloads each time a fragment transaction shows this fragment again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.loadContent()
        }
    }


    fun initUI() {
        with(binding.contentList) {
            adapter = this@FavoritePreviewFragment.adapter
            vertical()
            itemAnimator = null
            // Nested scrolling is off, so the outer nestedScrollView does the scrolling; that is
            // why scroll is saved from it, not from the list.
            isNestedScrollingEnabled = false
        }
    }

    fun setupViewModel() {
        // A local copy is captured by the posted lambda below.
        val binding = binding
        with(viewModel) {
            observeNotNull(liveSectionItems) { items ->
                binding.contentList.post {
                    binding.contentList.visible(items.isNotEmpty())
                    binding.emptyView.visible(items.isEmpty())
                    adapter.swapWithoutDiffUtils(items)
                    // restoreScrollPosition nulls scrollPos, so a saved value such as 480 is
                    // applied only on the first delivery after recreation; later updates leave the
                    // scroll alone.
                    scrollPos?.let {
                        restoreScrollPosition(it)
                    }
                }
                // The parent learns at once whether Favorites has content; this call is not
                // posted.
                watchingViewModel.itemsUpdated(WatchingViewModel.WatchingSectionItem.Favorites, items.isNotEmpty())
            }
            observeNotNull(liveShimmerProgress) { show ->
                this@FavoritePreviewFragment.binding.shimmerLayout.displayShimmer(show)
            }
            observeNotNull(livePreloadItems) { items ->
                if (liveSectionItems.value.isNullOrEmpty()) {
                    adapter.swap(items)
                }
            }
            observeNotNull(liveSelectedIds) { ids ->
                watchingViewModel.liveHasSelectedItems.value = ids.isNotEmpty()
            }
            observeNotNull(liveRemoveItemsEvent) {
                // Switching the parent's mode off also reaches viewModel.updateManagement(false)
                // through the liveManagementMode observer below.
                watchingViewModel.liveManagementMode.value = false
            }
        }
        with(watchingViewModel) {
            observeNotNull(liveUpdateFavorite) {
                // Reloads while keeping the current management mode.
                viewModel.loadContent(viewModel.isManagementMode)
            }
            observeNotNull(liveManagementMode) { enable ->
                viewModel.updateManagement(enable)
            }
            observeNotNull(liveOnClickRemove) { section ->
                if (section == WatchingViewModel.WatchingSectionItem.Favorites) {
                    showRemoveConfirmation()
                }
            }
        }
        observeNotNull(viewModel.liveUpdateContentEvent) {
            viewModel.loadContent()
        }
    }

    fun onContentTileClicked(
        item: VerticalContentTileItem,
        position: Int,
        collection: BaseCollectionItem.ContentCollectionItem?,
        collectionPosition: Int?
    ) {
        // In management mode a tap updates the selection instead of navigating.
        if (viewModel.isManagementMode) viewModel.updateSelections(item)
        else {
            val contentKind = item.data.content.kind
            GAHelper.get().buildAppEventHit(GAHelper.Action.TapCollectionTile)
                .setLabel("%s / %s - %s".format(meta.title, contentKind.toStringPlural(true), item.data.content.name))
                .setValue(position + 1L)
                .setContent(item.data.content)
                .send()

            // The same ActionContext goes to both the product-click analytics and navigation.
            val actionContext = ActionContext(
                SectionFunnel.FavoritesPreview(contentKind),
                ItemPosition(contentIdx = position),
                EntryPoint.MyFavorites
            )
            googleAnalytics.sendProductClick(item.data.content.name, EcommerceProduct.from(item.data), actionContext)
            navigationController.openContentDetails(item.id, contentKind, actionContext)
        }
    }

    fun onCollectionAllClick(collection: BaseCollectionItem.ContentCollectionItem, position: Int) {
        watchingViewModel.setManagementMode(false)
        // The kind is read from the first item, so an empty collection does nothing; items must be
        // ContentViewModel, or the cast throws.
        collection.data.items.firstOrNull()?.let {
            fragmentNavigator?.pushFragment(FavoriteDetailedTypeFragment.newInstance((it as ContentViewModel<*>).content.kind))
        }
    }

    fun onCollectionLoadMore(collection: BaseCollectionItem.ContentCollectionItem) {
        viewModel.loadMore(collection)
    }

    fun onSelectCollection(collection: BaseCollectionItem.ContentCollectionItem) {
        viewModel.updateSelections(collection)
    }

    fun showRemoveConfirmation() {
        SimpleAlertDialog.newInstance(
            title = getString(R.string.delete_from_favorites),
            message = getString(R.string.favorites_delete_confirmation_default),
            positiveButton = SimpleAlertDialog.Button.Positive(title = R.string.dialog_remove) {
                // Removal runs only on the positive button, and its completion arrives through
                // liveRemoveItemsEvent.
                viewModel.removeSelectedItems()
            },
            negativeButton = SimpleAlertDialog.Button.Negative(title = R.string.dialog_cancel)
        ).also { dialogManager.showDialog(it, "Warning") }
    }

    fun saveScrollPosition() {
        viewModel.scrollPos = binding.nestedScrollView.scrollY
    }

    fun restoreScrollPosition(scrollY: Int) {
        binding.nestedScrollView.scrollTo(0, scrollY)
        // Cleared so the same position is not applied again on later item updates.
        viewModel.scrollPos = null
    }

    companion object {
        /**
         * Static, so the click labels and fragmentMeta both read the same title.
         */
        @JvmField val meta = FragmentMeta("favorite", R.string.menu_section_favorites)
        fun newInstance(): FavoritePreviewFragment = FavoritePreviewFragment()
    }
}
