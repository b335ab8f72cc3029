/*
 * Shows the downloaded episodes of one series as a vertical list and lets the user select and
 * delete them. The argument bundle built by newInstance feeds the lazy seriesId, seriesName and
 * offlineMode properties, and seriesId is passed to the view model. The view model drives the
 * screen through observed events: content swaps, full list refreshes, toolbar redraws and playback
 * starts. The fragment sends user actions back to it: tile taps, selection toggles, selection-mode
 * changes and deletions. The toolbar is drawn from the view model's SelectModeStatus by
 * updateToolbar.
 */
package com.galvarix.megafon.tv.refactored.ui.main.loaded

import android.os.Bundle
import android.view.View
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentOfflineContentListBinding
import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineSeries
import com.galvarix.megafon.tv.refactored.extension.bundleOf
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
import com.galvarix.megafon.tv.refactored.ui.main.IndexNavigator
import com.galvarix.megafon.tv.refactored.ui.main.watch.loaded.checkOfflinePermissions
import com.galvarix.megafon.tv.utils.OfflineSelectionProvider.SelectModeStatus
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class OfflineSeriesFragment : BaseIndexFragment<FragmentOfflineContentListBinding>() {
    companion object {
        @JvmField
        val meta = FragmentMeta("offline_series_episodes", R.string.menu_section_offline_series)

        /**
         * Reads only the series id and name from the entity and uses the string overload.
         */
        fun newInstance(series: OfflineSeries, offlineMode: Boolean): OfflineSeriesFragment {
            return newInstance(series.id, series.name, offlineMode)
        }

        /**
         * These keys must match the ones the lazy properties below read back.
         */
        fun newInstance(seriesId: String, seriesName: String, offlineMode: Boolean): OfflineSeriesFragment {
            return OfflineSeriesFragment().apply {
                arguments = bundleOf(
                    "series_id" to seriesId,
                    "series_name" to seriesName,
                    "offline_mode" to offlineMode
                )
            }
        }
    }

    override val layoutId: Int = R.layout.fragment_offline_content_list

    override val fragmentMeta: FragmentMeta = meta

    /**
     * In offline mode the bottom bar is hidden and the guest check in setupViewModel is skipped.
     */
    override val isBottomBarEnabled: Boolean get() = !offlineMode

    /**
     * Created on first access, which is in setupLayout, with seriesId as the Koin parameter. The
     * lazy has no locking, so it must first be touched from a single thread.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<OfflineSeriesViewModel> { parametersOf(seriesId) }
    }

    /**
     * Needs the fragment to have come from newInstance: missing arguments make the !! throw, and a
     * non-String value makes the cast throw.
     */
    val seriesId: String by lazy { arguments!!.get("series_id") as String }
    private val seriesName: String by lazy { arguments!!.get("series_name") as String }
    /**
     * Unlike the two properties above, a missing bundle, a missing key or a non-Boolean value all
     * fall back to false.
     */
    private val offlineMode: Boolean by lazy { arguments?.get("offline_mode") as? Boolean ?: false }

    /**
     * Tile clicks and collection selections go to onContentTileClicked and onSelectCollection
     * below.
     */
    private val collectionDelegate = CollectionContentDelegateAdapter(
        delegatesConfig = listOf(
            TileDelegateConfig.OfflineTile(
                onTileClick = ::onContentTileClicked
            ),
            TileDelegateConfig.Loading
        ),
        onSelect = ::onSelectCollection
    )

    /**
     * Held as a fragment field, so it outlives each view. It serves both real collections and
     * preload placeholder tiles.
     */
    val contentAdapter = object : BaseAdapter(
        sparseArrayOf(
            collectionDelegate,
            PreloadCollectionDelegateAdapter { listOf(VerticalPreloadTileDelegateAdapter()) }
        )
    ) {
        init {
            setHasStableIds(true)
        }

        // the item position doubles as its stable id
        override fun getItemId(position: Int): Long = position.toLong()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupViewModel()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here and the destroyed RecyclerView no
        // longer stays referenced.
        binding.listContent.adapter = null
        super.onDestroyView()
    }

    private fun setupLayout() {
        with(binding) {
            // While selection mode is on, the back arrow only drops back to CAN_BE_ENABLED. A
            // further press, with selection off, goes back.
            toolbar.setNavigationOnClickListener {
                if (viewModel.isSelectionModeEnabled()) {
                    viewModel.selectionModeStatus = SelectModeStatus.CAN_BE_ENABLED
                } else {
                    activity?.onBackPressed()
                }
            }
            // Draws the starting toolbar state before any toolbarUpdateEvent has arrived.
            updateToolbar(viewModel.selectionModeStatus)

            menuEdit.setOnClickListener { viewModel.selectionModeStatus = SelectModeStatus.ENABLED }
            menuRemove.setOnClickListener { onRemoveItemsClick() }

            listContent.adapter = contentAdapter
            listContent.vertical()
            listContent.itemAnimator = null
        }
    }


    private fun setupViewModel() {
        with(viewModel) {
            // An empty list hides the RecyclerView and shows the empty view instead. The items are
            // replaced without diffing.
            observeNotNull(liveContent) {
                binding.listContent.visible(it.isNotEmpty())
                binding.emptyView.visible(it.isEmpty())
                contentAdapter.swapWithoutDiffUtils(it)
            }
            // Rebinds every item, because no changed positions are given.
            observeNotNull(listUpdateEvent) {
                contentAdapter.notifyDataSetChanged()
            }
            observeNotNull(toolbarUpdateEvent) {
                updateToolbar(selectionModeStatus)
            }
            observeNotNull(startPlaybackEvent) {
                navigationController.startOfflineEpisodePlayback(it.first, it.second)
            }
            // Runs only online: when the user is a guest, the stack is cleared back to the watch
            // tab.
            if (!offlineMode) observeNotNull(liveIsGuest) {
                if (it) indexActivity?.clearStack(IndexNavigator.BottomMenu.INDEX_WATCH)
            }
        }
    }

    fun onSelectCollection(collection: BaseCollectionItem.ContentCollectionItem) {
        viewModel.updateSelections(collection)
    }

    /**
     * In selection mode a tap only toggles the tile's selection. Otherwise it tries playback
     * behind the offline permission check.
     */
    fun onContentTileClicked(item: VerticalContentTileItem.VerticalOfflineTile, position: Int) {
        if (viewModel.isSelectionModeEnabled()) {
            viewModel.updateSelections(item)
        } else {
            activity?.checkOfflinePermissions {
                // The comparison with false also skips null values. With episodeWithAsset or asset
                // null, null == false is false, so the tap does nothing, the same as for an
                // expired asset.
                if (item.episodeWithAsset?.asset?.isExpired == false) {
                    // Only FINISHED plays. Every other state, including null, goes to
                    // onOfflineAssetClicked.
                    when (item.episodeWithAsset?.asset?.downloadState) {
                        DownloadState.FINISHED -> {
                            viewModel.startEpisodePlayback(item.episodeWithAsset)
                        }
                        else -> viewModel.onOfflineAssetClicked(item.episodeWithAsset?.asset)
                    }
                }
            }
        }
    }

    /**
     * Each branch sets the visibility of the remove and edit actions, the navigation icon with its
     * description, and the title.
     */
    fun updateToolbar(selectModeStatus: SelectModeStatus) = with(binding.toolbar) {
        when (selectModeStatus) {
            SelectModeStatus.ENABLED -> {
                binding.menuRemove.visible(true)
                // With 0 selected, remove is dimmed to 0.3 but stays clickable, and
                // onRemoveItemsClick ignores the tap. With 3 selected, alpha is 1 and the title is
                // toolbar_title_selected formatted with 3.
                binding.menuRemove.alpha = if (viewModel.getSelectedItemsCount() > 0) 1f else 0.3f
                binding.menuEdit.visible(false)
                setNavigationIcon(R.drawable.ico_close_black)
                setNavigationContentDescription(R.string.btn_caption_close)
                val title = if (viewModel.getSelectedItemsCount() > 0) {
                    resources.getString(
                        R.string.toolbar_title_selected,
                        viewModel.getSelectedItemsCount()
                    )
                } else {
                    resources.getString(R.string.toolbar_title_choose_content)
                }
                setTitle(title)
            }
            SelectModeStatus.CAN_BE_ENABLED -> {
                binding.menuRemove.visible(false)
                binding.menuEdit.visible(true)
                setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
                setNavigationContentDescription(R.string.home_action_content_description)
                setTitle(seriesName)
            }
            // Matches CAN_BE_ENABLED except that the edit action is hidden, so selection mode
            // cannot be entered from the toolbar.
            SelectModeStatus.DISABLED -> {
                binding.menuRemove.visible(false)
                binding.menuEdit.visible(false)
                setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
                setNavigationContentDescription(R.string.home_action_content_description)
                setTitle(seriesName)
            }
        }
    }

    /**
     * Does nothing with no selection. Deletion happens only from the dialog's positive button, so
     * dismissing the dialog or choosing the negative button keeps the items.
     */
    private fun onRemoveItemsClick() {
        if (viewModel.getSelectedItemsCount() == 0) {
            return
        }
        val dialog = SimpleAlertDialog.newInstance(
            message = resources.getString(R.string.offline_delete_confirmation_default),
            positiveButton = SimpleAlertDialog.Button.Positive(R.string.offline_delete) {
                viewModel.deleteSelected()
            },
            negativeButton = SimpleAlertDialog.Button.Negative(R.string.offline_not_delete)
        )
        dialogManager.showDialog(dialog, "Warning")
    }
}
