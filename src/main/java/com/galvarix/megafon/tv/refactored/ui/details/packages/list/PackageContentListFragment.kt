/*
 * Shows a grid of the films, series or channels included in one package, with horizontal filters
 * for films and series and an empty state that offers a filter reset or a full search. The
 * fragment reads the package id, name and content kind from the arguments that newInstance stores,
 * and hands them to a Koin view model. The view model's filter set is built in onCreate, before
 * any view exists, so that setupViewModel can attach to it. Both filter changes and scrolling to
 * the end of the list call loadContentPage, and the view model sends pages, preload tiles, errors
 * and shimmer state back through LiveData. A scrollUp flag, set by the filter listener and cleared
 * by the content observer, makes the grid jump to the top once after each filter change.
 */
package com.galvarix.megafon.tv.refactored.ui.details.packages.list

import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.DetailsFunnel
import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.analytics.EntryPoint
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.model.entity.meta.MetaInfoItem
import com.galvarix.megafon.tv.analytics.ItemPosition
import com.galvarix.megafon.tv.databinding.FragmentPackageContentListBinding
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.domain.model.filter.FilterParam
import com.galvarix.megafon.tv.refactored.domain.model.filter.ListFilterParam
import com.galvarix.megafon.tv.refactored.domain.model.filter.RangeFilterParam
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.gridSpanLookup
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.LoadingItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.LoadingTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalChannelTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalPreloadTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalVodTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingFragment
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.refactored.ui.main.filters.BaseFilterDialog
import com.galvarix.megafon.tv.refactored.ui.main.filters.list.ListFilterDialog
import com.galvarix.megafon.tv.refactored.ui.main.filters.range.RangeFilterDialog
import com.galvarix.megafon.tv.refactored.ui.main.movies.MoviesSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.series.SeriesSectionFragment
import com.galvarix.megafon.tv.refactored.ui.views.HorizontalFiltersView
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.OnEndReachedScrollListener
import com.galvarix.megafon.tv.settings.OneShotEventMobile
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.decorators.GridFilterOffsetDecorator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PackageContentListFragment : BaseBindingFragment<FragmentPackageContentListBinding>() {

    companion object {
        private const val ARG_PACKAGE_ID = "arg_package_id"
        private const val ARG_PACKAGE_CONTENT_KIND = "arg_package_content_kind"
        private const val ARG_PACKAGE_NAME = "arg_package_name"
        private const val CLICK_CONTEXT = "click_context"

        /**
         * Puts all four values into the arguments bundle, where the getters below read them back
         * on every access; actionContext may be null.
         */
        fun newInstance(
            packageId: String,
            packageName: String,
            packageContentKind: ContentKind,
            actionContext: ActionContext?
        ): PackageContentListFragment {
            return PackageContentListFragment().apply {
                arguments = bundleOf(
                    ARG_PACKAGE_CONTENT_KIND to packageContentKind,
                    ARG_PACKAGE_ID to packageId,
                    ARG_PACKAGE_NAME to packageName,
                    CLICK_CONTEXT to actionContext
                )
            }
        }
    }

    override val layoutId: Int = R.layout.fragment_package_content_list

    /**
     * This getter and the next two throw when the arguments, or the key, are missing, because
     * arguments!! fails on null and casting a null value to a non-null type fails.
     */
    private val packageId: String
        get() = arguments!![ARG_PACKAGE_ID] as String

    private val packageName: String
        get() = arguments!![ARG_PACKAGE_NAME] as String

    private val packageContentKind: ContentKind
        get() = arguments!![ARG_PACKAGE_CONTENT_KIND] as ContentKind

    /**
     * Safe calls and a safe cast make a missing or wrongly typed value come back as null instead
     * of throwing.
     */
    private val clickContext: ActionContext?
        get() = arguments?.get(CLICK_CONTEXT) as? ActionContext

    /**
     * The parameters are passed in the order id, name, kind; the view model is resolved lazily, on
     * first access.
     */
    private val viewModel by viewModel<PackageContentListViewModel> {
        parametersOf(packageId, packageName, packageContentKind)
    }

    private val googleAnalytics by inject<GoogleAnalyticsCore>()

    private var scrollUp = false

    /**
     * Created with the fragment rather than the view, so the same adapter instance is reattached
     * whenever the view is rebuilt; both tile delegates send clicks to onTileClicked.
     */
    private val adapter = BaseAdapter(
        sparseArrayOf(
            VerticalVodTileDelegateAdapter(::onTileClicked),
            VerticalChannelTileDelegateAdapter(false, ::onTileClicked),
            LoadingTileDelegateAdapter(),
            VerticalPreloadTileDelegateAdapter()
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupViewModel and openFilterParamDialog only act when filterSet is non-null, so the
        // filter set is built here, before onViewCreated runs.
        viewModel.createFilterSet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupViewModel()
    }

    override fun onResume() {
        super.onResume()
        // The screen name is the toolbar title set in setupLayout, so it is one of the "included"
        // strings, or empty for other kinds.
        GAHelper.get().sendScreenViewEvent(binding.toolbar.title.toString())
    }

    private fun setupLayout()= with(binding) {
        val packageTitle = when (packageContentKind) {
            ContentKind.Film -> ResHelper.getString(R.string.included_movies)
            ContentKind.Series -> ResHelper.getString(R.string.included_series)
            ContentKind.Channel -> ResHelper.getString(R.string.included_channels)
            else -> ""
        }

        // The empty view starts hidden, and the content observer shows it only when a delivered
        // list is empty.
        emptyLayout.emptyView.gone()

        toolbar.apply {
            setTitle(packageTitle)
            setNavigationIcon(R.drawable.ic_back_gray)
            setNavigationContentDescription(R.string.home_action_content_description)
            // Inside a PackageContentListDialog the back arrow dismisses that dialog; anywhere
            // else the elvis falls back to the activity's back navigation.
            setNavigationOnClickListener {
                (parentFragment as? PackageContentListDialog)?.dismiss() ?: requireActivity().onBackPressed()
            }
        }

        recyclerContent.apply {
            // A LoadingItem spans a full row, while every other tile takes one column. For
            // example, with 3 tiles per row, 7 tiles plus a loader fill rows of 3, 3 and 1, and
            // the loader, which needs all 3 spans, moves to a row of its own.
            gridSpanLookup(Config.getTilesPerRow()) { position ->
                when (this@PackageContentListFragment.adapter.getItemAt(position)) {
                    is LoadingItem -> Config.getTilesPerRow()
                    else -> 1
                }
            }
            setPadding(12.toPx, 0, 12.toPx, 0)
            addItemDecoration(GridFilterOffsetDecorator(4.toPx, 0, 4.toPx, 0))
            this.adapter = this@PackageContentListFragment.adapter
            // With no item animator, each adapter swap redraws without change animations.
            itemAnimator = null
            // Reaching the end asks for the next page; false marks it as a continuation, while
            // filter changes pass true to start over.
            addOnScrollListener(OnEndReachedScrollListener {
                viewModel.loadContentPage(false)
            })
        }

        emptyLayout.apply {
            // Only films and series get an empty message, and channels never show filters, so they
            // have nothing to reset.
            textEmptyMessage.text = when (packageContentKind) {
                ContentKind.Film -> getString(R.string.empty_text_filtered_movies)
                ContentKind.Series -> getString(R.string.empty_text_filtered_series)
                else -> ""
            }
            buttonResetFilter.setOnClickListener {
                viewModel.resetFilterSet()
            }

            buttonFullSearch.setOnClickListener {
                // For kinds other than Film and Series the chain yields null and no activity is
                // started.
                when (packageContentKind) {
                    ContentKind.Film -> MoviesSectionFragment.meta
                    ContentKind.Series -> SeriesSectionFragment.meta
                    else -> null
                }?.run {
                    startActivity(IndexActivity.buildFragmentIntent(requireContext(), this))
                }
            }
        }

        filtersView.apply {
            listener = object : HorizontalFiltersView.FilterViewListener {
                override fun onFilterItemClick(param: FilterParam) {
                    openFilterParamDialog(param)
                }

                override fun onFilterResetClick() {
                    viewModel.resetFilterSet()
                }
            }
            visible(packageContentKind != ContentKind.Channel)
        }

        checkCanShowFiltersMessage()
    }

    private fun openFilterParamDialog(param: FilterParam) {
        // The click is ignored when there is no filter set, because each dialog needs the set's
        // analytics name.
        val filterAnalyticsName = viewModel.filterSet?.analyticsName ?: return

        // Only list and range parameters have dialogs; any other parameter type yields null and
        // nothing is shown.
        val filterDialog: BaseFilterDialog<*>? = when (param) {
            is ListFilterParam<*> -> ListFilterDialog.newInstance(param as ListFilterParam<MetaInfoItem>, filterAnalyticsName)
            is RangeFilterParam -> RangeFilterDialog.newInstance(param, filterAnalyticsName)
            else -> null
        }

        filterDialog?.also { dialogManager.showDialog(it, "FilterDialog") }
    }

    private fun setupViewModel() = with(viewModel) {
        // On each change the listener refreshes the chips, marks a scroll to the top as pending
        // and reloads from the first page; the applyFilters call after it shows the current state
        // straight away.
        filterSet?.also { filterSet ->
            filterSet.addOnChangeListener {
                binding.filtersView.applyFilters(filterSet)
                scrollUp = true
                loadContentPage(firstLoad = true)
            }
            binding.filtersView.applyFilters(filterSet)
        }

        observeNotNull(livePackageContent) { content ->
            binding.recyclerContent.post {
                if (view == null) return@post
                adapter.swap(content)
                binding.emptyLayout.emptyView.visible(content.isEmpty())
                // scrollUp is cleared after one use, so later pages loaded by scrolling keep the
                // user's position.
                if (scrollUp) {
                    binding.recyclerContent.scrollToPosition(0)
                    scrollUp = false
                }
            }
        }

        observeNotNull(liveError) {
            dialogManager.showError(context, R.string.error_request)
        }

        observeNotNull(livePreloadItems) { items ->
            if (livePackageContent.value.isNullOrEmpty())
                adapter.swap(items)
        }

        observeNotNull(liveShimmerProgress) { visible ->
            if (visible) binding.shimmerLayout.showShimmer(true) else binding.shimmerLayout.hideShimmer()
        }
    }

    private fun checkCanShowFiltersMessage() {
        if (packageContentKind != ContentKind.Channel) {
            // The hint is marked as occurred before it is shown, so later calls see isOccurred as
            // true and skip it; channels never get the hint.
            OneShotEventMobile.PackageFilterHint.takeIf { !it.isOccurred }?.run {
                setOccurred()
                Snackbar.make(binding.recyclerContent, R.string.package_new_filters, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun onTileClicked(item: VerticalContentTileItem, position: Int) {
        // Each tap builds a new ActionContext from the tapped position and the toolbar title,
        // separate from the clickContext taken from the arguments.
        val clickContext = ActionContext(
            DetailsFunnel.MixedPackage,
            ItemPosition(contentIdx = position),
            EntryPoint.CollectionDetails(binding.toolbar.title.toString())
        )
        val content = item.data.content
        // Both analytics events are sent before navigation, with the same position and context
        // that openContentDetails receives.
        FusedAnalyticsHelper.sendTapTileEvent(content, position, clickContext.funnel!!.value)
        googleAnalytics.sendProductClick(content.name, EcommerceProduct.from(content), clickContext)
        navigationController.openContentDetails(content.id, content.kind, clickContext)
    }
}
