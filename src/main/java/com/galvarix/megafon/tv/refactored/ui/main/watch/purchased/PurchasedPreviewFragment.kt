/*
 * Shows the user's purchased content as a vertical list of per-kind collections, with shimmer,
 * preload placeholders and an empty view. Content is reloaded on resume, when the fragment is
 * shown again, and whenever the parent's watching view model emits a purchase update. Observers in
 * setupViewModel swap data into one shared adapter. Tile clicks send two analytics events and then
 * open content details, and "all" clicks push a detailed screen for a content kind. The nested
 * scroll offset is kept in the view model across view recreation, applied once after the next
 * section list arrives, and then cleared.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch.purchased

import android.os.Bundle
import android.view.View

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.analytics.EntryPoint
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.analytics.ItemPosition
import com.galvarix.megafon.tv.analytics.SectionFunnel
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentPurchasedBinding
import com.galvarix.megafon.tv.extensions.displayShimmer
import com.galvarix.megafon.tv.model.entity.content.ContentKind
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
import com.galvarix.megafon.tv.refactored.ui.main.watch.WatchingViewModel
import com.galvarix.megafon.tv.refactored.ui.main.watch.purchased.detailed.PurchasedDetailedFragment
import com.galvarix.megafon.tv.utils.list.BaseAdapter

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PurchasedPreviewFragment : BaseIndexFragment<FragmentPurchasedBinding>() {

    override val layoutId = R.layout.fragment_purchased

    override val fragmentMeta = meta

    val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<PurchasedPreviewViewModel>() }

    /**
     * Resolved from the parent fragment so that purchase updates signalled by the watching screen
     * reach this child; requireParentFragment throws if this fragment is not nested.
     */
    val watchingViewModel: WatchingViewModel by lazy { requireParentFragment().getViewModel<WatchingViewModel>() }

    val googleAnalytics by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<GoogleAnalyticsCore>() }

    /**
     * Each collection row routes its "all" click, its load-more request and its VOD tile clicks
     * back to this fragment's methods.
     */
    val collectionDelegate = CollectionContentDelegateAdapter(::onCollectionAllClick, ::onCollectionLoadMore, listOf(
        TileDelegateConfig.Vod(::onContentTileClicked),
        TileDelegateConfig.Loading))

    // Items are identified by their adapter position
    val adapter = object : BaseAdapter(sparseArrayOf(
        collectionDelegate,
        PreloadCollectionDelegateAdapter { listOf(VerticalPreloadTileDelegateAdapter()) }
    )) {
        init {
            setHasStableIds(false)
        }

        // The position is returned as the id, but with stable ids switched off RecyclerView does
        // not use it to match items across swaps.
        override fun getItemId(position: Int): Long = position.toLong()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        setupViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the list reflects purchases made while this screen was in the
        // background.
        viewModel.loadContent()
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so it is detached first; the
        // scroll offset is saved while the binding is still usable, before super tears the view
        // down.
        binding.contentList.adapter = null
        saveScrollPosition()
        super.onDestroyView()
    }
    
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Show and hide transactions do not trigger onResume, so content is also reloaded when the
        // fragment becomes visible again.
        if (!hidden) viewModel.loadContent()
    }

    fun setupViewModel() {
        viewModel.run {
            observeNotNull(liveShimmerProgress) {
                binding.shimmerLayout.displayShimmer(it)
            }
            // Preload placeholders are shown only until real section items arrive
            observeNotNull(livePreloadItems) {
                // Placeholders replace the adapter data only while the section list is unset or
                // empty; once real sections exist, later preload emissions are ignored.
                if (liveSectionItems.value.isNullOrEmpty()) {
                    adapter.swap(it)
                }
            }
            observeNotNull(liveSectionItems) { items ->
                with(binding) {
                    // Visibility, data and scroll are applied together in one posted runnable, so
                    // the scroll is restored only after the new items are in the adapter. An empty
                    // list hides contentList and shows emptyView, and a non-empty list does the
                    // reverse.
                    contentList.post {
                        contentList.gone(items.isEmpty())
                        emptyView.visible(items.isEmpty())
                        adapter.swap(items)
                        // scrollPos is non-null only after onDestroyView saved it, so the restore
                        // happens at most once for each recreated view.
                        this@PurchasedPreviewFragment.viewModel.scrollPos?.let {
                            this@PurchasedPreviewFragment.restoreScrollPosition(it)
                        }
                    }
                }
            }
        }
        watchingViewModel.run {
            observeNotNull(liveUpdatePurchased) {
                // Every non-null emission triggers a reload, whatever its value.
                viewModel.loadContent()
            }
        }
    }

    fun initUI() {
        binding.contentList.run {
            adapter = this@PurchasedPreviewFragment.adapter
            vertical()
            itemAnimator = null
            // Scrolling is left to nestedScrollView, which is why its scrollY, not the list's, is
            // saved and restored.
            isNestedScrollingEnabled = false
        }
    }

    /**
     * The kind comes from the collection's first item. An empty collection, or a first item with
     * no kind, does nothing, and a non-null first item of another type throws ClassCastException.
     */
    fun onCollectionAllClick(collection: BaseCollectionItem.ContentCollectionItem, position: Int) {
        (collection.items().firstOrNull() as VerticalContentTileItem?)
            ?.data?.content?.kind
            ?.let { kind ->
                fragmentNavigator?.pushFragment(PurchasedDetailedFragment.newInstance(kind))
            }
    }

    fun onCollectionLoadMore(collection: BaseCollectionItem.ContentCollectionItem) = viewModel.loadMore(collection)

    fun onContentTileClicked(item: VerticalContentTileItem,
                             adapterPosition: Int,
                             collection: BaseCollectionItem.ContentCollectionItem,
                             collectionAdapterPosition: Int?) {

        val kind = item.data.content.kind
        // Analytics are sent before navigation, and the same ActionContext is handed to the
        // details screen.
        val ac = sendTabTileEvent(kind, item, adapterPosition, collectionAdapterPosition)
        navigationController.openContentDetails(item.id, kind, ac)
    }

    fun sendTabTileEvent(kind: ContentKind, item: VerticalContentTileItem,
                         adapterPosition: Int, collectionAdapterPosition: Int?): ActionContext {

        val content = item.data.content

        // The label has the form "<title> / <plural kind> - <name>". The value is 1-based, so a
        // tile at adapterPosition 0 reports 1.
        GAHelper.get().buildAppEventHit(GAHelper.Action.TapCollectionTile)
            .setLabel(java.lang.String.format("%s / %s - %s", meta.title, kind.toStringPlural(true),
                content.name))
            .setValue(adapterPosition + 1L)
            .setContent(content)
            .send()

        val funnel = SectionFunnel.PurchasesPreview(kind)
        // collectionAdapterPosition may be null and is passed through unchanged.
        val itemPos = ItemPosition(collectionAdapterPosition, adapterPosition)
        val ac = ActionContext(funnel = funnel, itemPos = itemPos, entryPoint = EntryPoint.MyPurchases)

        googleAnalytics.sendProductClick(
            contentName = content.name,
            product = EcommerceProduct.from(content),
            actionContext = ac)
        return ac
    }

    fun saveScrollPosition() {
        // Stores the vertical pixel offset of the outer scroll view.
        viewModel.scrollPos = binding.nestedScrollView.scrollY
    }

    fun restoreScrollPosition(scrollPos: Int) {
        binding.nestedScrollView.scrollTo(0, scrollPos)
        // Cleared so that later section emissions do not jump back to the saved offset.
        viewModel.scrollPos = null
    }

    companion object {

        /**
         * Exposed as a static field for Java callers.
         */
        @JvmField
        val meta = FragmentMeta("purchased", R.string.menu_section_purchased)

        fun newInstance() = PurchasedPreviewFragment()
    }
}
