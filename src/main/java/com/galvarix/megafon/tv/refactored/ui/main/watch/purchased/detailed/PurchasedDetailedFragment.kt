/*
 * Shows a grid of purchased content for one content kind, which is read from the fragment
 * arguments and passed to the view model. When the view is created, LiveData observers are
 * attached first, and then the toolbar and list are set up. Preload placeholders fill the grid
 * until the first real item list arrives. Scrolling to the end asks the view model for the next
 * page. A tile click sends a product-click analytics event and opens the content details, both
 * with the same action context.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch.purchased.detailed

import android.os.Bundle
import android.view.View

import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.analytics.EntryPoint
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.analytics.ItemPosition
import com.galvarix.megafon.tv.analytics.SectionFunnel
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentPurchasedDetailedBinding
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.content.BaseContent
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.color
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.gridSpanLookup
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.LoadingItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.LoadingTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalPreloadTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalVodTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.base.BaseIndexFragment
import com.galvarix.megafon.tv.refactored.ui.main.IndexNavigator
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.OnEndReachedScrollListener
import com.galvarix.megafon.tv.extensions.displayShimmer
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.decorators.GridOffsetDecorator

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class PurchasedDetailedFragment : BaseIndexFragment<FragmentPurchasedDetailedBinding>() {

    companion object {
        @JvmField val meta = FragmentMeta("purchased_collection", null)
        private const val KIND = "kind"

        /**
         * Always create the fragment through this method, because kind is read from the arguments
         * and has no fallback.
         */
        @JvmStatic
        fun newInstance(kind: ContentKind) =
            PurchasedDetailedFragment().apply { arguments = bundleOf(KIND to kind) }
    }

    override val layoutId: Int = R.layout.fragment_purchased_detailed
    override val fragmentMeta: FragmentMeta = meta

    /**
     * One adapter serves three kinds of row: clickable VOD tiles, preload placeholders and the
     * loading row. The span lookup reads items from it by position.
     */
    private val adapter = BaseAdapter(
        sparseArrayOf(
            VerticalVodTileDelegateAdapter(this::onContentTileClicked),
            VerticalPreloadTileDelegateAdapter(),
            LoadingTileDelegateAdapter()
        )
    )

    /**
     * This is resolved on first access. If the arguments or the kind entry are missing, it throws.
     */
    val kind by lazy { this.arguments!!.get(KIND) as ContentKind }
    /**
     * The view model receives kind as a parameter, so kind must be readable when the view model is
     * first touched.
     */
    val viewModel by viewModel<PurchasedDetailedViewModel> { parametersOf(kind) }
    private val googleAnalytics: Lazy<GoogleAnalyticsCore> = KoinJavaComponent.inject(GoogleAnalyticsCore::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupUI()
    }

    fun setupUI() {
        toolbar?.setBackgroundColor(requireContext().color(R.color.white))
        toolbar?.title = ResHelper.getString(R.string.purchased_content_title, kind.toStringPlural(false))

        binding.contentList.apply {
            // Loading item spans the whole row
            gridSpanLookup(Config.getTilesPerRow()) {
                // Suppose there are 3 tiles per row. A loading item then takes all 3 spans and
                // fills a whole row, while every tile takes 1 span.
                if (this@PurchasedDetailedFragment.adapter.getItemAt(it) is LoadingItem) Config.getTilesPerRow() else 1
            }
            addItemDecoration(GridOffsetDecorator(leftPadding = 4.toPx, rightPadding = 4.toPx))
            adapter = this@PurchasedDetailedFragment.adapter
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            itemAnimator = null
            // Each time the list reaches its end, this asks the view model for another page.
            addOnScrollListener(OnEndReachedScrollListener {
                viewModel.loadNextPage()
            })
        }

        toolbar?.setNavigationOnClickListener { requireActivity().onBackPressed() }
    }

    fun setupViewModel() {
        observeNotNull(viewModel.liveViewItems) {
            // The empty view and the list are toggled together, so only one of them is visible at
            // a time.
            binding.viewEmpty.visible(it.isEmpty())
            binding.contentList.visible(it.isNotEmpty())
            adapter.swapWithoutDiffUtils(it)
        }
        observeNotNull(viewModel.liveShimmerProgress) {
            binding.shimmerLayout.displayShimmer(it)
        }
        observeNotNull(viewModel.livePreloadItems) {
            // Preload placeholders are applied only while no real items have arrived, so a late
            // preload cannot overwrite loaded content.
            if (viewModel.liveViewItems.value == null) adapter.swap(it)
        }
        observeNotNull(viewModel.liveIsGuest) {
            // For a guest user, the watch tab's stack in the index activity is cleared.
            if (it) indexActivity?.clearStack(IndexNavigator.BottomMenu.INDEX_WATCH)
        }
        observeNotNull(viewModel.liveUpdateContentEvent) {
            // The event's value is ignored. Any update triggers a full reload with a progress
            // display.
            viewModel.loadContentWithProgress()
        }
    }

    /**
     * The tile callback passes only the tile's content and its adapter position on to
     * contentClicked.
     */
    fun onContentTileClicked(
        item: VerticalContentTileItem,
        position: Int,
        collection: BaseCollectionItem.ContentCollectionItem? = null,
        collectionPosition: Int? = null
    ) {
        contentClicked(item.data, position)
    }

    fun contentClicked(item: ContentViewModel<out BaseContent>, position: Int) {
        val content = item.content
        // A single ActionContext is built and given to both analytics and navigation, so both see
        // the same funnel, position and entry point. The funnel is the purchase type for this
        // fragment's kind.
        val actionContext = ActionContext(
            SectionFunnel.PurchaseType(kind),
            ItemPosition(null, position),
            EntryPoint.MyPurchases
        )
        googleAnalytics.value.sendProductClick(content.name, EcommerceProduct.from(item), actionContext)
        navigationController.openContentDetails(content.id, content.kind, actionContext)
    }
}
