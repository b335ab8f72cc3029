/*
 * Shows a content package's card: poster, info, access controls, promo text, description, and a
 * grid of the package's tiles and collections. On view creation the grid is wired to one adapter
 * whose delegates draw collections, vertical VOD and channel tiles, loading tiles and a divider. A
 * scroll listener on the outer scroll view asks the view model for more items when the list end is
 * reached. Three view model streams then drive the screen: content with ownership status updates
 * the access controls, promo text and description; the tile list is swapped into the adapter; and
 * a progress flag toggles the shimmer. Tile and "show all" clicks are reported to the view model
 * and open content details or a package content list.
 */
package com.galvarix.megafon.tv.refactored.ui.details.packages

import android.os.Bundle
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsPackageBinding
import com.galvarix.megafon.tv.model.entity.content.ContentDetails
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.PackageDetails
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus
import com.galvarix.megafon.tv.model.entity.user.PromotionId
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.gridSpanLookup
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.setTextAsHtmlOrHide
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.CollectionContentDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.TileDelegateConfig
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.LoadingItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.LoadingTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalChannelTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalVodTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.base.UniversalListItemOffsetDecoration
import com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView
import com.galvarix.megafon.tv.refactored.ui.details.base.BaseContentCardFragment
import com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView
import com.galvarix.megafon.tv.refactored.ui.details.base.view.PosterView
import com.galvarix.megafon.tv.refactored.ui.details.packages.delegates.PackageDividerDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.details.packages.delegates.PackageDividerItem
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PromoPersonalOfferView
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar
import com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView
import com.galvarix.megafon.tv.refactored.utils.hideWithAlpha
import com.galvarix.megafon.tv.refactored.utils.showWithAlpha
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.NestedEndScrollListener
import com.galvarix.megafon.tv.utils.ResHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PackageDetailsFragment :
    BaseContentCardFragment<FragmentContentDetailsPackageBinding, PackageDetails>() {

    override val layoutId: Int = R.layout.fragment_content_details_package

    /**
     * The view model is built with this card's contentId as its parameter.
     */
    override val viewModel: PackageDetailsViewModel by viewModel {
        parametersOf(contentId)
    }

    /**
     * Property initializers run in order, so collectionDelegate must be built before adapter,
     * which puts it into its delegate array; reversing these two lines would hand a null delegate
     * to the adapter.
     */
    private val collectionDelegate: CollectionContentDelegateAdapter = buildCollectionContentDelegate()
    private val adapter: PackageDetailsAdapter = buildBaseContentAdapter()

    override val appBarLayout: AppBarLayout get() = binding.appbarLayout
    override val toolbar: IndexToolbar get() = binding.toolbar
    override val posterView: PosterView get() = binding.posterView
    override val infoDetailsView: InfoDetailsView get() = binding.viewInfoDetails
    override val promoOfferView: PromoPersonalOfferView get() = binding.viewPersonalOffer
    override val accessControlsView: AccessControlsView get() = binding.viewAccessControls
    override val descriptionView: DescriptionView get() = binding.descriptionView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupViewModel()
    }

    /**
     * Picks a message template by contentKind and fills it with the "service" or "package"
     * wording. For example, SeasonsGroup with isService false gives the series template formatted
     * with R.string.suspended_package. Kinds not listed give no message.
     */
    override fun getSuspensionMessage(isService: Boolean): String? {
        return when (contentKind) {
            ContentKind.ChannelsGroup -> R.string.suspended_subs_dialog_message_tv_channels

            ContentKind.SeasonsGroup -> R.string.suspended_subs_dialog_message_series

            ContentKind.Mixed, ContentKind.MixedEst -> R.string.suspended_subs_dialog_message_mixed_content

            else -> {
                // The unmatched kind is passed to unhandledKind, and the null that follows makes
                // the let below skip formatting, so the method returns null.
                ContentKind.unhandledKind(contentKind, javaClass)
                null
            }
        }?.let {
            val serviceString = getString(if (isService) R.string.suspended_service else R.string.suspended_package)
            getString(it, serviceString)
        }
    }

    /**
     * Collection "all" clicks navigate by the collection's id, load-more requests carry the
     * delegate's argument through to the view model, and both tile configs send clicks to
     * onTileClicked, dropping the last two callback arguments.
     */
    fun buildCollectionContentDelegate(): CollectionContentDelegateAdapter = CollectionContentDelegateAdapter(
        onAllClick = { item, _ -> getCollectionRequestData(item.id) },
        onLoadMore = { viewModel.loadMore(it) },
        delegatesConfig = listOf(
            TileDelegateConfig.Vod(onTileClick = { item, pos, _, _ -> onTileClicked(item, pos) }),
            TileDelegateConfig.Channel(false, onTileClick = { item, pos, _, _ -> onTileClicked(item, pos) }),
            TileDelegateConfig.Loading
        )
    )

    /**
     * The divider's "show all" calls getCollectionRequestData with no id, so the default
     * collection id 0 is used.
     */
    fun buildBaseContentAdapter(): PackageDetailsAdapter = PackageDetailsAdapter(
        sparseArrayOf(
            collectionDelegate,
            VerticalVodTileDelegateAdapter(onTileClick = ::onTileClicked),
            VerticalChannelTileDelegateAdapter(onTileClick = ::onTileClicked),
            LoadingTileDelegateAdapter(),
            PackageDividerDelegateAdapter(onShowAllClick = { getCollectionRequestData() })
        )
    )

    fun setupLayout() = with(binding) {
        // Loading items, collection rows and dividers span a full row, and other tiles take one
        // span each. With 3 tiles per row, three tiles share a row, while a divider fills a row by
        // itself.
        contentList.gridSpanLookup(Config.getTilesPerRow()) { itemPosition ->
            when (adapter.getItemAt(itemPosition)) {
                is LoadingItem -> Config.getTilesPerRow()

                is BaseCollectionItem.ContentCollectionItem,
                is BaseCollectionItem.PreloadCollectionItem,
                is PackageDividerItem -> Config.getTilesPerRow()

                else -> 1
            }
        }
        // With no item animator, swapping in a new list plays no add, remove or change animations.
        contentList.itemAnimator = null
        contentList.addItemDecoration(UniversalListItemOffsetDecoration(requireContext()))
        contentList.adapter = adapter
        // Paging is driven by the outer scroll view reaching the end of contentList, and it calls
        // loadMore with no argument, unlike the collection delegate's onLoadMore.
        scrollView.setOnScrollChangeListener(NestedEndScrollListener(R.id.contentList) { viewModel.loadMore() })
    }

    private fun setupViewModel() {
        // Until ownershipStatus is known, none of the access controls, promo text or description
        // are updated.
        observeNotNull(viewModel.liveContentWithOwnership) { (content, ownershipStatus) ->
            if (ownershipStatus != null) {
                updateAccessControls(ownershipStatus)
                updatePromoText(ownershipStatus)
                updateDescription(content, ownershipStatus)
            }
        }

        observeNotNull(viewModel.liveContent) { tiles ->
            with(binding.contentList) {
                // The swap and fade run inside a Runnable posted to the list, so they happen in a
                // later UI-thread message and not inside the observer callback.
                post {
                    this@PackageDetailsFragment.adapter.swap(tiles)
                    // An empty tile list fades the grid out over 550 ms; otherwise the grid fades
                    // in over the same time.
                    if (tiles.isEmpty()) {
                        hideWithAlpha(duration = 550L)
                    } else {
                        showWithAlpha(duration = 550L)
                    }
                }
            }
        }

        observeNotNull(viewModel.liveShimmerProgress) { isVisible -> binding.shimmer.update(isVisible) }
    }

    fun updateAccessControls(ownershipStatus: OwnershipStatus) {
        // groupPayNow is nullable in the binding, so this block only runs when the layout has it.
        // The group is shown and bound when payNowInfo exists, and hidden otherwise.
        binding.groupPayNow?.let { payNowView ->
            ownershipStatus.ownership?.payNowInfo?.let { payNowInfo ->
                payNowView.visible()
                payNowView.bindToModel(payNowInfo)
                payNowView.setButtonClickListener { onStartPayNow() }
            } ?: payNowView.gone()
        }
        binding.viewAccessControls.apply {
            if (ownershipStatus.hasOwnership()) {
                // The !! depends on hasOwnership() being true only when ownership is non-null.
                ownershipStatus.ownership!!.apply {
                    // On a tablet, an ownership that has only payNowInfo, with no promo, bundle or
                    // external source, hides the controls, while a phone shows them.
                    val shouldBeVisible = isPromoOwnership || isFromBundle || isFromExternal || (!Config.isTablet() && payNowInfo != null)
                    visible(shouldBeVisible)
                }
            } else {
                // With no ownership the access controls are always shown.
                visible()
            }
        }
    }

    /**
     * The description carries a promotion link only for a non-guest user with a recognised
     * promotion and a non-empty description. A guest gets the plain description, and an empty
     * description gives null text.
     */
    fun updateDescription(contentDetails: ContentDetails<*>, ownershipStatus: OwnershipStatus) {
        val hasDescription = contentDetails.description.isNullOrEmpty().not()
        val promotionName = ownershipStatus.getContentPromotionName()
        val descriptionText = when {
            !viewModel.isGuestProfile &&
                PromotionId.getByName(promotionName) != PromotionId.UNKNOWN &&
                hasDescription ->
                ResHelper.getString(R.string.content_description_with_promotion_link, contentDetails.description, promotionName)

            hasDescription -> contentDetails.description
            else -> null
        }
        descriptionView.setText(descriptionText)
    }

    fun updatePromoText(ownershipStatus: OwnershipStatus) {
        val bottomText = ownershipStatus.ownership?.bottomText
        // Bottom text takes priority only for a suspended ownership with no pay-now info and
        // non-blank bottom text. Otherwise non-blank promo text is used, and if neither applies
        // the text is null.
        val showBottomText = ownershipStatus.isSuspendedOwnership &&
            ownershipStatus.ownership?.payNowInfo == null &&
            bottomText.isNullOrBlank().not()
        val promoText = ownershipStatus.getPromoText()
        val hasPromoText = promoText.isNullOrBlank().not()
        val text = when {
            showBottomText -> bottomText
            hasPromoText -> promoText
            else -> null
        }
        binding.textPromoInfo.setTextAsHtmlOrHide(text)
    }

    override fun onStartContent(ownership: Ownership) {
    }

    /**
     * The click is reported to the view model with its position before navigating to the tile's
     * details, using a stub action context.
     */
    fun onTileClicked(item: VerticalContentTileItem, position: Int) {
        viewModel.onTileClicked(item.data, position)
        navigationController.openContentDetails(item.id, item.data.content.kind, ActionContext.stub())
    }

    /**
     * Navigation happens only when the view model returns request data for the id.
     */
    fun getCollectionRequestData(collectionId: Int = 0) {
        viewModel.getCollectionRequestData(collectionId)?.let {
            navigationController.openPackageContentList(it.packageId, it.packageName, it.kind, ActionContext.stub())
        }
    }
}
