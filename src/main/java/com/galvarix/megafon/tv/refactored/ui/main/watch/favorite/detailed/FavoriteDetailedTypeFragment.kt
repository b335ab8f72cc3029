/*
 * Shows the favorites of one content kind as a grid of vertical tiles, with an edit button that
 * leads to favorite management. The kind is stored in the arguments bundle by newInstance and is
 * passed to the view model as its parameter. onViewCreated wires the view-model observers first
 * and then prepares the list. Each content update replaces the adapter's items and switches
 * between the empty view and the list, while preload tiles are shown only until real content
 * arrives. A tile tap builds one ActionContext, sends two analytics events with it, then opens
 * content details with it.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch.favorite.detailed

import android.os.Bundle
import android.view.View
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.analytics.EntryPoint
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.analytics.ItemPosition
import com.galvarix.megafon.tv.analytics.SectionFunnel
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentFavoritesDetailedTypeBinding
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.color
import com.galvarix.megafon.tv.refactored.extension.gridSpanLookup
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.LoadingItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalChannelTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalPreloadTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalVodTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.base.BaseIndexFragment
import com.galvarix.megafon.tv.refactored.ui.main.IndexNavigator
import com.galvarix.megafon.tv.refactored.ui.main.watch.favorite.management.FavoriteManagementFragment
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.decorators.GridOffsetDecorator
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class FavoriteDetailedTypeFragment : BaseIndexFragment<FragmentFavoritesDetailedTypeBinding>() {
    override val layoutId = R.layout.fragment_favorites_detailed_type
    override val fragmentMeta = meta

    /**
     * Read lazily under the "kind" key, so the fragment must be created through newInstance or
     * given the same argument; otherwise the !! or the cast throws on first access.
     */
    val kind by lazy { arguments!!["kind"] as ContentKind }

    /**
     * Resolving the view model forces kind, so the first use of viewModel needs the arguments to
     * be present already.
     */
    val viewModel by viewModel<FavoriteDetailedTypeViewModel> { parametersOf(kind) }
    val googleAnalytics by inject<GoogleAnalyticsCore>()

    /**
     * Each delegate renders one tile type; the click lambdas send taps from VOD and channel tiles
     * to the fragment's handlers, and preload tiles get no click handler.
     */
    val adapter = BaseAdapter(
            sparseArrayOf(
                    VerticalVodTileDelegateAdapter(
                            { item, position -> onContentTileClicked(item, position) }
                    ),
                    VerticalChannelTileDelegateAdapter(
                            onTileClick = { item, position -> onChannelClicked(item, position) }
                    ),
                    VerticalPreloadTileDelegateAdapter()
            )
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModel()
        setupUi()
    }

    fun setupViewModel() {
        // The error payload is ignored; any non-null value shows the same generic request-error
        // dialog.
        viewModel.errorLive.observeNotNull(this) {
            dialogManager.showError(context, ResHelper.getString(R.string.error_request))
        }

        // An empty list shows the empty view and hides both the list and the edit button, and a
        // non-empty list does the reverse. The swap runs in both cases, so an empty result also
        // clears any preload tiles.
        viewModel.contentLive.observeNotNull(this) { items ->
            binding.emptyView.visible(items.isEmpty())
            binding.contentList.visible(items.isNotEmpty())
            binding.menuEdit.visible(items.isNotEmpty())
            adapter.swap(items)
        }

        viewModel.liveShimmerProgress.observeNotNull(this) {
            if (it) {
                binding.shimmerLayout.showShimmer(true)
            } else {
                binding.shimmerLayout.hideShimmer()
            }
        }

        viewModel.livePreloadItems.observeNotNull(this) {
            // This check stops placeholders from replacing real content that arrived first;
            // content that is null or empty lets them through.
            if (viewModel.contentLive.value.isNullOrEmpty()) {
                adapter.swap(it)
            }
        }

        // For a guest the watch tab's stack is cleared; a false value changes nothing.
        viewModel.liveIsGuest.observeNotNull(this) {
            if (it) {
                indexActivity?.clearStack(IndexNavigator.BottomMenu.INDEX_WATCH)
            }
        }
    }

    fun setupUi() {
        toolbar?.title = buildTitle()
        context?.let { toolbar?.setBackgroundColor(it.color(R.color.white)) }

        // A LoadingItem fills a whole row and every other item takes one span. For example, with 3
        // tiles per row a LoadingItem takes all 3 spans.
        binding.contentList.gridSpanLookup(Config.getTilesPerRow()) { position ->
            if (adapter.getItemAt(position) is LoadingItem) {
                Config.getTilesPerRow()
            } else 1
        }

        binding.contentList.addItemDecoration(
                GridOffsetDecorator(4.toPx, 0, 4.toPx)
        )
        binding.contentList.adapter = adapter
        binding.contentList.isNestedScrollingEnabled = false
        binding.contentList.setHasFixedSize(true)
        // Without an item animator, swaps redraw the grid without change animations.
        binding.contentList.itemAnimator = null
        // The edit button opens management for the same kind this screen shows.
        binding.menuEdit.setOnClickListener {
            toManagementFavorites(kind)
        }
    }

    fun toManagementFavorites(kind: ContentKind) {
        fragmentNavigator?.pushFragment(FavoriteManagementFragment.newInstance(kind))
    }

    /**
     * The title is formatted with the plural name of the current kind.
     */
    fun buildTitle() = ResHelper.getString(R.string.favorites_tiles_title, kind.toStringPlural(false))

    fun onContentTileClicked(
            item: VerticalContentTileItem,
            position: Int,
            collection: BaseCollectionItem.ContentCollectionItem? = null,
            collectionPosition: Int? = null
    ) {

        // The same context goes to both analytics calls and to navigation, so the details screen
        // receives the favorites funnel, the tile index and the MyFavorites entry point.
        val actionContext = ActionContext(
                funnel = SectionFunnel.FavoriteType(kind),

                itemPos = ItemPosition(contentIdx = position),
                entryPoint = EntryPoint.MyFavorites
        )

        FusedAnalyticsHelper.sendTapTileEvent(item, position, actionContext.funnel?.value)

        // The product click is reported under the content's name, with a product built from the
        // tile's data.
        googleAnalytics.sendProductClick(item.data.content.name, EcommerceProduct.from(item.data), actionContext)

        navigationController.openContentDetails(
                item.id,
                item.data.content.kind,
                actionContext
        )
    }

    /**
     * This is reached through the channel tile's onTileClick. It reports and
     * navigates the same way as a content tile.
     */
    fun onChannelClicked(item: VerticalContentTileItem.VerticalChannelTile, position: Int) {

        // Built the same way as for content tiles, so a channel tap is counted in the same funnel.
        val actionContext = ActionContext(
                funnel = SectionFunnel.FavoriteType(kind),
                itemPos = ItemPosition(contentIdx = position),
                entryPoint = EntryPoint.MyFavorites
        )

        FusedAnalyticsHelper.sendTapTileEvent(item, position, actionContext.funnel?.value)

        googleAnalytics.sendProductClick(item.data.content.name, EcommerceProduct.from(item.data), actionContext)

        navigationController.openContentDetails(
                item.id,
                item.data.content.kind,
                actionContext
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(kind: ContentKind) = FavoriteDetailedTypeFragment().apply {
            arguments = bundleOf("kind" to kind)
        }

        @JvmField
        val meta = FragmentMeta("favorites", R.string.menu_section_favorites)
    }
}
