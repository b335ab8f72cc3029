/*
 * Shows downloaded movies as a grid and lets the user pick several of them for deletion. The view
 * model supplies the list through contentLive, and clicks on tiles or on a header come back here
 * and are passed to its toggleItemSelection. The current selectionModeStatus decides how the
 * toolbar looks, and toolbarUpdateEvent asks for it to be redrawn. onViewCreated sets up the
 * layout and attaches the adapter first, and only then starts observing the view model.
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
import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.gridSpanLookup
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.CollectionHeaderDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.CollectionHeaderDelegateAdapter.CollectionHeader
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.LoadingItem
import com.galvarix.megafon.tv.refactored.ui.base.BaseIndexFragment
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog
import com.galvarix.megafon.tv.refactored.ui.main.IndexNavigator
import com.galvarix.megafon.tv.refactored.ui.main.watch.loaded.checkOfflinePermissions
import com.galvarix.megafon.tv.utils.OfflineSelectionProvider
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.decorators.GridOffsetDecorator
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OfflineMoviesListFragment : BaseIndexFragment<FragmentOfflineContentAllListBinding>(), OfflineMovieDelegateAdapter.MovieClickListener {

    companion object {
        @JvmField
        val meta = FragmentMeta("offline_movies", R.string.menu_section_offline_movies)

        /**
         * The flags are stored under the keys that startInManagementMode and offlineMode read
         * later; both default to false.
         */
        fun newInstance(managementMode: Boolean = false, offlineMode: Boolean = false) = OfflineMoviesListFragment().apply {
            arguments = bundleOf(
                    "management_mode" to managementMode,
                    "offline_mode" to offlineMode
            )
        }
    }

    override val layoutId: Int = R.layout.fragment_offline_content_all_list
    override val fragmentMeta: FragmentMeta = meta

    /**
     * Built on first access, and it takes the management flag from the arguments as its creation
     * parameter.
     */
    val viewModel: OfflineMoviesListViewModel by viewModel { parametersOf(startInManagementMode) }
    /**
     * Expects arguments that contain a Boolean under "management_mode", which newInstance always
     * sets; it throws if there are no arguments.
     */
    val startInManagementMode: Boolean by lazy { arguments!!["management_mode"] as Boolean }
    /**
     * Falls back to false when the key is missing or its value is not a Boolean.
     */
    val offlineMode: Boolean by lazy { arguments?.get("offline_mode") as? Boolean ?: false }

    /**
     * Header rows send select-all taps to onSelectAll, and movie tiles send clicks to
     * onMovieClicked on this fragment.
     */
    val contentAdapter: BaseAdapter by lazy {
        BaseAdapter(sparseArrayOf(
                CollectionHeaderDelegateAdapter(::onSelectAll),
                OfflineMovieDelegateAdapter(this))
        )
    }

    /**
     * Hides the bottom bar when the screen is opened in offline mode.
     */
    override val isBottomBarEnabled get() = !offlineMode

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupViewModel()
    }

    override fun onDestroyView() {
        // contentAdapter lives as long as the fragment, so the old view's link to it is cut here
        // and the view can be released.
        binding.listContent.adapter = null
        super.onDestroyView()
    }

    fun setupLayout() {
        toolbar?.run {
            setNavigationOnClickListener {
                // While selection mode is on, the navigation button closes selection mode instead
                // of going back.
                if (viewModel.isSelectionModeEnabled) {
                    viewModel.selectionModeStatus = OfflineSelectionProvider.SelectModeStatus.CAN_BE_ENABLED
                } else {
                    activity?.onBackPressed()
                }
            }
            // Draws the toolbar once for the status the view model starts with, before any
            // toolbarUpdateEvent arrives.
            updateToolbar(viewModel.selectionModeStatus)
        }
        binding.menuEdit.setOnClickListener {
            viewModel.selectionModeStatus = OfflineSelectionProvider.SelectModeStatus.ENABLED
        }
        binding.menuRemove.setOnClickListener {
            onRemoveItemsClick()
        }
        binding.listContent.run {
            adapter = contentAdapter
            // Headers and loading items take the whole row
            gridSpanLookup(Config.getTilesPerRow()) { (if (contentAdapter.getItemAt(it) is LoadingItem || contentAdapter.getItemAt(it) is CollectionHeader) Config.getTilesPerRow() else 1) }
            // Each tile gets 4dp on every side, with 8dp of padding per row.
            addItemDecoration(GridOffsetDecorator(4.toPx, 4.toPx, 4.toPx, 4.toPx, rowPadding = 8.toPx))
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            // With no item animator, notifyItemChanged on a toggled tile redraws it at once, with
            // no change animation.
            itemAnimator = null
        }
    }

    fun setupViewModel() {
        observeNotNull(viewModel.contentLive) {
            // The empty view's visibility follows the list size, and the list is still handed to
            // the adapter even when it is empty.
            binding.emptyView.visible(it.isEmpty())
            contentAdapter.swap(it)
        }

        // Redraws every row; this is used when selection changes that the fragment did not start
        // itself.
        observeNotNull(viewModel.listUpdateEvent) {
            contentAdapter.notifyDataSetChanged()
        }

        observeNotNull(viewModel.toolbarUpdateEvent) {
            updateToolbar(viewModel.selectionModeStatus)
        }

        // The guest check is skipped in offline mode. For a guest, the stack is cleared back to
        // the watch tab.
        if (!offlineMode) {
            observeNotNull(viewModel.liveIsGuest) { isGuest ->
                if (isGuest) {
                    indexActivity?.clearStack(IndexNavigator.BottomMenu.INDEX_WATCH)
                }
            }
        }
    }

    fun updateToolbar(selectModeStatus: OfflineSelectionProvider.SelectModeStatus) {
        val binding = this.binding
        val toolbar = binding.toolbar
        when (selectModeStatus) {
            OfflineSelectionProvider.SelectModeStatus.ENABLED -> {
                binding.menuRemove.visible(true)
                // When nothing is selected, the remove button is dimmed to 0.3 but can still be
                // tapped; onRemoveItemsClick then does nothing.
                binding.menuRemove.alpha = if (viewModel.getSelectedItemsCount() > 0) 1F else 0.3F

                binding.menuEdit.visible(false)
                toolbar.setNavigationIcon(R.drawable.ico_close_black)
                toolbar.setNavigationContentDescription(R.string.btn_caption_close)
                // With 3 items selected, the title is toolbar_title_selected filled with 3. With 0
                // selected, the choose-content prompt is shown instead.
                toolbar.title = if (viewModel.getSelectedItemsCount() > 0)
                    toolbar.resources.getString(R.string.toolbar_title_selected, viewModel.getSelectedItemsCount()) else
                    toolbar.resources.getString(R.string.toolbar_title_choose_content)
            }
            OfflineSelectionProvider.SelectModeStatus.CAN_BE_ENABLED -> {
                binding.menuRemove.visible(false)
                binding.menuEdit.visible(true)
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
                toolbar.setNavigationContentDescription(R.string.home_action_content_description)
                toolbar.title = meta.title
            }
            // Unlike CAN_BE_ENABLED, this hides the edit button too, so selection mode cannot be
            // started.
            OfflineSelectionProvider.SelectModeStatus.DISABLED -> {
                binding.menuRemove.visible(false)
                binding.menuEdit.visible(false)
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
                toolbar.setNavigationContentDescription(R.string.home_action_content_description)
                toolbar.title = meta.title
            }
        }
    }

    override fun onMovieClicked(movie: OfflineMovieItem, position: Int) {
        if (viewModel.isSelectionModeEnabled) {
            // Only the clicked row is redrawn, and only when the view model reports that the
            // selection changed.
            if (viewModel.toggleItemSelection(movie)) {
                contentAdapter.notifyItemChanged(position)
            }
        } else {
            activity?.checkOfflinePermissions {
                // The analytics value is the 1-based tile position, so the first tile (position 0)
                // is sent as 1.
                GAHelper.get().buildAppEventHit(GAHelper.Action.TapCollectionTile).setLabel("${meta.title} - ${movie.title}").setValue((position + 1).toLong()).setContentId(movie.id).setContentKind(ContentKind.Film).send()

                val content = movie.content
                // Expired assets do nothing. A finished download starts playback, and any other
                // download state is handed to the view model.
                if (!content.asset.isExpired) {
                    when (content.asset.downloadState) {
                        DownloadState.FINISHED -> navigationController.startOfflineMoviePlayback(content)
                        else -> viewModel.onOfflineAssetClicked(content.asset)
                    }
                }
            }
        }
    }

    override fun onTabTransaction(fragment: Fragment?, position: Int) {
        // Switching tabs leaves selection mode, so the next visit starts with a normal toolbar.
        viewModel.selectionModeStatus = OfflineSelectionProvider.SelectModeStatus.CAN_BE_ENABLED
        super.onTabTransaction(fragment, position)
    }

    fun onRemoveItemsClick() {
        if (viewModel.getSelectedItemsCount() == 0) {
            return
        }

        // Deletion runs only from the positive button's callback; the negative button only closes
        // the dialog.
        val dialog = SimpleAlertDialog.newInstance(
                null,
                resources.getString(R.string.offline_delete_confirmation_default),
                SimpleAlertDialog.Button.Positive(R.string.offline_delete) { viewModel.deleteSelected() },
                SimpleAlertDialog.Button.Negative(R.string.offline_not_delete)
        )

        dialogManager.showDialog(dialog, "Warning")
    }

    fun onSelectAll(item: CollectionHeader) {
        // Select-all can change many rows at once, so the whole list is redrawn rather than a
        // single item.
        if (viewModel.toggleItemSelection(item)) {
            contentAdapter.notifyDataSetChanged()
        }
    }
}
