/*
 * Shows downloaded movies and series as horizontal collections inside a vertical list, where the
 * user can open or play them, or select some and remove them. Items flow from
 * OfflinePreviewViewModel's live section items into a BaseAdapter. When the parent is a
 * WatchingSectionFragment, its view model shares management mode, the has-selection flag and
 * remove clicks with this screen. Collection and vertical scroll positions are stored in the view
 * model when the view is destroyed and restored after the next items update.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch.loaded

import android.os.Bundle
import android.view.View

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentOfflineBinding
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState
import com.galvarix.megafon.tv.refactored.data.entity.offline.MovieWithAsset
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
import com.galvarix.megafon.tv.refactored.ui.main.loaded.OfflineMoviesListFragment
import com.galvarix.megafon.tv.refactored.ui.main.loaded.OfflineSeriesFragment
import com.galvarix.megafon.tv.refactored.ui.main.loaded.OfflineSeriesListFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.WatchingSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.WatchingViewModel
import com.galvarix.megafon.tv.utils.list.BaseAdapter

import org.koin.androidx.viewmodel.ext.android.getViewModel

class OfflinePreviewFragment : BaseIndexFragment<FragmentOfflineBinding>() {

    companion object {
        fun newInstance(): OfflinePreviewFragment = OfflinePreviewFragment()

        /**
         * The "offline_mode" flag is read lazily by offlineMode. It shows the app bar and disables
         * the bottom bar.
         */
        fun offlineModeInstance(): OfflinePreviewFragment = newInstance().apply {
            arguments = bundleOf(
                "offline_mode" to true
            )
        }

        @JvmField
        val meta = FragmentMeta("offline", R.string.menu_section_offline)
    }

    override val layoutId = R.layout.fragment_offline
    override val fragmentMeta = meta

    override val isBottomBarEnabled: Boolean
        get() = !offlineMode

    /**
     * True when not in offline mode, so the app bar is shown only in offline mode.
     */
    val isHideToolbar: Boolean
        get() = !offlineMode

    /**
     * Missing arguments or a non-Boolean value give false.
     */
    val offlineMode: Boolean by lazy {
        arguments?.get("offline_mode") as? Boolean ?: false
    }
    /**
     * No synchronization is used; the first access resolves the view model through Koin.
     */
    val viewModel: OfflinePreviewViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }
    /**
     * Null when the parent is not a WatchingSectionFragment; every use goes through a safe call,
     * so the screen also works on its own.
     */
    val watchingViewModel: WatchingViewModel? by lazy {
        (parentFragment as? WatchingSectionFragment)?.getViewModel()
    }

    /**
     * Built-in scroll restore is off because horizontal positions are restored by
     * scrollToSavedScrolls through onBind.
     */
    private val collectionDelegate = CollectionContentDelegateAdapter(
        onAllClick = ::onCollectionAllClick,
        delegatesConfig = listOf(
            TileDelegateConfig.OfflineTile(::onContentTileClicked),
            TileDelegateConfig.Loading),
        onSelect = ::onSelectCollection,
        restoreScrollPosition = false,
        onBind = ::scrollToSavedScrolls)

    private val adapter = object : BaseAdapter(
        sparseArrayOf(
            collectionDelegate,
            PreloadCollectionDelegateAdapter {
                listOf(VerticalPreloadTileDelegateAdapter())
            }
        )
    ) {
        init {
            setHasStableIds(true)
        }

        // Item ids equal positions, so an id follows the slot, not the content, across list swaps.
        override fun getItemId(position: Int): Long = position.toLong()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
        setupViewModel()
    }

    override fun onDestroyView() {
        // Management mode is left and collection scrolls are saved before the adapter is detached;
        // the vertical scroll is read while the binding is still in use, before super runs.
        updateManagement(false)
        viewModel.saveScrollPositions()
        binding.contentList.adapter = null
        saveScrollPosition()

        super.onDestroyView()
    }

    fun initUI() {
        // setup toolbar
        binding.appBarLayout.visible(!isHideToolbar)
        updateToolbar()

        // setup content list
        binding.contentList.run {
            adapter = this@OfflinePreviewFragment.adapter
            vertical()
            // No animator is set, since every update replaces the whole list without diffing.
            itemAnimator = null
            isNestedScrollingEnabled = false
        }

        // setup menu
        binding.menuEdit.setOnClickListener { updateManagement(true) }
        binding.menuRemove.setOnClickListener { showRemoveConfirmation() }
        // The navigation icon exists only in management mode, so this click only exits that mode.
        binding.toolbar.setNavigationOnClickListener {
            if (viewModel.isManagementMode) {
                updateManagement(false)
            }
        }
    }

    fun setupViewModel() {
        viewModel.liveSectionItems.observeNotNull(this) { items ->
            binding.contentList.post {
                binding.contentList.gone(items.isEmpty())
                binding.emptyView.visible(items.isEmpty())
                adapter.swapWithoutDiffUtils(items)
                viewModel.scrollPos?.let(::restoreScrollPosition)
            }
            // Tells the parent whether the Downloads section has items.
            watchingViewModel?.itemsUpdated(
                sectionItem = WatchingViewModel.WatchingSectionItem.Downloads,
                hasItems = items.isNotEmpty()
            )
        }
        // Every selection change updates the parent's has-selection flag and the toolbar title and
        // count.
        viewModel.liveSelectedIds.observeNotNull(this) {
            watchingViewModel?.liveHasSelectedItems?.value = it.isNotEmpty()
            updateToolbar()
        }
        // A finished removal turns management mode off in both the parent and this screen's view
        // model.
        viewModel.liveRemoveItemsEvent.observeNotNull(this) {
            watchingViewModel?.liveManagementMode?.value = false
            viewModel.updateManagement(false)
        }

        // The parent's management toggle drives this view model, and its remove click opens the
        // dialog only for the Downloads section.
        watchingViewModel?.let { vm ->
            vm.liveManagementMode.observeNotNull(this) { management ->
                viewModel.updateManagement(management)
            }
            vm.liveOnClickRemove.observeNotNull(this) { item ->
                if (item == WatchingViewModel.WatchingSectionItem.Downloads) {
                    showRemoveConfirmation()
                }
            }
        }
    }

    fun showRemoveConfirmation() {
        // Nothing happens when the selection is null or empty. Confirming calls removeSelected,
        // and the result comes back through liveRemoveItemsEvent.
        viewModel.liveSelectedIds.value?.let { ids ->
            if (ids.isEmpty()) return

            val message = getString(R.string.offline_delete_confirmation_default)
            val confirmDialog = SimpleAlertDialog.newInstance(
                message = message,
                positiveButton = SimpleAlertDialog.Button.Positive(title = R.string.dialog_remove) { viewModel.removeSelected() },
                negativeButton = SimpleAlertDialog.Button.Negative(R.string.dialog_cancel)
            )

            dialogManager.showDialog(confirmDialog, "Warning")
        }
    }

    fun onSeriesClick(item: VerticalContentTileItem.VerticalOfflineTile) {
        val fragment = OfflineSeriesFragment.newInstance(item.id, item.title, offlineMode)
        fragmentNavigator?.pushFragment(fragment)
    }

    fun onMovieClick(movie: MovieWithAsset) {
        // Expired assets ignore taps.
        if (movie.asset.isExpired)
            return

        // Finished downloads start playback; any other state is passed to the view model.
        when (movie.asset.downloadState) {
            DownloadState.FINISHED -> {
                navigationController.startOfflineMoviePlayback(movie)
            }
            else -> {
                viewModel.onOfflineAssetClicked(movie.asset)
            }
        }
    }

    fun onCollectionAllClick(collection: BaseCollectionItem.ContentCollectionItem, position: Int) {
        // The kind of the first tile decides which full list opens. An empty collection or any
        // kind other than series or film pushes nothing.
        val contentKind = (collection.items().firstOrNull() as VerticalContentTileItem.VerticalOfflineTile?)?.kind
        val fragment: BaseIndexFragment<*>? = when (contentKind) {
            ContentKind.Series -> OfflineSeriesListFragment.newInstance(offlineMode = offlineMode)
            ContentKind.Film -> OfflineMoviesListFragment.newInstance(offlineMode = offlineMode)
            else -> null
        }

        fragment?.let { fragmentNavigator?.pushFragment(it) }
    }

    fun onSelectCollection(collection: BaseCollectionItem.ContentCollectionItem) {
        viewModel.updateSelections(collection)
    }

    fun onContentTileClicked(item: VerticalContentTileItem.VerticalOfflineTile, position: Int) {
        // In management mode a tap only toggles the tile's selection. Otherwise the tap is handled
        // after the offline permission check.
        if (viewModel.isManagementMode) {
            viewModel.updateSelections(item)
        } else {
            activity?.checkOfflinePermissions {
                // The label is "section title / plural kind - tile title", and the value is
                // 1-based, so position 0 sends 1.
                GAHelper.get()
                    .buildAppEventHit(GAHelper.Action.TapCollectionTile)
                    .setLabel("%s / %s - %s".format(
                        meta.title,
                        item.kind.toStringPlural(true),
                        item.title))
                    .setValue(position + 1L)
                    .setContentId(item.id)
                    .setContentKind(item.kind)
                    .send()

                when (item.kind) {
                    ContentKind.Series -> onSeriesClick(item)
                    // A film tile without movieWithAsset does nothing.
                    ContentKind.Film -> item.movieWithAsset?.let { onMovieClick(it) }
                    else -> {}
                }
            }
        }
    }

    fun updateManagement(isManagementMode: Boolean) {
        viewModel.updateManagement(isManagementMode)
        updateToolbar()
    }

    fun updateToolbar() {
        if (viewModel.isManagementMode) {
            binding.menuRemove.visible(true)
            binding.menuEdit.visible(false)
            binding.toolbar.setNavigationIcon(R.drawable.ico_close_black)
            binding.toolbar.setNavigationContentDescription(R.string.btn_caption_close)
            // The count is selected ids minus collection ids converted to strings, so selecting a
            // whole collection counts only its tiles. For example, selected {"0","12","15"} with
            // collection id 0 present shows 2.
            binding.toolbar.title = if (viewModel.liveSelectedIds.value.isNullOrEmpty())
                resources.getString(R.string.toolbar_title_choose_content)
            else
                resources.getString(R.string.toolbar_title_selected, (viewModel.liveSelectedIds.value!! - viewModel.liveSectionItems.value.orEmpty().map { (it as BaseCollectionItem.ContentCollectionItem).id.toString() }).size)
        } else {
            binding.menuRemove.visible(false)
            binding.menuEdit.visible(true)
            binding.toolbar.navigationIcon = null
            binding.toolbar.title = resources.getString(R.string.offline_title)
        }
        updateMenu()
    }

    fun updateMenu() {
        if (viewModel.isManagementMode) {
            // The remove button is dimmed to 0.3 alpha when nothing is selected. It is adjusted
            // only in management mode, because it is hidden otherwise.
            binding.menuRemove.alpha = if (viewModel.liveSelectedIds.value.isNullOrEmpty()) 0.3f else 1f
        }
    }

    // Restores the saved horizontal scroll of the movies or series collection once it is bound
    fun scrollToSavedScrolls(
        item: BaseCollectionItem.ContentCollectionItem,
        vh: CollectionContentDelegateAdapter.CollectionViewHolder
    ) {
        // Collection ids are compared with ContentKind ordinals. Each saved position is cleared
        // after use, so later rebinds don't jump back.
        when (item.id) {
            ContentKind.Film.ordinal -> viewModel.scrollPositionMovies?.let { x ->
                vh.scrollCollectionToPosition(x)
                viewModel.scrollPositionMovies = null
            }
            ContentKind.Series.ordinal -> viewModel.scrollPositionSeries?.let { x ->
                vh.scrollCollectionToPosition(x)
                viewModel.scrollPositionSeries = null
            }
        }
    }

    fun saveScrollPosition() {
        // Stores the vertical scroll of the nested scroll view. The next items update restores it
        // once and then clears it.
        viewModel.scrollPos = binding.nestedScrollView.scrollY
    }

    fun restoreScrollPosition(position: Int) {
        binding.nestedScrollView.scrollTo(0, position)
        viewModel.scrollPos = null
    }

}
