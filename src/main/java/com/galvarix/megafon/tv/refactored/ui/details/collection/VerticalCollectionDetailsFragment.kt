/*
 * Shows one collection as a paged grid of tiles, picked by the alias passed in the fragment's
 * arguments. `newInstance` stores the arguments, the lazy properties read them back, and those
 * values build the Koin view model. The view model's live data sets the toolbar title, sends
 * screen-view analytics, fills the adapter and toggles the shimmer. Scrolling to the end asks the
 * view model for the next page. Tapping a tile sends a tap event, then opens either a deep link or
 * a content screen.
 */
package com.galvarix.megafon.tv.refactored.ui.details.collection

import android.os.Bundle
import android.view.View
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.databinding.FragmentVerticalCollectionDetailsBinding
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkHelper
import com.galvarix.megafon.tv.model.entity.content.Episode
import com.galvarix.megafon.tv.model.entity.content.Series
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.gridSpanLookup
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.LoadingItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalCollectionGroupTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.LoadingTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalChannelTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalCollectionGroupTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalEpisodeTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalPackageTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalPreloadTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalProgramTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalVodTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingFragment
import com.galvarix.megafon.tv.refactored.ui.base.MobileBaseActivity
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.OnEndReachedScrollListener
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.decorators.GridOffsetDecorator
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VerticalCollectionDetailsFragment : BaseBindingFragment<FragmentVerticalCollectionDetailsBinding>() {

    /**
     * Read on first access, which happens when the view model is created. It throws if the
     * fragment has no arguments or the key is missing, because `null as String` fails.
     */
    val collectionAlias: String by lazy { arguments!!["collection_alias"] as String }
    /**
     * The safe cast gives null when the key is absent or holds a non-String, so this value, the
     * search kind and the search query stay optional.
     */
    val referrerScreen: String? by lazy { arguments?.get("referrer_screen") as? String }
    val searchKind: String? by lazy { arguments?.get("search_kind") as? String }
    val searchQuery: String? by lazy { arguments?.get("search_query") as? String }
    /**
     * Required like the alias: a missing key makes the cast throw on first use, for example on the
     * first tile tap.
     */
    val actionContext: ActionContext by lazy { arguments!!["analytics_params"] as ActionContext }
    /**
     * The four arguments go to the view model in this order. Creating it forces the lazy alias and
     * the optional values above.
     */
    val viewModel: VerticalCollectionDetailsViewModel by viewModel { parametersOf(collectionAlias, referrerScreen, searchKind, searchQuery) }
    /**
     * Built when the fragment is constructed. Each delegate gets the `onTileClicked` overload
     * whose parameter type matches the function type it expects.
     */
    private val adapter = BaseAdapter(
            sparseArrayOf(
                    VerticalVodTileDelegateAdapter(::onTileClicked),
                    VerticalPackageTileDelegateAdapter(::onTileClicked),
                    VerticalProgramTileDelegateAdapter(false, ::onTileClicked),
                    VerticalChannelTileDelegateAdapter(false, ::onTileClicked),
                    VerticalEpisodeTileDelegateAdapter(::onTileClicked),
                    VerticalCollectionGroupTileDelegateAdapter(::onTileClicked),
                    LoadingTileDelegateAdapter(),
                    VerticalPreloadTileDelegateAdapter()
            )
    )

    override val layoutId = R.layout.fragment_vertical_collection_details

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupViewModel(savedInstanceState)
    }

    fun setupLayout() {
        (activity as MobileBaseActivity?)?.setupToolbar(binding.toolbar)
        with(binding) {
            // A loading item takes a whole row and every other tile takes one cell. With 3 tiles
            // per row, a loading item uses all 3 spans, so it sits alone on its row.
            recyclerContent.gridSpanLookup(Config.getTilesPerRow()) {
                if (adapter.getItemAt(it) is LoadingItem) Config.getTilesPerRow() else 1
            }
            recyclerContent.addItemDecoration(GridOffsetDecorator(4.toPx, 0, 4.toPx, 4.toPx))
            recyclerContent.adapter = adapter
            // The view model is asked for the next page each time the listener reports that the
            // end of the list was reached.
            recyclerContent.addOnScrollListener(OnEndReachedScrollListener { viewModel.loadNextPage() })
        }
    }

    fun setupViewModel(savedInstanceState: Bundle?) {
        // The first page is requested only while the view model holds no items, so a recreated view
        // whose view model survived does not request it again.
        if (viewModel.liveItems.value.isNullOrEmpty()) {
            viewModel.loadNextPage()
        }
        observeNotNull(viewModel.liveCollectionName) { name ->
            GAHelper.get().sendScreenViewEvent(name)
            binding.toolbar.title = name
        }
        observeNotNull(viewModel.liveItems) { items ->
            adapter.swapWithoutDiffUtils(items)
        }
        // Preload placeholders are shown only while no real items are loaded
        observeNotNull(viewModel.livePreloadItems) { items ->
            if (viewModel.liveItems.value.orEmpty().all { it is LoadingItem }) {
                adapter.swap(items)
            }
        }
        observeNotNull(viewModel.liveShimmerProgress) { isShow ->
            if (isShow) {
                // The shimmer shows while the view model reports progress and is hidden when
                // progress becomes false.
                binding.shimmerLayout.showShimmer(true)
            } else {
                binding.shimmerLayout.hideShimmer()
            }
        }
    }

    fun onTileClicked(item: VerticalCollectionGroupTileItem, position: Int) {
        // The funnel value may be null when the action context carries no funnel.
        FusedAnalyticsHelper.sendTapTileEvent(item, position, actionContext.funnel?.value)
        // Group tiles do not open a content screen. Their deep link is converted and opened
        // asynchronously.
        DeepLinkHelper.convertAndOpenDeepLinkAsync(item.deepLink)
    }

    fun onTileClicked(item: VerticalContentTileItem, position: Int) {
        FusedAnalyticsHelper.sendTapTileEvent(item, position, actionContext.funnel?.value)
        openContentDetails(item, actionContext)
    }

    /**
     * Episode tiles open the series screen, while every other content tile opens the details
     * screen for its id and kind.
     */
    fun openContentDetails(item: VerticalContentTileItem, actionContext: ActionContext) {
        when (item) {
            is VerticalContentTileItem.VerticalEpisodeTile -> {
                val season = item.data.season
                // The series comes from the explicit field, or else from the content itself when
                // that content is a `Series`. The episode below is found the same way and may stay
                // null.
                val series = item.data.series ?: item.data.content as? Series
                val episode = item.data.episode ?: item.data.content as? Episode
                // If the series or the season is missing, the tap sends its analytics event but
                // opens nothing.
                if (series != null && season != null) {
                    navigationController.openSeries(series, season, episode, actionContext)
                }
            }
            else -> navigationController.openContentDetails(item.id, item.data.content.kind, actionContext)
        }
    }

    companion object {

        /**
         * The bundle keys must match the ones read by the lazy properties. Optional values are
         * stored even when null and read back as null.
         */
        fun newInstance(collectionAlias: String, referrerScreen: String?, actionContext: ActionContext, searchKind: String?, searchQuery: String?) =
                VerticalCollectionDetailsFragment()
                        .apply {
                            arguments = bundleOf(
                                    "collection_alias" to collectionAlias,
                                    "referrer_screen" to referrerScreen,
                                    "analytics_params" to actionContext,
                                    "search_kind" to searchKind,
                                    "search_query" to searchQuery
                            )
                        }
    }
}
