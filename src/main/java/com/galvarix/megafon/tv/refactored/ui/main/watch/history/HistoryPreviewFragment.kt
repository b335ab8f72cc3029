/*
 * Shows a preview of watch history as collections in a vertical list, connecting a
 * HistoryPreviewViewModel to the list and to a WatchingViewModel scoped to the parent fragment.
 * Placeholder collections are shown until real section items arrive. The real items then replace
 * them, the empty view is toggled and any saved scroll offset is restored. Management mode comes
 * from the parent into this view model, and tile taps either toggle selection or send an analytics
 * event and open the content. Content reloads on resume, when the fragment is shown again and when
 * the parent signals history or favorite updates.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch.history

import android.os.Bundle
import android.view.View

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.analytics.SectionFunnel
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentSectionHistoryContentBinding
import com.galvarix.megafon.tv.extensions.displayShimmer
import com.galvarix.megafon.tv.model.entity.content.Episode
import com.galvarix.megafon.tv.model.entity.content.Series
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.gone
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
import com.galvarix.megafon.tv.refactored.ui.main.watch.history.detailed.HistoryDetailedFragment
import com.galvarix.megafon.tv.utils.list.BaseAdapter

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class HistoryPreviewFragment : BaseIndexFragment<FragmentSectionHistoryContentBinding>() {

    /**
     * Koin builds the view model with the string "history" as its parameter.
     */
    val viewModel: HistoryPreviewViewModel by viewModel {
        parametersOf("history")
    }
    val googleAnalytics: GoogleAnalyticsCore by inject()
    /**
     * Lazy because the parent fragment only exists once this fragment is attached. The instance is
     * scoped to the parent, so the same object is returned to anything else asking the parent for
     * this type.
     */
    val watchingViewModel: WatchingViewModel by lazy {
        requireParentFragment().getViewModel<WatchingViewModel>()
    }

    override val layoutId = R.layout.fragment_section_history_content
    override val fragmentMeta = meta

    /**
     * Every tile kind sends taps to onContentTileClicked. The header's all action goes to
     * onCollectionAllClick, and selecting a whole collection goes to onSelectCollection.
     */
    private val collectionDelegate = CollectionContentDelegateAdapter(
        onAllClick = ::onCollectionAllClick,
        delegatesConfig = listOf(
            TileDelegateConfig.Vod(::onContentTileClicked),
            TileDelegateConfig.Episode(::onContentTileClicked),
            TileDelegateConfig.Channel(false, ::onContentTileClicked),
            TileDelegateConfig.Program(false, ::onContentTileClicked),
            TileDelegateConfig.Loading
        ),
        onSelect = ::onSelectCollection
    )

    /**
     * Two delegates serve the list: loaded collections and placeholder collections built from
     * vertical preload tiles.
     */
    private val adapter = object : BaseAdapter(
        sparseArrayOf(
            collectionDelegate,
            PreloadCollectionDelegateAdapter {
                listOf(VerticalPreloadTileDelegateAdapter())
            }
        )
    ) {
        init {
            setHasStableIds(false)
        }

        // Item ids simply follow positions. Stable ids are turned off, so RecyclerView does not
        // rely on them to match items across updates.
        override fun getItemId(position: Int): Long = position.toLong()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        setupViewModel()
    }

    override fun onResume() {
        super.onResume()
        // The current management mode is passed back in, so a reload on resume keeps selection
        // mode as it was.
        viewModel.loadContent(showShimmer = true, isManagementMode = viewModel.isManagementMode)
    }

    override fun onDestroyView() {
        // Detaching the adapter releases its view holders from the RecyclerView being destroyed.
        // The scroll offset goes into the view model so it outlives this view.
        binding.contentList.adapter = null
        saveScrollPosition()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A fragment toggled by hide and show gets no onResume, so it refreshes here instead and
        // skips the shimmer.
        if (!hidden) viewModel.loadContent(showShimmer = false)
    }

    fun setupUI() = with(binding) {
        contentList.adapter = adapter
        contentList.vertical()
        // With no item animator, swaps apply instantly. Nested scrolling is off because the outer
        // nestedScrollView does the scrolling.
        contentList.itemAnimator = null
        contentList.isNestedScrollingEnabled = false
    }

    fun setupViewModel() {
        observeNotNull(viewModel.liveShimmerProgress) {
            binding.shimmerLayout.displayShimmer(it)
        }

        // Placeholders are applied only while there are no real items, so a late preload emission
        // can't overwrite loaded content.
        observeNotNull(viewModel.livePreloadItems) { preloadItems ->
            if (viewModel.liveSectionItems.value.isNullOrEmpty()) {
                adapter.swap(preloadItems)
            }
        }

        observeNotNull(viewModel.liveSectionItems) { items ->
            binding.run {
                // Posting defers the swap and the scroll restore to the view's message queue, so
                // scrolling happens after the new items are in. restoreScrollPosition clears
                // scrollPos, so the restore happens only once.
                contentList.post {
                    contentList.gone(items.isEmpty())
                    emptyView.visible(items.isEmpty())

                    adapter.swapWithoutDiffUtils(items)

                    viewModel.scrollPos?.let(::restoreScrollPosition)
                }
            }
            // This runs outside the posted block, so the parent learns whether history has items
            // right away.
            watchingViewModel.itemsUpdated(WatchingViewModel.WatchingSectionItem.History, items.isNotEmpty())
        }

        observeNotNull(viewModel.liveSelectedIds) {
            watchingViewModel.liveHasSelectedItems.value = it.isNotEmpty()
        }

        observeNotNull(viewModel.liveRemoveItemsEvent) {
            // After a removal the parent leaves management mode. The observer on
            // liveManagementMode then passes false back into this view model.
            watchingViewModel.liveManagementMode.value = false
        }

        observeNotNull(watchingViewModel.liveManagementMode) {
            viewModel.updateManagement(it)
        }

        observeNotNull(watchingViewModel.liveUpdateHistory) {
            // History and favorite update signals both reload this preview without a shimmer.
            viewModel.loadContent(showShimmer = false)
        }

        observeNotNull(watchingViewModel.liveUpdateFavorite) {
            viewModel.loadContent(showShimmer = false)
        }

        observeNotNull(watchingViewModel.liveOnClickRemove) {
            // The parent's remove click is shared among sections, and only the History one is
            // handled here.
            if (it == WatchingViewModel.WatchingSectionItem.History) {
                showRemoveConfirmation()
            }
        }
        observeNotNull(viewModel.liveUpdateContentEvent) {
            viewModel.loadContent()
        }
    }

    fun showRemoveConfirmation() {
        val selectedIds = viewModel.liveSelectedIds.value
        // With no selected ids, no dialog is shown.
        if (!selectedIds.isNullOrEmpty()) {
            // Only the positive button calls removeHistory; the negative button just closes the
            // dialog.
            val dialog = SimpleAlertDialog.newInstance(
                title = getString(R.string.history_remove_confirmation_title_dialog),
                message = getString(R.string.history_remove_confirmation_message_dialog),
                SimpleAlertDialog.Button.Positive(R.string.dialog_remove) { viewModel.removeHistory() },
                SimpleAlertDialog.Button.Negative(R.string.dialog_cancel)
            )
            dialogManager.showDialog(dialog, "Warning")
        }
    }

    fun onCollectionAllClick(collection: BaseCollectionItem.ContentCollectionItem, collectionPosition: Int) {
        // Management mode is switched off before navigating. The detailed screen gets the
        // collection id as a string and this fragment's tag.
        watchingViewModel.setManagementMode(false)
        fragmentNavigator?.pushFragment(HistoryDetailedFragment.newInstance(collection.id.toString(), fragmentMeta.tag))
    }

    fun onSelectCollection(collection: BaseCollectionItem.ContentCollectionItem) {
        viewModel.updateSelections(collection)
    }

    fun onContentTileClicked(
        clickedTileItem: VerticalContentTileItem,
        position: Int,
        collection: BaseCollectionItem.ContentCollectionItem?,
        collectionPosition: Int?
    ) {
        // In management mode a tap only toggles the tile's selection, with no analytics event and
        // no navigation.
        if (viewModel.isManagementMode) {
            viewModel.updateSelections(clickedTileItem)
        } else {
            // Post GA event
            val actionContext = sendTapTileEvent(clickedTileItem)
            openContentDetails(clickedTileItem, actionContext)
        }
    }

    fun openContentDetails(clickedTileItem: VerticalContentTileItem, actionContext: ActionContext) {
        // For episode tiles, series and episode come from their own fields or else from content
        // cast to that type. For example, if series is null and content is a Series, that content
        // is used; if episode is null and content is not an Episode, the series opens with a null
        // episode. When series or season is still null, nothing opens.
        if (clickedTileItem is VerticalContentTileItem.VerticalEpisodeTile) {
            val season = clickedTileItem.data.season
            val series = clickedTileItem.data.series ?: clickedTileItem.data.content as? Series
            val episode = clickedTileItem.data.episode ?: clickedTileItem.data.content as? Episode
            if (series != null && season != null) {
                navigationController.openSeries(series, season, episode, actionContext)
            }
        } else {
            // Other tiles open by id and content kind.
            navigationController.openContentDetails(
                clickedTileItem.id,
                clickedTileItem.data.content.kind,
                actionContext
            )
        }
    }

    fun sendTapTileEvent(clickedTileItem: VerticalContentTileItem): ActionContext {
        // The analytics source carries the content kind. The same ActionContext is returned so the
        // click event and the navigation share it.
        val source = SectionFunnel.HistoryPreview(clickedTileItem.data.content.kind)
        val actionContext = ActionContext(source)
        googleAnalytics.sendProductClick(
            clickedTileItem.data.content.name,
            EcommerceProduct.from(clickedTileItem.data), actionContext
        )
        return actionContext
    }

    fun saveScrollPosition() {
        // The offset is read from the outer scroll view, not from the RecyclerView, since the
        // outer view does the scrolling.
        viewModel.scrollPos = binding.nestedScrollView.scrollY
    }

    fun restoreScrollPosition(position: Int) {
        binding.nestedScrollView.scrollTo(0, position)
        // Clearing scrollPos stops later item updates from jumping back to the saved offset.
        viewModel.scrollPos = null
    }

    companion object {
        /**
         * Its tag is also passed to HistoryDetailedFragment when a collection's all action is
         * tapped.
         */
        @JvmField
        val meta = FragmentMeta(
            tag = "history",
            titleRes = R.string.menu_section_history
        )

        private const val KEY_EDIT_MODE = "edit_mode"

        @JvmStatic
        fun newInstance(editMode: Boolean = false) = HistoryPreviewFragment().apply {
            arguments = bundleOf(
                KEY_EDIT_MODE to editMode
            )
        }
    }
}
