/*
 * Runs a search screen with a search view on top and one RecyclerView below, all driven by
 * SearchPreviewViewModel. Typing goes to queryChanged, while a submit or a "show all" tap goes to
 * loadContent. The view model's LiveData then swaps the list, toggles the shimmer and empty view,
 * and asks for reloads or shows an error dialog. Taps on tiles and suggestions build an
 * ActionContext, send analytics and hand off to navigationController or a deep link. The scrollUp
 * flag ties a submit or reload to the next content delivery, which resets the list to the top.
 */
package com.galvarix.megafon.tv.refactored.ui.main.search.preview

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.analytics.EntryPoint
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.analytics.ItemPosition
import com.galvarix.megafon.tv.analytics.ScreenFunnel
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentSearchPreviewBinding
import com.galvarix.megafon.tv.extensions.displayShimmer
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkHelper
import com.galvarix.megafon.tv.model.entity.CollectionGroup
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.content.ICollectionElement
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.CollectionContentDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.PreloadCollectionDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.TileDelegateConfig
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalCollectionGroupTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalPreloadTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.base.BaseIndexFragment
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.refactored.ui.main.kids.KidsSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.movies.MoviesSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.search.SearchEmptyResultsMenu
import com.galvarix.megafon.tv.refactored.ui.main.search.delegates.SearchDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.main.search.delegates.SearchEmptyDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.main.search.delegates.SearchEmptyHeaderDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.main.search.delegates.SearchShowAllDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.main.search.delegates.SearchShowAllItem
import com.galvarix.megafon.tv.refactored.ui.main.series.SeriesSectionFragment
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The arguments must hold a "query" String: query reads it with arguments!! and a cast, and the
 * view model is built from it, so a bundle without that key throws on first access.
 */
class SearchPreviewFragment : BaseIndexFragment<FragmentSearchPreviewBinding>() {

    override val layoutId: Int
            = R.layout.fragment_search_preview

    companion object {
        @JvmField
        val meta = FragmentMeta("search_preview", R.string.menu_section_search)

        /**
         * Stores the text under the same "query" key that query reads back.
         */
        fun newInstance(query: String): SearchPreviewFragment {
            return SearchPreviewFragment()
                    .apply { arguments = bundleOf("query" to query) }
        }

        /**
         * Passes the bundle through unchanged, so the caller must supply the "query" entry itself.
         */
        fun newInstance(bundle: Bundle?): SearchPreviewFragment {
            return SearchPreviewFragment()
                    .apply { arguments = bundle }
        }
    }

    override val fragmentMeta = meta

    override val gAScreenName = GAHelper.ScreenName.SearchResult

    /**
     * Set by a submit or by reloadContent and cleared by the next content delivery. loadMore and
     * "show all" leave it false, so appended or refreshed results keep the scroll position.
     */
    private var scrollUp = false

    /**
     * Lazy, so it is first read when the view model is created.
     */
    val query by lazy { arguments!!["query"] as String }

    val viewModel by viewModel<SearchPreviewViewModel> { parametersOf(query) }

    val googleAnalytics by inject<GoogleAnalyticsCore>()

    /**
     * Vod, package, program and channel tiles all share onContentTileClicked, and only
     * collection-group tiles take the deep-link path.
     */
    private val collectionDelegate = CollectionContentDelegateAdapter(
            onAllClick = this::onCollectionAllClick,
            onLoadMore = this::onCollectionLoadMore,
            delegatesConfig = listOf(
                    TileDelegateConfig.Vod(this::onContentTileClicked),
                    TileDelegateConfig.Package(this::onContentTileClicked),
                    TileDelegateConfig.Program(true, this::onContentTileClicked),
                    TileDelegateConfig.Channel(true, this::onContentTileClicked),
                    TileDelegateConfig.CollectionGroup(this::onCollectionTileClicked),
                    TileDelegateConfig.Loading))

    /**
     * Ids are just positions, and stable ids are off, so RecyclerView tracks items by position
     * after each swap.
     */
    private val adapter = object : BaseAdapter(sparseArrayOf(
            collectionDelegate,
            PreloadCollectionDelegateAdapter(delegates = { listOf(VerticalPreloadTileDelegateAdapter()) }),
            SearchDelegateAdapter(this::onSuggestItemClick),
            SearchShowAllDelegateAdapter(this::onShowAllSuggestsClick),
            SearchEmptyDelegateAdapter(this::onEmptyMenuClick),
            SearchEmptyHeaderDelegateAdapter()
    )) {
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }.apply { setHasStableIds(false) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are attached before setupUI starts the first load, so its results reach the
        // list.
        setupViewModel()
        setupUI(savedInstanceState)
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view; detaching it stops the adapter
        // from holding the destroyed RecyclerView.
        binding.contentList.adapter = null
        super.onDestroyView()
    }

    fun setupUI(savedInstanceState: Bundle?) {
        // Runs only on a fresh view. After a state restore, the query is not set again and no load
        // starts. lastContentQuery wins over the argument, so a new view shows the last submitted
        // search rather than the first one.
        if (savedInstanceState == null) {
            binding.searchView.setQuery(viewModel.lastContentQuery ?: query, false)
            viewModel.loadContent(viewModel.lastContentQuery ?: query)
        }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // A null submit is ignored. Returning true marks the event as handled, so SearchView
            // takes no default action.
            override fun onQueryTextSubmit(query: String?): Boolean {
                query?.let {
                    scrollUp = true
                    viewModel.loadContent(it)
                    AppUtils.hideSoftKeyboard(context, binding.searchView)
                }
                return true
            }

            override fun onQueryTextChange(query: String?): Boolean {
                // The text is trimmed first, so "  abc " reaches queryChanged as "abc", and
                // whitespace-only input arrives as an empty string.
                query?.trim()?.let { viewModel.queryChanged(it) }
                return true
            }
        })

        binding.contentList.apply {
            adapter = this@SearchPreviewFragment.adapter
            isNestedScrollingEnabled = false
            // With no animator, each swap redraws at once instead of animating the changes.
            itemAnimator = null
        }
    }

    override fun onResume() {
        super.onResume()
        with(binding.searchView) {
            // Posted so it runs after the current resume pass. Clearing focus stops the search
            // view from raising the keyboard again.
            post {
                AppUtils.hideSoftKeyboard(context, this)
                clearFocus()
            }
        }
    }

    fun setupViewModel() {
        observeNotNull(viewModel.liveContent) {
            // The swap is deferred by a post, so the fragment's view may be gone by then, which is
            // why the null-view check comes first.
            binding.contentList.post {
                if (view == null) return@post

                // An empty list shows the empty view and hides the list; a non-empty list does the
                // reverse.
                binding.emptyView.visible(it.isEmpty())
                binding.contentList.visible(!it.isEmpty())
                adapter.swap(it)

                // The scroll runs after the swap, so position 0 is the first item of the new
                // content.
                if (scrollUp) {
                    binding.contentList.scrollToPosition(0)
                    scrollUp = false
                }
            }
        }

        // Placeholder tiles are swapped in only while content is null or empty, so they never
        // replace real results already shown.
        observeNotNull(viewModel.livePreloadItems) { items ->
            if (viewModel.liveContent.value.isNullOrEmpty()) adapter.swap(items)
        }

        observeNotNull(viewModel.liveShimmerProgress) { binding.shimmerLayout.displayShimmer(it) }

        // An update event reloads like a submit, so the list returns to the top.
        observeNotNull(viewModel.liveUpdateContentEvent) { reloadContent() }

        // Every error payload shows the same generic request-error dialog.
        observeNotNull(viewModel.liveError) {
            dialogManager.showError(context, R.string.error_request)
        }
    }

    fun reloadContent() {
        scrollUp = true
        viewModel.reloadContent()
    }

    /**
     * The analytics label is the fragment's query argument, not the text currently in the search
     * view.
     */
    fun onCollectionAllClick(collection: BaseCollectionItem.ContentCollectionItem, position: Int) {
        GAHelper.get()
                .buildSearchEventHit(GAHelper.Action.SearchStart, getString(R.string.collection_watch_all))
                .setLabel(query)
                .send()

        val actionContext = ActionContext(
                funnel = ScreenFunnel.SearchResults,
                itemPos = ItemPosition(contentIdx = position),
                entryPoint = EntryPoint.Search
        )
        // The search kind and query are null when the collection carries no search data.
        navigationController.openCollection(
                collection.alias,
                collection.referrerScreen,
                actionContext,
                collection.data.search?.kind,
                collection.data.search?.query
        )
    }

    fun onCollectionTileClicked(
        clicked: VerticalCollectionGroupTileItem,
        position: Int,
        collection: BaseCollectionItem.ContentCollectionItem,
        pageTrackingListPosition: Int?
    ) {
        // Only the tile's deep link is used; navigationController checks it before opening.
        navigationController.checkAndOpenDeepLink(clicked.deepLink)
    }

    fun onContentTileClicked(
        clicked: VerticalContentTileItem,
        position: Int,
        collection: BaseCollectionItem.ContentCollectionItem,
        pageTrackingListPosition: Int?
    ) {
        // The position is the tile's index within its collection, not within the outer list.
        val actionContext = ActionContext(
                funnel = ScreenFunnel.SearchResults,
                itemPos = ItemPosition(contentIdx = position),
                entryPoint = EntryPoint.Search
        )
        // Both analytics events go out before navigation starts.
        viewModel.sendSearchTapEvent(clicked.data.content, position, actionContext.funnel.value)
        googleAnalytics.sendProductClick(clicked.data.content.name, EcommerceProduct.from(clicked.data), actionContext)

        navigationController.openContentDetails(clicked.id, clicked.data.content.kind, actionContext)
    }

    fun onCollectionLoadMore(collection: BaseCollectionItem.ContentCollectionItem) {
        // The scroll flag is not set here, so the list keeps its position while more items load.
        viewModel.loadMore(collection)
        AppUtils.hideSoftKeyboard(context, binding.searchView)
    }

    fun onShowAllSuggestsClick(item: SearchShowAllItem) {
        // This reads the live search view text, which may differ from the last submitted query;
        // the item itself is not used.
        val query = binding.searchView.query.toString()
        viewModel.loadContent(query)
        AppUtils.hideSoftKeyboard(context, binding.searchView)
    }

    fun onSuggestItemClick(item: ICollectionElement, position: Int) {
        hideSoftKeyboard()

        // Content models open details under the suggests funnel, collection groups open their deep
        // link asynchronously, and any other type is ignored.
        when (item) {
            is ContentViewModel<*> -> {
                val actionContext = ActionContext(
                        funnel = ScreenFunnel.SearchSuggests,
                        itemPos = ItemPosition(contentIdx = position),
                        entryPoint = EntryPoint.Search
                )
                navigationController.openContentDetails(item.id, item.content.kind, actionContext)
                viewModel.sendSearchTapEvent(item.content, position, actionContext.funnel?.value)
            }
            is CollectionGroup -> DeepLinkHelper.convertAndOpenDeepLinkAsync(item.linkData)
        }
    }

    fun onEmptyMenuClick(menu: SearchEmptyResultsMenu) {
        // Maps each empty-result menu to a section tag. It has an effect only when the hosting
        // activity is an IndexActivity; otherwise the tap does nothing.
        val tag = when (menu) {
            SearchEmptyResultsMenu.Movies -> MoviesSectionFragment.meta.tag
            SearchEmptyResultsMenu.Series -> SeriesSectionFragment.meta.tag
            SearchEmptyResultsMenu.Kids -> KidsSectionFragment.meta.tag
        }
        (activity as? IndexActivity)?.showFragment(tag)
    }

}
