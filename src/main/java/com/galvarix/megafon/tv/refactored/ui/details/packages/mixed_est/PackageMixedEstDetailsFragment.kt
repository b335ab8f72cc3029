/*
 * Shows a package's details screen with the package's contents as a grid of vertical VOD tiles, on
 * top of a shared content-card base fragment that gets its toolbar, poster, info, access-controls
 * and description views from this fragment's binding. After the base setup in onViewCreated, the
 * fragment configures the grid and an end-of-scroll listener, then subscribes to the view model's
 * shimmer progress, ownership status, content list and error streams. Reaching the end of the
 * scroll view asks the view model for content again, and an activity result carrying a content id
 * triggers a reload with the second argument true. A tile click is first reported to the view
 * model with an analytics context, then opens that content's details.
 */
package com.galvarix.megafon.tv.refactored.ui.details.packages.mixed_est

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.DetailsFunnel
import com.galvarix.megafon.tv.analytics.EntryPoint
import com.galvarix.megafon.tv.analytics.ItemPosition
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsPackageMixedEstBinding
import com.galvarix.megafon.tv.model.entity.content.PackageDetails
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.LoadingTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalVodTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.base.UniversalListItemOffsetDecoration
import com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView
import com.galvarix.megafon.tv.refactored.ui.details.base.BaseContentCardFragment
import com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView
import com.galvarix.megafon.tv.refactored.ui.details.base.view.PosterView
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar
import com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView
import com.galvarix.megafon.tv.refactored.utils.hideWithAlpha
import com.galvarix.megafon.tv.refactored.utils.showWithAlpha
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.NestedEndScrollListener
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class PackageMixedEstDetailsFragment :
    BaseContentCardFragment<FragmentContentDetailsPackageMixedEstBinding, PackageDetails>() {

    override val layoutId: Int
        get() = R.layout.fragment_content_details_package_mixed_est

    /**
     * Koin creates the view model with contentId as its parameter, so contentId must be readable
     * when this property is first accessed.
     */
    override val viewModel: PackageMixedEstDetailsViewModel by viewModel {
        parametersOf(contentId)
    }

    /**
     * Created at construction; the VOD tile delegate holds a reference to this fragment's
     * onTileClicked.
     */
    private val adapter = buildBaseContentAdapter()

    override val appBarLayout: AppBarLayout
        get() = binding.appbarLayout

    override val toolbar: IndexToolbar
        get() = binding.toolbar

    override val posterView: PosterView
        get() = binding.posterView

    override val infoDetailsView: InfoDetailsView
        get() = binding.viewInfoDetails

    override val accessControlsView: AccessControlsView
        get() = binding.viewAccessControls

    override val descriptionView: DescriptionView
        get() = binding.descriptionView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupViewModel()
    }

    override fun onStartContent(ownership: Ownership) {
        // do nothing
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the presence of a "content_id" extra matters: its value, the request code and the
        // result code are all ignored, and the package content for this screen's contentId is
        // requested with the second argument true.
        data?.getStringExtra("content_id")?.let {
            viewModel.loadPackageContent(contentId, true)
        }
    }

    fun buildBaseContentAdapter(): BaseAdapter {
        return object : BaseAdapter(
            sparseArrayOf(
                VerticalVodTileDelegateAdapter(onTileClick = this@PackageMixedEstDetailsFragment::onTileClicked),
                LoadingTileDelegateAdapter()
            )
        ) {
            /**
             * Stable ids are off because the ids below are positions, which change when items
             * shift, so they cannot identify the content in a tile.
             */
            init {
                setHasStableIds(false)
            }

            /**
             * The id is the position itself, so the third item gets 2L.
             */
            override fun getItemId(position: Int): Long {
                return position.toLong()
            }
        }
    }

    fun setupLayout() {
        with(binding) {
            recyclerContent.apply {
                // Config.getTilesPerRow() sets how many tiles share one grid row.
                layoutManager = GridLayoutManager(context, Config.getTilesPerRow())
                adapter = this@PackageMixedEstDetailsFragment.adapter
                addItemDecoration(UniversalListItemOffsetDecoration(requireContext()))
            }
            // The listener sits on the outer scroll view and is given the recycler's id. Its
            // callback calls loadPackageContent with only contentId, so the second argument keeps
            // its default value, unlike the reload after an activity result.
            scrollView.setOnScrollChangeListener(
                NestedEndScrollListener(R.id.recyclerContent) {
                    viewModel.loadPackageContent(contentId)
                }
            )
            // The discount sticker stays invisible, keeping its space, until an ownership status
            // supplies sticker text.
            textDiscount.invisible()
        }
    }

    private fun setupViewModel() {
        observeNotNull(viewModel.liveShimmerProgress) { progress ->
            binding.shimmer.update(progress)
        }

        observeNotNull(viewModel.liveOwnershipStatus) {
            onContentOwnershipStatusUpdated(it)
        }

        observeNotNull(viewModel.livePackageContent) {
            // The whole list replaces the adapter's items. An empty list then fades the grid out
            // over 550 ms, and a non-empty one fades it in.
            adapter.swap(it)
            binding.recyclerContent.apply {
                if (it.isEmpty()) hideWithAlpha(duration = 550L)
                else showWithAlpha(duration = 550L)
            }
        }

        // Every error is logged, but only a BmpApiException changes the UI, and it first hides the
        // whole fragment view. Errors of other types leave the screen as it is.
        observeNotNull(viewModel.liveError) {
            Timber.e(it)
            if (it is BmpApiException) {
                view?.invisible()
                // For errorClass 404, a not-found dialog is shown and its callback leaves the
                // screen through a back press. Any other errorClass, including null, passes the
                // error object to showUnhandledError when bmpApiError is present.
                when (it.bmpApiError?.errorClass) {
                    404 -> {
                        dialogManager.showError(
                            context,
                            getString(R.string.page_not_found_title),
                            getString(R.string.page_not_found_subtitle)
                        ) {
                            activity?.onBackPressed()
                        }
                    }
                    else -> {
                        it.bmpApiError?.apply(::showUnhandledError)
                    }
                }
            }
        }
    }

    fun onContentOwnershipStatusUpdated(ownershipStatus: OwnershipStatus) {
        with(binding) {
            // When discountStickerText is non-null, it is shown. When it is null, the view is made
            // invisible rather than gone, so the layout does not shift.
            ownershipStatus.discountStickerText?.let {
                textDiscount.visible()
                textDiscount.text = it
            } ?: run {
                textDiscount.invisible()
            }
            // An owned package shows its promo text on top and removes the access controls from
            // the layout (gone); a package that is not owned does the reverse.
            if (ownershipStatus.hasOwnership()) {
                textAccessTop.visible()
                textAccessTop.text = ownershipStatus.promoText
                viewAccessControls.gone()
            } else {
                textAccessTop.gone()
                viewAccessControls.visible()
            }
        }
    }

    fun onTileClicked(item: VerticalContentTileItem.VerticalVodTile, position: Int) {
        // The tile's position becomes contentIdx, and this one ActionContext is used both for the
        // view model report and for the navigation, which passes the content's id and kind.
        val actionContext =
            ActionContext(DetailsFunnel.MixedPackage, ItemPosition(contentIdx = position), EntryPoint.PackageDetails)
        viewModel.onTileClicked(item, position, actionContext)
        navigationController.openContentDetails(
            item.data.content.id,
            item.data.content.kind,
            actionContext
        )
    }
}
