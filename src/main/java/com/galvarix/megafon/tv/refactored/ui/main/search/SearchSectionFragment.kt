/*
 * Drives the search screen: every edit in the search view is forwarded to the view model, while a
 * submit, a show-all tap or a history tap goes through startSearch. startSearch logs an analytics
 * hit and, for non-blank text, saves the query and pushes a preview screen. One adapter serves
 * every row type. Both the content stream and the history stream swap their lists into it, so
 * whichever emits last decides what is shown. onViewCreated attaches the adapter and listeners
 * first, then starts loading history and observing the view model, and onDestroyView detaches the
 * adapter again.
 */
package com.galvarix.megafon.tv.refactored.ui.main.search

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.EntryPoint
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.ItemPosition
import com.galvarix.megafon.tv.analytics.ScreenFunnel
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentSectionSearchBinding
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkHelper
import com.galvarix.megafon.tv.model.entity.CollectionGroup
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.content.ICollectionElement
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.notifyContentChanged
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.showKeyboard
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.vertical
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.base.BaseIndexFragment
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.refactored.ui.main.kids.KidsSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.movies.MoviesSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.search.delegates.SearchDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.main.search.delegates.SearchEmptyDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.main.search.delegates.SearchEmptyHeaderDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.main.search.delegates.SearchHistoryDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.main.search.delegates.SearchHistoryItem
import com.galvarix.megafon.tv.refactored.ui.main.search.delegates.SearchShowAllDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.main.search.delegates.SearchShowAllItem
import com.galvarix.megafon.tv.refactored.ui.main.search.preview.SearchPreviewFragment
import com.galvarix.megafon.tv.refactored.ui.main.series.SeriesSectionFragment
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchSectionFragment: BaseIndexFragment<FragmentSectionSearchBinding>() {
    companion object {
        @JvmField
        val meta = FragmentMeta("search", R.string.menu_section_search)

        /**
         * The default of true keeps the bottom bar, and isBottomBarEnabled reads the flag back.
         */
        fun newInstance(bottomBarEnabled: Boolean = true) = SearchSectionFragment().apply {
            arguments = bundleOf("bottom_bar_enabled" to bottomBarEnabled)
        }
    }

    override val layoutId: Int = R.layout.fragment_section_search
    override val fragmentMeta: FragmentMeta = meta
    override val isBottomBarEnabled: Boolean
        get() = arguments?.getBoolean("bottom_bar_enabled") ?: true
    override val gAScreenName: GAHelper.ScreenName = GAHelper.ScreenName.Search

    /**
     * Held only from setupUI until onDestroyView, where it is cleared.
     */
    private var buttonSearchClose: View? = null

    val viewModel: SearchSectionViewModel by viewModel()
    /**
     * Created with the fragment rather than with the view, so it outlives each view and has to be
     * detached in onDestroyView.
     */
    private val adapter: BaseAdapter = BaseAdapter(
        sparseArrayOf(
            SearchDelegateAdapter(::onItemClick),
            SearchShowAllDelegateAdapter(::onShowAllClick),
            SearchEmptyDelegateAdapter(::onEmptyMenuClick),
            SearchEmptyHeaderDelegateAdapter(),
            SearchHistoryDelegateAdapter(::onSearchHistoryClick)
        )
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        setupViewModel()
    }

    override fun onResume() {
        super.onResume()

        // Dropping focus on every resume means the search field does not come back focused after
        // another screen closes; showKeyboard is the explicit way to request focus.
        binding.searchView.clearFocus()
    }

    override fun onDestroyView() {
        binding.contentList.adapter = null
        buttonSearchClose = null
        super.onDestroyView()
    }

    fun setupUI() {
        // Looks up the appcompat SearchView's own close button and replaces its click handling
        // with the steps below.
        buttonSearchClose = view?.findViewById<View>(R.id.search_close_btn)?.apply {
            setOnClickListener {
                binding.searchView.setQuery("", false) // First, clear search query, then clean element
                viewModel.cancelSearchContent()
                // Re-emitting the history makes the observer in setupViewModel run again with the
                // now empty query, so the history replaces the cancelled results.
                viewModel.liveSearchHistory.notifyContentChanged()
            }
        }

        with(binding) {
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // A keyboard submit tags the analytics event with "go", and returning true
                    // marks the submit as handled.
                    query?.let { startSearch(query = it, textButton = "go") }
                    return true
                }

                override fun onQueryTextChange(query: String?): Boolean {
                    // Every edit reaches the view model, including clearing the field to an empty
                    // string.
                    query?.let { viewModel.queryChanged(it) }
                    return true
                }
            })

            buttonClearHistory.setOnClickListener { viewModel.clearSearchHistory() }

            contentList.adapter = adapter
            contentList.vertical()
        }
    }

    fun onItemClick(item: ICollectionElement, position: Int) {
        hideSoftKeyboard()

        // Elements of any other type are ignored once the keyboard has been hidden.
        when (item) {
            is ContentViewModel<*> -> {
                val context = ActionContext(ScreenFunnel.SearchSuggests, ItemPosition(contentIdx = position), EntryPoint.Search)
                navigationController.openContentDetails(item.id, item.content.kind, context)
                // The tap event carries the same funnel that was passed to the details screen.
                viewModel.sendSearchTapEvent(item.content, position, context.funnel.value)
            }
            is CollectionGroup -> DeepLinkHelper.convertAndOpenDeepLinkAsync(item.linkData)
        }
    }

    fun onShowAllClick(item: SearchShowAllItem) {
        // Runs the search again with the current search view text; the item's title only labels
        // the analytics event.
        startSearch(query = binding.searchView.query.toString(), textButton = item.title)
    }

    fun onSearchHistoryClick(item: SearchHistoryItem) {
        startSearch(query = item.text, textButton = "history")
    }

    fun onEmptyMenuClick(type: SearchEmptyResultsMenu) {
        // Maps each menu entry to its section's tag, and the switch does nothing if the host
        // activity is not an IndexActivity.
        val tag = when (type) {
            SearchEmptyResultsMenu.Movies -> MoviesSectionFragment.meta.tag
            SearchEmptyResultsMenu.Series -> SeriesSectionFragment.meta.tag
            SearchEmptyResultsMenu.Kids -> KidsSectionFragment.meta.tag
        }

        (activity as? IndexActivity)?.showFragment(tag)
    }

    fun startSearch(query: String, textButton: String) {
        // The start event is logged before the blank check, so a query of "   " still sends a hit
        // with that label but is neither saved nor opened.
        GAHelper
                .get()
                .buildSearchEventHit(GAHelper.Action.SearchStart, textButton)
                .setLabel(query)
                .send()

        if (query.trim().isNotEmpty()) {
            viewModel.saveSearchQuery(query)
            AppUtils.hideSoftKeyboard(context, binding.searchView)
            toSearchPreview(query)
        }
    }

    fun toSearchPreview(query: String) {
        // If fragmentNavigator is null, nothing is pushed.
        fragmentNavigator?.pushFragment(SearchPreviewFragment.newInstance(query))
    }

    fun setupViewModel() {
        viewModel.loadSearchHistory()
        observeNotNull(viewModel.liveError) {
            dialogManager.showError(context, "Ошибка при выполнении запроса.")
        }
        observeNotNull(viewModel.liveContent) {
            // Search results and history share this adapter, and each emission swaps in its own
            // list.
            adapter.swap(it)
        }
        observeNotNull(viewModel.liveSearchProgress) { isShow ->
            binding.progressBar.visible(isShow)
        }
        observeNotNull(viewModel.liveSearchHistory) {
            // History is shown only while the query is shorter than three characters
            if (binding.searchView.query.trim().length < 3) {
                binding.groupSearch.visible(it.isNotEmpty())
                binding.textEmptyHistory.visible(it.isEmpty())
                adapter.swap(it)
            } else {
                // From three characters on, for example "abc", the history group is hidden and the
                // adapter is not swapped, which leaves the list to liveContent.
                binding.groupSearch.gone()
            }
        }
    }

    fun showKeyboard() {
        // Does nothing when the fragment has no view, so calls made outside the view's lifetime
        // are skipped.
        view?.let {
            binding.searchView.requestFocus()
            binding.searchView.showKeyboard()
        }
    }
}
