/*
 * Shows the packages section as a vertical list of content collections, driven by the view model's
 * live data. onViewCreated attaches the adapter and the refresh handler, subscribes to the view
 * model's streams, and then asks for content. Preload tiles fill the list only while no section
 * items exist, and real items replace them on a posted swap. A tile click sends an analytics
 * product click and opens content details with the same action context. The adapter is a fragment
 * field, so it outlives each view and is detached in onDestroyView.
 */
package com.galvarix.megafon.tv.refactored.ui.main.packages

import android.os.Bundle
import android.view.View

import androidx.annotation.VisibleForTesting

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.analytics.SectionFunnel
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentSectionPackagesBinding
import com.galvarix.megafon.tv.extensions.displayShimmer
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.vertical
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.PersonalOfferTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.CollectionContentDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.PreloadCollectionDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.TileDelegateConfig
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalPreloadTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.base.BaseIndexFragment
import com.galvarix.megafon.tv.utils.list.BaseAdapter

import kotlin.LazyThreadSafetyMode

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PackagesSectionFragment :
    BaseIndexFragment<FragmentSectionPackagesBinding>() {

    /**
     * Resolved on first access. NONE mode skips synchronization, so this is only meant to be read
     * from the main thread.
     */
    @VisibleForTesting
    val viewModel: PackagesSectionViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<PackagesSectionViewModel>() }
    @VisibleForTesting
    val googleAnalytics: GoogleAnalyticsCore by lazy(LazyThreadSafetyMode.NONE) {
        // Taken from Koin's root scope, so every fragment instance shares the same analytics
        // object.
        getKoin()._scopeRegistry.rootScope.get<GoogleAnalyticsCore>()
    }

    /**
     * Scrolling to a collection's end calls viewModel.loadMore. Package tiles route clicks to
     * onContentTileClicked, and loading tiles have no handler.
     */
    private val collectionDelegate = CollectionContentDelegateAdapter(
        onLoadMore = { viewModel.loadMore(it) },
        delegatesConfig = listOf(TileDelegateConfig.Package(this::onContentTileClicked), TileDelegateConfig.Loading)
    )

    private val adapter = object : BaseAdapter(
        sparseArrayOf(
            collectionDelegate,
            PreloadCollectionDelegateAdapter { listOf(VerticalPreloadTileDelegateAdapter()) },
            PersonalOfferTileDelegateAdapter()
        )
    ) {
        init {
            setHasStableIds(false)
        }

        // Ids are only positions and stable ids are off, so the adapter never relies on them for
        // item identity.
        override fun getItemId(position: Int): Long = position.toLong()
    }

    override val layoutId = R.layout.fragment_section_packages

    override val gAScreenName: GAHelper.ScreenName? = GAHelper.ScreenName.Packages

    override val isBottomBarEnabled: Boolean get() = true

    override val fragmentMeta = meta

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        initObservers()
        // The flag is true only when the view model holds no section items yet. A view recreated
        // over cached items passes false.
        viewModel.loadContent(!viewModel.isLoadedItems())
    }

    override fun onDestroyView() {
        with(binding) {
            // Detaching lets the old RecyclerView drop its hold on the adapter, which survives
            // until the next view.
            contentList.adapter = null
        }
        super.onDestroyView()
    }

    @VisibleForTesting
    fun onContentTileClicked(
        item: VerticalContentTileItem,
        @Suppress("UNUSED_PARAMETER") itemPosition: Int,
        @Suppress("UNUSED_PARAMETER") parentItem: BaseCollectionItem.ContentCollectionItem?,
        @Suppress("UNUSED_PARAMETER") collectionItemPosition: Int?
    ) {
        // The same ActionContext goes to navigation, so the details screen stays in the Packages
        // funnel that the click event used.
        val actionContext = sendTapTileEvent(item)
        navigationController.openContentDetails(item.id, item.data.content.kind, actionContext)
    }

    @VisibleForTesting
    fun sendTapTileEvent(item: VerticalContentTileItem): ActionContext {
        val actionContext = ActionContext(SectionFunnel.Packages)

        googleAnalytics.sendProductClick(item.data.content.name, EcommerceProduct.from(item.data), actionContext)
        return actionContext
    }

    @VisibleForTesting
    fun initUI() {
        with(binding) {
            contentList.adapter = adapter
            contentList.vertical()
            // With the animator removed, swapped lists are drawn without item animations.
            contentList.itemAnimator = null
            // Pull-to-refresh reloads with a scroll reset. The spinner is cleared in the
            // liveSectionItems observer.
            swipeRefresh.setOnRefreshListener { viewModel.loadContent(resetScrollPosition = true) }
        }
    }

    @VisibleForTesting
    fun initObservers() {
        with(viewModel) {
            // Any auth change reloads the content with default arguments.
            observeNotNull(authEvent) { loadContent() }
            observeNotNull(liveSectionItems) {
                // The swap runs in a posted runnable. An empty list hides the content list, and a
                // non-empty one shows it.
                binding.contentList.post {
                    with(binding.contentList) {
                        visible(it.isNotEmpty())
                    }
                    adapter.swapWithoutDiffUtils(it)
                }
                // The spinner stops right away, before the posted swap runs.
                binding.swipeRefresh.isRefreshing = false
            }
            observeNotNull(liveShimmerProgress) { show ->
                binding.shimmerLayout.displayShimmer(show)
            }
            observeNotNull(livePreloadItems) { list ->
                if (viewModel.liveSectionItems.value.isNullOrEmpty()) {
                    adapter.swap(list) // Preload
                }
            }
        }
    }

    companion object {
        /**
         * Exposed as a static field. fragmentMeta on each instance points to this same object.
         */
        @JvmField
        val meta = FragmentMeta(
            tag = "packages",
            titleRes = R.string.menu_section_packages
        )

        fun newInstance(): PackagesSectionFragment = PackagesSectionFragment()
    }
}
