/*
 * Shows a paged grid of watch-history entries for one collection and lets the user select and
 * remove them. The fragment reads a collection id or alias and a referring screen from its
 * arguments and hands both to a Koin-provided HistoryDetailedViewModel. From then on it only
 * renders what the view model's LiveData streams emit: placeholder tiles, the real items, shimmer
 * state, selection and toolbar state. A management mode, entered from the edit button and left via
 * back, the toolbar close icon, a tab switch or a finished removal, turns tile taps from
 * navigation into selection. setupViewModel runs before setupUI and before the first load request.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch.history.detailed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.DetailsFunnel
import com.galvarix.megafon.tv.analytics.EntryPoint
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.ItemPosition
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentHistoryDetailedBinding
import com.galvarix.megafon.tv.misc.deep_links.CollectionDetailsDeepLink
import com.galvarix.megafon.tv.misc.deep_links.DeepLink
import com.galvarix.megafon.tv.model.entity.ContentCollection
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.Entity
import com.galvarix.megafon.tv.model.entity.content.Episode
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.color
import com.galvarix.megafon.tv.refactored.extension.drawable
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.gridSpanLookup
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.CollectionHeaderDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.LoadingItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.LoadingTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalChannelTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalEpisodeTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalPreloadTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalProgramTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalVodTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.base.BaseIndexFragment
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog
import com.galvarix.megafon.tv.refactored.ui.main.IndexNavigator
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.OnEndReachedScrollListener
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.decorators.GridOffsetDecorator
import com.galvarix.megafon.tv.extensions.displayShimmer
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class HistoryDetailedFragment : BaseIndexFragment<FragmentHistoryDetailedBinding>() {

    override val fragmentMeta: FragmentMeta
        get() = meta

    override val layoutId: Int = R.layout.fragment_history_detailed
    override fun isVisibleAsDialog(): Boolean = false

    /**
     * Keeps only the first collection the view model delivers, because setContentCollection
     * ignores later ones. The toolbar title and the screen-view event therefore come from that
     * first value.
     */
    private var contentCollection: ContentCollection? = null

    /**
     * One adapter serves every row type: the header with select-all, the VOD, episode, channel and
     * program tiles, preload placeholders and a loading row. As a field it lives with the fragment
     * instance, not its view, and setupUI attaches it to the list each time a view is created.
     */
    private val adapter = BaseAdapter(
        sparseArrayOf(
            CollectionHeaderDelegateAdapter(::onSelectAll),
            VerticalVodTileDelegateAdapter(::onContentTileClicked, null, false, false),
            VerticalEpisodeTileDelegateAdapter(::onContentTileClicked, null, false),
            VerticalChannelTileDelegateAdapter(false, ::onChannelClicked),
            VerticalProgramTileDelegateAdapter(false, ::onContentTileClicked),
            VerticalPreloadTileDelegateAdapter(),
            LoadingTileDelegateAdapter()
        )
    )

    /**
     * Read lazily because the value only exists once newInstance has set the arguments.
     * requireArguments throws if there are none, and the cast fails if the stored value is not a
     * String.
     */
    private val collectionIdOrAlias by lazy {
        requireArguments()[ARG_COLLECTION_ID_OR_ALIAS] as String
    }

    private val refScreen by lazy {
        requireArguments()[ARG_REF_SCREEN] as String
    }

    /**
     * parametersOf is positional, so the order collectionIdOrAlias, refScreen must match what the
     * view model's definition expects.
     */
    private val viewModel by viewModel<HistoryDetailedViewModel> {
        parametersOf(
            collectionIdOrAlias,
            refScreen
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModel()
        setupUI()

        // Issued after the observers are registered, so the progress and result emissions of this
        // load reach the UI.
        viewModel.loadContentWithProgress()
    }

    /**
     * Only collection-detail deep links whose alias equals this screen's argument count as
     * targeting it; any other link type returns false.
     */
    override fun isNotificationTargetScreen(notificationPath: DeepLink): Boolean {
        return notificationPath is CollectionDetailsDeepLink
                && notificationPath.collectionAlias == collectionIdOrAlias
    }

    override fun onBackPressed(): Boolean {
        // In management mode a back press leaves the mode, clears the per-item selection state and
        // returns true to consume the event, so the screen stays open.
        return if (viewModel.isManagementMode) {
            viewModel.updateManagementMode()
            viewModel.updateManagementItems(false)
            true
        } else {
            return super.onBackPressed()
        }
    }

    override fun onTabTransaction(
        fragment: Fragment?,
        index: Int
    ) {
        // Forces management mode off with an explicit false before the base class performs the tab
        // transaction.
        viewModel.updateManagementMode(false)
        super.onTabTransaction(fragment, index)
    }

    private fun showDeleteConfirmation() {
        // The expression is true when the selection is null or empty (null != false), so the
        // dialog never opens with nothing to remove.
        if (viewModel.liveSelectedIds.value?.isEmpty() != false) return

        val dialog = SimpleAlertDialog.newInstance(
            getString(R.string.history_remove_confirmation_title_dialog),
            getString(R.string.history_remove_confirmation_message_dialog),
            SimpleAlertDialog.Button.Positive(R.string.dialog_remove, viewModel::removeHistory),
            SimpleAlertDialog.Button.Negative(R.string.dialog_cancel)
        )
        dialogManager.showDialog(dialog, "Warning")
    }

    private fun setupUI() {
        toolbar?.setBackgroundColor(requireContext().color(R.color.white))
        binding.contentList.apply {
            // Loading and header items take the whole row
            gridSpanLookup(Config.getTilesPerRow()) {
                if (this@HistoryDetailedFragment.adapter.getItemAt(it) is LoadingItem ||
                    this@HistoryDetailedFragment.adapter.getItemAt(it) is CollectionHeaderDelegateAdapter.CollectionHeader
                ) Config.getTilesPerRow() else 1
            }

            addItemDecoration(GridOffsetDecorator(
                4.toPx, 4.toPx, 4.toPx, 4.toPx, 0, 8.toPx
            ))

            adapter = this@HistoryDetailedFragment.adapter
            isNestedScrollingEnabled = false
            // With no item animator, replacing the list contents makes no item animations run.
            setHasFixedSize(true)
            itemAnimator = null

            // Each time the listener reports the end of the list, the next page is requested from
            // the view model.
            addOnScrollListener(OnEndReachedScrollListener {
                viewModel.loadNextPage()
            })
        }

        binding.menuEdit.setOnClickListener {
            viewModel.updateManagementMode()
        }

        binding.menuRemove.setOnClickListener {
            showDeleteConfirmation()
        }

        toolbar?.setNavigationOnClickListener {
            if (viewModel.isManagementMode) {
                viewModel.updateManagementMode()
                viewModel.updateManagementItems(false)
            } else {
                requireActivity().onBackPressed()
            }
        }
    }

    private fun setupViewModel() {
        observeNotNull(viewModel.liveLoadedCollection, ::setContentCollection)

        // Exactly one of the empty view and the list is visible. The items replace the adapter
        // contents without diffing.
        observeNotNull(viewModel.liveViewItems) {
            binding.viewEmpty.visible(it.isEmpty())
            binding.contentList.visible(it.isNotEmpty())
            adapter.swapWithoutDiffUtils(it)
        }

        observeNotNull(viewModel.liveShimmerProgress) {
            binding.shimmerLayout.displayShimmer(it)
        }

        // Placeholders are shown only while no collection has loaded, so a late preload emission
        // cannot overwrite real items.
        observeNotNull(viewModel.livePreloadItems) {
            if (viewModel.liveLoadedCollection.value == null) {
                adapter.swap(it)
            }
        }

        // A mode change is mirrored into the items (selection affordances) and the toolbar (icon,
        // title, menu buttons).
        observeNotNull(viewModel.liveManagementMode) {
            viewModel.updateManagementItems(it)
            updateToolbar(it)
        }

        // Any selection change refreshes the title count and the remove button's opacity.
        observeNotNull(viewModel.liveSelectedIds) {
            updateToolbar(viewModel.isManagementMode)
        }

        // Once items have been removed, management mode is switched off, which in turn updates the
        // items and toolbar through the mode observer.
        observeNotNull(viewModel.liveRemoveItemsEvent) {
            viewModel.updateManagementMode(false)
        }

        // For a guest the back stack of the watch tab is cleared, taking the user off this screen.
        observeNotNull(viewModel.liveIsGuest) { isGuest ->
            if (isGuest) {
                indexActivity?.clearStack(IndexNavigator.BottomMenu.INDEX_WATCH)
            }
        }
    }

    private fun setContentCollection(contentCollection: ContentCollection) {
        // The null check makes this a one-time initialisation. The forced unwrap below is non-null
        // because the field was assigned on the line before it.
        if (this.contentCollection == null) {
            this.contentCollection = contentCollection
            updateToolbar(viewModel.isManagementMode)
            GAHelper.get().sendScreenViewEvent(this.contentCollection!!.name)
        }
    }

    private fun updateToolbar(isManagementMode: Boolean) = with(binding) {
        if (isManagementMode) {
            toolbar.navigationIcon = context?.drawable(R.drawable.ico_close_black)
            toolbar.setNavigationContentDescription(R.string.btn_caption_close)
            // The title shows the selected count when something is selected, otherwise a prompt to
            // choose content.
            toolbar.title = if (viewModel.liveSelectedIds.value?.isNotEmpty() == true) {
                resources.getString(R.string.toolbar_title_selected, viewModel.selectedCount)
            } else {
                resources.getString(R.string.toolbar_title_choose_content)
            }
            menuRemove.visible()
            menuEdit.gone()
            // The remove button is dimmed to 0.3 with no selection but stays clickable;
            // showDeleteConfirmation then returns without a dialog.
            menuRemove.alpha =
                if (viewModel.liveSelectedIds.value.isNullOrEmpty()) 0.3f else 1.0f
        } else {
            toolbar.navigationIcon = context?.drawable(R.drawable.back_black)
            toolbar.setNavigationContentDescription(R.string.home_action_content_description)
            toolbar.title = contentCollection?.name ?: ""
            menuRemove.gone()
            // The edit button appears whenever the adapter holds any row, headers and placeholders
            // included.
            menuEdit.visible(adapter.itemCount > 0)
        }
    }

    private fun onContentTileClicked(
        item: VerticalContentTileItem,
        position: Int,
        collection: BaseCollectionItem.ContentCollectionItem? = null,
        collectionPosition: Int? = null
    ) {
        contentClicked(item, item.data, position)
    }

    private fun onSelectAll(collection: CollectionHeaderDelegateAdapter.CollectionHeader) {
        viewModel.toggleSelection(collection)
    }

    private fun onChannelClicked(
        item: VerticalContentTileItem.VerticalChannelTile,
        position: Int 
    ) {
        contentClicked(item, item.data, position)
    }

    /**
     * In management mode a tap only toggles the tile's selection. Otherwise it sends a tap
     * analytics event and navigates, with the history-detailed funnel and the tile position as
     * context.
     */
    private fun contentClicked(
        vod: VerticalContentTileItem,
        item: Entity,
        position: Int
    ) {
        if (viewModel.isManagementMode) {
            viewModel.toggleSelection(vod)
        } else {
            val actionContext = ActionContext(
                DetailsFunnel.HistoryDetailed,
                ItemPosition(contentIdx = position),
                EntryPoint.Other
            )

            // The cast throws if the tapped entity is not a ContentViewModel.
            val contentViewModel = item as ContentViewModel<*>
            FusedAnalyticsHelper.sendTapTileEvent(item, position, actionContext.funnel.value)
            // Episodes open series autoplay only when both series and season are present. If
            // either is null, nothing opens, although the tap event was already sent.
            if (contentViewModel.content is Episode) {
                contentViewModel.series?.let { series ->
                    contentViewModel.season?.let { season ->
                        navigationController.openSeriesAutoPlay(
                            series,
                            season,
                            contentViewModel.content as Episode,
                            actionContext
                        )
                    }
                }
            } else {
                navigationController.openContentDetails(
                    contentViewModel.content.id,
                    contentViewModel.content.kind,
                    actionContext
                )
            }
        }
    }

    companion object {

        /**
         * This is the way to build the fragment with both arguments the lazy properties require.
         */
        @JvmStatic
        fun newInstance(collectionIdOrAlias: String, refScreen: String): HistoryDetailedFragment {
            return HistoryDetailedFragment().apply {
                arguments = bundleOf(
                    ARG_COLLECTION_ID_OR_ALIAS to collectionIdOrAlias,
                    ARG_REF_SCREEN to refScreen
                )
            }
        }

        private const val ARG_COLLECTION_ID_OR_ALIAS = "collection_id_or_alias"
        private const val ARG_REF_SCREEN = "ref_screen"

        /**
         * Returned by fragmentMeta for every instance, with the screen identifier
         * "history_collection".
         */
        val meta = FragmentMeta("history_collection", null)
    }
}
