/*
 * Shows the user's favorites as a selectable tile grid so that chosen items can be removed after a
 * confirmation dialog. The view model is built with an optional content kind taken from the
 * fragment arguments, and it does the loading, selection and deletion. The fragment observes its
 * live data to swap adapter contents, toggle shimmer and empty states, refresh the toolbar title
 * and enable the remove button. Tile clicks and the header's select-all go to the view model,
 * which reports single changed positions back for rebinding. Loading starts only after every
 * observer is registered.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch.favorite.management

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentFavoritesManagementBinding
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.color
import com.galvarix.megafon.tv.refactored.extension.drawable
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.extension.gridSpanLookup
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.CollectionHeaderDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalChannelTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalPreloadTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalVodTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.base.BaseIndexFragment
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog
import com.galvarix.megafon.tv.refactored.ui.main.IndexNavigator
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.decorators.GridOffsetDecorator
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FavoriteManagementFragment : BaseIndexFragment<FragmentFavoritesManagementBinding>() {

    companion object {

        @JvmStatic
        fun newInstance(kind: ContentKind?): FavoriteManagementFragment {
            return FavoriteManagementFragment().apply {
                // Arguments are only set for a non-null kind, so without one the lazy kind reads
                // null and the title falls back to the generic prompt.
                if (kind != null) {
                    arguments = bundleOf(
                        ARG_KIND to kind
                    )
                }
            }
        }

        private const val ARG_KIND = "kind"

        val meta = FragmentMeta(
            "favorites_management",
            R.string.menu_section_favorites
        )
    }

    override val layoutId = R.layout.fragment_favorites_management

    override val fragmentMeta = meta

    val kind: ContentKind? by lazy {
        // The safe cast yields null both when the argument is absent and when it holds another
        // type.
        arguments?.get(ARG_KIND) as? ContentKind
    }

    /**
     * The kind, possibly null, is read on the first access to viewModel and passed to the view
     * model's factory.
     */
    val viewModel: FavoriteManagementViewModel by viewModel { parametersOf(kind) }

    /**
     * Built when the fragment is constructed, with callbacks bound to this fragment; the header
     * delegate routes its select action to onSelectAll.
     */
    val adapter = BaseAdapter(
        sparseArrayOf(
            VerticalVodTileDelegateAdapter(this::onItemClick, null, false),
            VerticalChannelTileDelegateAdapter(true, this::onItemClick, null, false),
            VerticalPreloadTileDelegateAdapter(),
            CollectionHeaderDelegateAdapter(this::onSelectAll)
        )
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModel()
        setupUi()
    }

    override fun onTabTransaction(fragment: Fragment?, index: Int) {
        // Pops this screen before the base tab handling runs, so switching tabs closes the
        // management screen.
        fragmentNavigator?.popFragment()
        super.onTabTransaction(fragment, index)
    }

    fun setupViewModel() {
        // Any non-null error shows the same fixed message; the error value itself is ignored.
        observeNotNull(viewModel.errorLive) {
            dialogManager.showError(context, "Ошибка при выполнении запроса.")
        }
        observeNotNull(viewModel.liveContent) {
            with(binding) {
                // Visibility and the full list replacement are deferred with post, while the title
                // and remove button below are updated right away.
                collectionContentList.post {
                    collectionContentList.visible(it.isNotEmpty())
                    emptyView.visible(it.isEmpty())
                    @Suppress("UNCHECKED_CAST")
                    adapter.swapWithoutDiffUtils(it)
                }
            }

            updateTitle(viewModel.selectedCount)
            updateDeleteMenu(viewModel.selectedCount)
        }

        // Preload tiles are shown only while there is no loaded content
        observeNotNull(viewModel.livePreloadItems) {
            // Null or empty content both count as nothing loaded, so preload tiles never overwrite
            // real content that has already arrived.
            if (viewModel.liveContent.value.isNullOrEmpty()) {
                @Suppress("UNCHECKED_CAST")
                adapter.swap(it)
            }
        }

        observeNotNull(viewModel.removeContentLive) {
            // A completed deletion closes the screen.
            fragmentNavigator?.popFragment()
        }

        observeNotNull(viewModel.liveShimmerProgress) { progress ->
            with(binding.shimmerLayout) {
                if (progress) showShimmer(true) else hideShimmer()
            }
        }

        observeNotNull(viewModel.liveIsGuest) { isGuest ->
            if (isGuest) {
                // A guest session clears the watch tab stack, leaving this screen.
                indexActivity?.clearStack(IndexNavigator.BottomMenu.INDEX_WATCH)
            }
        }

        observeNotNull(viewModel.liveUpdateItemPosition) {
            // Rebinds only the toggled tile; with the item animator removed this causes no change
            // animation.
            adapter.notifyItemChanged(it)
        }

        // Triggered last so every observer above is already in place.
        viewModel.loadContent()
    }

    fun onSelectAll(item: CollectionHeaderDelegateAdapter.CollectionHeader) {
        // The comparison with false also blocks select-all while the shimmer state is still null,
        // not only while it is true.
        if (viewModel.liveShimmerProgress.value == false) {
            viewModel.updateCollectionSelections()
        }
    }

    fun setupUi() {
        // Sets the initial title from the current count before any content is emitted.
        toolbar?.title = buildSelectionTitle(viewModel.selectedCount)
        context?.let {
            toolbar?.setBackgroundColor(it.color(R.color.white))
            toolbar?.navigationIcon = it.drawable(R.drawable.ico_close_black)
            toolbar?.setNavigationContentDescription(R.string.btn_caption_close)
        }

        with(binding) {
            // The header spans the full row and each tile takes one span; with 3 tiles per row,
            // the header fills 3 spans and tiles sit 3 to a row.
            collectionContentList.gridSpanLookup(Config.getTilesPerRow()) {
                if (adapter.getItemAt(it) is CollectionHeaderDelegateAdapter.CollectionHeader) {
                    Config.getTilesPerRow()
                } else {
                    1
                }
            }
            collectionContentList.addItemDecoration(
                GridOffsetDecorator(4.toPx, 0, 4.toPx)
            )

            collectionContentList.adapter = adapter
            collectionContentList.setHasFixedSize(true)
            // No item animator, so selection rebinds via notifyItemChanged do not animate.
            collectionContentList.itemAnimator = null

            menuRemove.setOnClickListener {
                showDeleteConfirmation()
            }
        }
    }

    fun buildSelectionTitle(selectedItemsCnt: Int): String {
        // Branches are checked in order: zero with a kind gives the kind-specific prompt with its
        // plural name, a count such as 2 gives the selected-count text, and zero without a kind,
        // or any negative count, gives the generic prompt.
        return when {
            selectedItemsCnt == 0 && kind != null -> ResHelper.getString(
                R.string.favorites_select_tiles,
                kind?.toStringPlural(false)
            )

            selectedItemsCnt > 0 -> ResHelper.getString(R.string.favorites_selected, selectedItemsCnt)

            else -> ResHelper.getString(R.string.favorites_select_content)
        }
    }

    fun onItemClick(item: VerticalContentTileItem, position: Int) {
        viewModel.updateSelections(item, position)
    }

    fun updateDeleteMenu(selectedItemsCount: Int) {
        with(binding) {
            // A zero count disables the button and dims it to 0.3 alpha, and any positive count
            // restores it.
            if (selectedItemsCount == 0) {
                menuRemove.isEnabled = false
                menuRemove.alpha = 0.3f
            } else {
                menuRemove.isEnabled = true
                menuRemove.alpha = 1f
            }
        }
    }

    fun updateTitle(selectedItemsCount: Int) {
        toolbar?.title = buildSelectionTitle(selectedItemsCount)
    }

    fun showDeleteConfirmation() {
        SimpleAlertDialog.newInstance(
            getString(R.string.delete_from_favorites),
            getString(R.string.favorites_delete_confirmation_default),
            SimpleAlertDialog.Button.Positive(R.string.dialog_remove) {
                // Confirming starts deletion, and the screen closes once removeContentLive emits;
                // the negative button has no action attached.
                viewModel.deleteSelectedItems()
            },
            SimpleAlertDialog.Button.Negative(R.string.dialog_cancel)
        ).also {
            dialogManager.showDialog(it, "Warning")
        }
    }
}
