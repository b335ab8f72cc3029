/*
 * Shows downloaded series as a grid of tiles under a full-width header, and lets the user switch
 * into a selection mode to pick and delete series. Two flags read from the arguments decide how it
 * behaves: the management flag is passed to the view model when it is created, and the offline
 * flag hides the bottom bar and skips the guest check. onViewCreated calls setupLayout to wire the
 * toolbar and grid, then setupViewModel to observe the view model's streams. Selection state lives
 * in the view model, and the fragment shows it through updateToolbar and adapter refreshes.
 */
package com.galvarix.megafon.tv.refactored.ui.main.loaded

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentOfflineContentAllListBinding
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.gridSpanLookup
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.CollectionHeaderDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.LoadingItem
import com.galvarix.megafon.tv.refactored.ui.base.BaseIndexFragment
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog
import com.galvarix.megafon.tv.refactored.ui.main.IndexNavigator
import com.galvarix.megafon.tv.utils.OfflineSelectionProvider.SelectModeStatus
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.decorators.GridOffsetDecorator
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class OfflineSeriesListFragment : BaseIndexFragment<FragmentOfflineContentAllListBinding>(),
                                  OfflineSeriesDelegateAdapter.SeriesClickListener {

    override val layoutId = R.layout.fragment_offline_content_all_list

    override val fragmentMeta = meta

    /**
     * The bottom bar shows only when the screen is not opened in offline mode.
     */
    override val isBottomBarEnabled
        get() = !offlineMode

    /**
     * Built on first access without synchronization. That first access happens in setupLayout, so
     * the arguments must already hold the management flag by then.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<OfflineSeriesListViewModel> {
            parametersOf(startInManagementMode)
        }
    }

    val startInManagementMode by lazy {
        // Unlike offlineMode this has no fallback: a missing arguments bundle or a missing key
        // throws. newInstance always sets the key.
        arguments!!["management_mode"] as Boolean
    }

    val offlineMode by lazy {
        // Falls back to false when there are no arguments or the value is absent or not a Boolean.
        arguments?.get("offline_mode") as? Boolean ?: false
    }

    /**
     * The header delegate sends its select-all taps to onSelectAll. The series delegate reports
     * tile taps through this fragment's SeriesClickListener.
     */
    val contentAdapter by lazy {
        BaseAdapter(
            // @formatter:off
            sparseArrayOf(
                CollectionHeaderDelegateAdapter(::onSelectAll),
                OfflineSeriesDelegateAdapter(this)
            )
            // @formatter:on
        )
    }

    companion object {

        @JvmField
        val meta = FragmentMeta("offline_series", R.string.menu_section_offline_series_list)

        /**
         * Both flags default to false, which gives a normal browsing screen with the bottom bar
         * shown.
         */
        fun newInstance(managementMode: Boolean = false, offlineMode: Boolean = false): OfflineSeriesListFragment {
            return OfflineSeriesListFragment().apply {
                arguments = bundleOf(
                    "management_mode" to managementMode,
                    "offline_mode" to offlineMode
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupLayout()
        setupViewModel()
    }

    override fun onDestroyView() {
        // The adapter belongs to the fragment and outlives the view. Detaching it here drops the
        // destroyed list's reference to it before setupLayout attaches it to the next view's list.
        binding.listContent.adapter = null
        super.onDestroyView()
    }

    override fun onSeriesClicked(seriesItem: OfflineSeriesItem, position: Int) {
        if (viewModel.isSelectionModeEnabled) {
            // The tile is redrawn only when toggleItemSelection reports a change.
            if (viewModel.toggleItemSelection(seriesItem)) contentAdapter.notifyItemChanged(position)
        } else {
            // The analytics value is 1-based, so a tap on position 0 is sent as 1.
            GAHelper.get().buildAppEventHit(GAHelper.Action.TapCollectionTile)
                .setLabel("${meta.title} - ${seriesItem.title}")
                .setValue(position + 1L)
                .setContentId(seriesItem.id)
                .setContentKind(ContentKind.Series)
                .send()

            // The offline flag is passed on so the series screen opens in the same mode. Nothing
            // happens if there is no navigator.
            fragmentNavigator?.pushFragment(
                OfflineSeriesFragment.newInstance(
                    seriesItem.content,
                    offlineMode
                )
            )
        }
    }

    override fun onTabTransaction(fragment: Fragment?, index: Int) {
        // отключаем режим выбора при уходе из раздела. При возврате будет состояние CAN_BE_ENABLED
        viewModel.selectionModeStatus = SelectModeStatus.CAN_BE_ENABLED
        super.onTabTransaction(fragment, index)
    }

    fun setupLayout() {
        with(binding) {
            toolbar.setNavigationOnClickListener {
                // While selecting, the navigation button leaves selection mode instead of going
                // back.
                if (viewModel.isSelectionModeEnabled) {
                    viewModel.selectionModeStatus = SelectModeStatus.CAN_BE_ENABLED
                } else {
                    activity?.onBackPressed()
                }
            }

            // Sets the toolbar from the current status at once, because toolbarUpdateEvent is
            // observed only later in setupViewModel.
            updateToolbar(viewModel.selectionModeStatus)
            menuEdit.setOnClickListener { viewModel.selectionModeStatus = SelectModeStatus.ENABLED }
            menuRemove.setOnClickListener { onRemoveItemsClick() }

            with(listContent) {
                // Loading and header items take a whole row, and each series tile takes one span.
                // For example, with 3 tiles per row the header fills the row and three series
                // tiles share the next one.
                gridSpanLookup(Config.getTilesPerRow()) {
                    if (contentAdapter.getItemAt(it) is LoadingItem
                        || contentAdapter.getItemAt(it) is CollectionHeaderDelegateAdapter.CollectionHeader) {
                        Config.getTilesPerRow()
                    } else {
                        1
                    }
                }
                addItemDecoration(
                    GridOffsetDecorator(
                        4.toPx,
                        4.toPx,
                        4.toPx,
                        4.toPx,
                        0,
                        8.toPx
                    )
                )
                adapter = contentAdapter
                isNestedScrollingEnabled = false
                setHasFixedSize(true)
                // With no animator, notifyItemChanged and notifyDataSetChanged redraw the tiles at
                // once, without change animations.
                itemAnimator = null
            }
        }
        
    }

    fun setupViewModel() {
        with(viewModel) {
            observeNotNull(contentLive) {
                // The empty view is shown exactly when the delivered list is empty, and the same
                // list is then swapped into the adapter.
                binding.emptyView.visible(it.isEmpty())
                contentAdapter.swap(it)
            }

            observeNotNull(listUpdateEvent) {
                // Refreshes everything, since a selection change can touch many tiles at once.
                contentAdapter.notifyDataSetChanged()
            }

            observeNotNull(toolbarUpdateEvent) {
                // Each event redraws the toolbar from the status the view model holds at that
                // moment, not from the event's value.
                updateToolbar(selectionModeStatus)
            }
        }

        // If the user turns out to be a guest, the watch tab's stack is cleared. This runs only
        // when not in offline mode.
        if (!offlineMode) {
            observeNotNull(viewModel.liveIsGuest) { isGuest ->
                if (isGuest) indexActivity?.clearStack(IndexNavigator.BottomMenu.INDEX_WATCH)
            }
        }
    }

    fun updateToolbar(selectModeStatus: SelectModeStatus) {
        with(binding) {
            when (selectModeStatus) {
                SelectModeStatus.ENABLED -> {
                    menuRemove.visible(true)
                    // With nothing selected, the remove button stays visible but is dimmed to 0.3.
                    // onRemoveItemsClick then ignores taps because the count is 0.
                    menuRemove.alpha = if (viewModel.getSelectedItemsCount() > 0) 1f else 0.3f
                    menuEdit.visible(false)
                    toolbar.setNavigationIcon(R.drawable.ico_close_black)
                    toolbar.setNavigationContentDescription(R.string.btn_caption_close)
                    // With selections, the title shows the count, so 2 selected fills
                    // toolbar_title_selected with 2. Otherwise it prompts the user to choose
                    // content.
                    toolbar.title = if (viewModel.getSelectedItemsCount() > 0)
                        toolbar.resources.getString(
                            R.string.toolbar_title_selected,
                            viewModel.getSelectedItemsCount()
                        )
                    else toolbar.resources.getString(R.string.toolbar_title_choose_content)
                }
                SelectModeStatus.CAN_BE_ENABLED -> {
                    menuRemove.visible(false)
                    menuEdit.visible(true)
                    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
                    toolbar.setNavigationContentDescription(R.string.home_action_content_description)
                    toolbar.title = meta.title
                }
                // In this state both edit and remove are hidden, so selection mode cannot be
                // entered from the toolbar.
                SelectModeStatus.DISABLED -> {
                    menuRemove.visible(false)
                    menuEdit.visible(false)
                    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
                    toolbar.setNavigationContentDescription(R.string.home_action_content_description)
                    toolbar.title = meta.title
                }
                else -> {
                    //ignore
                }
            }
        }
    }

    fun onRemoveItemsClick() {
        // Does nothing when nothing is selected, which matches the dimmed remove button.
        if (viewModel.getSelectedItemsCount() == 0) return
        val alertDialog = SimpleAlertDialog.newInstance(
            message = resources.getString(R.string.offline_delete_confirmation_default),
            positiveButton = SimpleAlertDialog.Button.Positive(R.string.offline_delete) {
                // Selected items are deleted only after the user confirms with the positive
                // button. The negative button just closes the dialog.
                viewModel.deleteSelected()
            },
            negativeButton = SimpleAlertDialog.Button.Negative(R.string.offline_not_delete)
        )
        dialogManager.showDialog(alertDialog, "Warning")
    }

    fun onSelectAll(collection: CollectionHeaderDelegateAdapter.CollectionHeader) {
        // The header's toggle can change every tile, so the whole list is refreshed when the view
        // model reports a change.
        if (viewModel.toggleItemSelection(collection)) contentAdapter.notifyDataSetChanged()
    }

}
