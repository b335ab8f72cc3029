/*
 * Backs a package details screen. When the base class publishes package details, it loads the
 * package's first page of content and turns collections and single tiles into list items. It
 * publishes them through liveContent, while liveShimmerProgress tracks that first load. Channel
 * groups get a leading divider and page more channel tiles through the no-argument loadMore, which
 * adds a divider for an additional channel package when the main channels run out. Each collection
 * pages on its own through loadMore(collectionItem). Info rows, the poster and analytics screen
 * names depend on the package kind.
 */
package com.galvarix.megafon.tv.refactored.ui.details.packages

import androidx.annotation.PluralsRes
import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.extensions.toCollectionItem
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.ContentCollection
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.PackageDetails
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadContentDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ICheckoutRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.domain.utils.ResourceProvider
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.checkout.CheckoutResult
import com.galvarix.megafon.tv.refactored.ui.details.base.BaseContentDetailsCardViewModel
import com.galvarix.megafon.tv.refactored.ui.details.base.model.PosterItem
import com.galvarix.megafon.tv.refactored.ui.details.packages.delegates.PackageDividerItem
import com.galvarix.megafon.tv.refactored.ui.views.info.delegate.InfoItemView
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.ViewItem
import timber.log.Timber

/**
 * contentId is kept to match checkout results to this package, and interactor supplies package
 * content, paging calls and the request data that paging needs.
 */
class PackageDetailsViewModel(
    private val contentId: String,
    private val interactor: PackageDetailsInteractor,
    private val resourceProvider: ResourceProvider,
    contentRepository: ContentRepository,
    firebaseAnalytics: FirebaseAnalyticsCore,
    loadContentDetailsUseCase: LoadContentDetailsUseCase,
    googleAnalytics: GoogleAnalyticsCore,
    executionThread: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    checkoutRepository: ICheckoutRepository,
    paymentRepository: IPaymentRepository,
    userProfileManager: UserProfileManager
) : BaseContentDetailsCardViewModel<PackageDetails>(
    contentId,
    contentRepository,
    firebaseAnalytics,
    loadContentDetailsUseCase,
    googleAnalytics,
    executionThread,
    postExecutionThread,
    checkoutRepository,
    paymentRepository,
    userProfileManager
) {
    companion object {
    }

    /**
     * loadContent treats a non-null value here as already loaded and returns early, so the first
     * page is fetched at most once per view model.
     */
    val liveContent = liveDataOf<List<ViewItem>>()
    /**
     * Starts true so the placeholder shows before the first page arrives.
     */
    val liveShimmerProgress = liveDataOf(true)

    /**
     * Stops the no-argument loadMore from starting overlapping requests; doFinally clears it
     * whether the request succeeds or fails.
     */
    private var isLoading = false

    /**
     * Set once a short page arrives and no additional package section is left to show. Only a
     * successful loadContent clears it.
     */
    private var isAllContentLoaded = false

    init {
        // Every new details value calls loadContent with shimmer, but the call does nothing once
        // liveContent holds data.
        liveContentDetails.observeForever {
            loadContent(it, true)
        }
    }

    /**
     * Each builder returns null for a zero count, so a ChannelsGroup with displayChannelsCount 0
     * gets an empty list.
     */
    override fun PackageDetails.buildInfoDetails(): List<ViewItem> = when (packageKind) {
        ContentKind.ChannelsGroup -> {
            listOfNotNull(buildInfoItemView(displayChannelsCount, R.plurals.channels))
        }
        ContentKind.SeasonsGroup -> {
            listOfNotNull(buildInfoItemView(displaySeriesCount, R.plurals.series))
        }
        ContentKind.Mixed, ContentKind.MixedEst -> {
            getMixedPosterSubtitle()
        }
        else -> emptyList<ViewItem>().also {
            // Unknown kinds are reported through unhandledKind and show no info rows.
            ContentKind.unhandledKind(packageKind, javaClass)
        }
    }

    override fun PackageDetails.buildPosterItem(): PosterItem.PosterImageItem {
        return PosterItem.PosterImageItem(
                title = name,
                posterUrl = posterVertical
        )
    }

    override fun reportScreenView() {
        val contentDetails = liveContentDetails.value ?: return
        // An unhandled kind gives an empty prefix, so the name is still sent.
        val screenPrefix = when (contentDetails.packageKind) {
            ContentKind.ChannelsGroup -> {
                GAHelper.ScreenName.ContentDetailsPackageTV.getName()
            }
            ContentKind.SeasonsGroup -> {
                GAHelper.ScreenName.ContentDetailsPackageSeries.getName()
            }
            ContentKind.Mixed, ContentKind.MixedEst -> {
                GAHelper.ScreenName.ContentDetailsPackageMixed.getName()
            }
            else -> {
                ContentKind.unhandledKind(contentDetails.packageKind, this::class.java)
                ""
            }
        }

        // With prefix P and name N the sent name is "P - N"; with an unhandled kind it is " - N".
        val screenName = "%s - %s".format(screenPrefix, contentDetails.name)
        GAHelper.get().sendScreenViewEvent(screenName)
    }

    /**
     * Only a checkout for this package maps back to contentId; a checkout for any other package
     * gives null.
     */
    override fun fetchContentIdFromCheckout(checkoutResult: CheckoutResult): String? {
        if (checkoutResult.payload.packageId != contentId) {
            return null
        }
        return contentId
    }

    fun onTileClicked(contentViewModel: ContentViewModel<*>, position: Int) {
        FusedAnalyticsHelper.sendTapTileEvent(
            contentViewModel,
            position,
            null
        )
    }

    fun loadContent(packageDetails: PackageDetails, showShimmer: Boolean) {
        // The guard is checked before subscribing, so two calls made before the first response
        // arrives can both start a request.
        if (liveContent.value != null) return
        if (showShimmer) {
            liveShimmerProgress.value = true
        }
        addDisposable(
            interactor.loadPackageContent(
                packageDetails = packageDetails,
                limit = 20
            ).subscribe({ tiles ->
                liveShimmerProgress.value = false
                // A fresh first page means paging starts over, so the finished flag is reset.
                isAllContentLoaded = false
                val items = tiles
                    .mapNotNull { tile ->
                        when (tile) {
                            is ContentCollection -> tile.toCollectionItem().apply {
                                // Looks for a collection with the same id already in liveContent
                                // and copies its scroll position to the new item, so rebuilding
                                // the list keeps the user's place.
                                val oldItem = liveContent.value
                                    ?.filterIsInstance<BaseCollectionItem.ContentCollectionItem>()
                                    ?.firstOrNull { it.id == this.id }
                                if (oldItem != null) {
                                    this.scrollPosition = oldItem.scrollPosition
                                }
                            }
                            is ContentViewModel<*> -> VerticalContentTileItem.fromContentViewModel(tile)
                            else -> null
                        }
                    }

                val data = items
                    .toMutableList()
                // The divider goes at index 0 only for channel groups; the no-argument loadMore
                // subtracts one item from the list size to allow for it.
                if (packageDetails.packageKind == ContentKind.ChannelsGroup) {
                    val divider = PackageDividerItem(
                        text = resourceProvider.getString(R.string.included_channels),
                        showAll = false
                    )
                    data.add(0, divider)
                }
                liveContent.value = data
            }, {
                // On error liveContent stays unset, so a later details value can start the load
                // again.
                liveShimmerProgress.value = false
                Timber.w(it)
            }),
            "loadPackageContent"
        )
    }

    /**
     * Publishes the collection three times: with a progress row, without it, and then with the
     * fetched items added.
     */
    fun loadMore(collectionItem: BaseCollectionItem.ContentCollectionItem) {
        collectionItem.addProgress()
        // replaceCollection swaps the updated copy into the current list and republishes it, so
        // the progress row shows at once.
        liveContent.value = liveContent.value
            ?.let {
                collectionItem.replaceCollection(
                    it,
                    collectionItem.update()
                )
            }

        // When the interactor has no request data for this id, no request is made.
        val requestData = interactor.getCollectionRequestData(collectionItem.id)

        requestData?.let {
            // The collection's current item count is the offset, with pages of 20.
            addDisposable(
                interactor.loadNextPageCollection(
                    collectionItem.data,
                    20,
                    collectionItem.items().size,
                    requestData.packageId,
                    requestData.kind
                ).subscribe({
                    collectionItem.removeProgress()
                    liveContent.value = liveContent.value
                        ?.let {
                            collectionItem.replaceCollection(
                                it,
                                collectionItem.update()
                            )
                        }
                    // An empty response gives an empty data list, so update(data) adds nothing and
                    // only the progress row is gone.
                    val newItem = it.takeIf { c -> !c.isEmpty() }?.toCollectionItem()
                    val data = newItem?.items() ?: emptyList()
                    liveContent.value = liveContent.value
                        ?.let { collectionItem.replaceCollection(
                            it,
                            collectionItem.update(data)
                        )
                    }
                }, {
                    Timber.w(it)
                    collectionItem.removeProgress()
                    // Cleared on failure, so the collection can ask for another page.
                    collectionItem.loadMoreRequested = false
                    liveContent.value = liveContent.value
                        ?.let { items ->
                            collectionItem.replaceCollection(
                                items,
                                collectionItem.update()
                            )
                        }
                }),
                "loadMore"
            )
        }
    }

    /**
     * Pages channel tiles of a ChannelsGroup package and, when the package has an additional
     * channel package, continues into that package's channels after its divider.
     */
    fun loadMore() {
        if (isLoading || isAllContentLoaded) return

        val details = liveContentDetails.value ?: return

        val contentRequestData = interactor.getMainContentRequestData() ?: return

        // Only channel groups page here; other kinds return before anything changes.
        if (details.packageKind != ContentKind.ChannelsGroup) {
            return
        }

        val count = contentRequestData.count
        // The leading divider item is not counted as loaded content
        var offset = (liveContent.value?.size ?: 0).let { offset ->
            if (offset > 0) offset - 1 else 0
        }

        val additionalChannelPackage = details.additionalChannelPackage
        if (additionalChannelPackage != null) {
            with(additionalChannelPackage) {
                // When the offset equals count, every main channel is loaded, so the divider for
                // the additional package is added before its channels are fetched.
                if (offset == count) {
                    liveContent.value?.let { items ->
                        liveContent.value = items.plus(PackageDividerItem(
                            text = resourceProvider.getString(
                                R.string.package_addon_channels_title_subscribed,
                                this.name
                            )
                        ))
                    }
                }
            }
            // After the additional divider the list holds one more non-tile item. Example: count
            // 25, with the leading divider, 25 tiles, the additional divider and 20 more tiles the
            // size is 47; that gives 46 and then 45.
            if (offset > count) offset--
        }

        // Set only after every early return, so a skipped call never leaves the flag stuck.
        isLoading = true

        addDisposable(
            interactor.loadNextPageTiles(
                limit = 20,
                offset = offset,
                mainContentData = contentRequestData
            )
                .doFinally {
                    isLoading = false
                }
                .subscribe({ newData ->
                    val newItems = newData
                        .filterIsInstance<ContentViewModel<*>>()
                        .mapNotNull<ContentViewModel<*>, VerticalContentTileItem> {
                            VerticalContentTileItem.fromContentViewModel(it)
                        }
                    liveContent.value?.let { items ->
                        liveContent.value = items.plus(newItems)
                    }
                    // A page with fewer than 20 tiles means the current source is used up.
                    if (newItems.count() < 20) {
                        details.additionalChannelPackage?.let {
                            // If the offset is still below count, the main channels have just
                            // ended and the additional package's divider is added. Otherwise the
                            // additional channels are also exhausted.
                            if (offset < count) {
                                val title = resourceProvider.getString(
                                    R.string.package_addon_channels_title_subscribed,
                                    it.name
                                )
                                liveContent.value?.let { items ->
                                    liveContent.value = items.plus(PackageDividerItem(
                                        text = title)
                                    )
                                }
                            } else {
                                isAllContentLoaded = true
                            }
                        } ?: run {
                            // With no additional package, a short page ends paging.
                            isAllContentLoaded = true
                        }
                    }
                }, {
                    Timber.w(it)
                }),
            "loadMore")
    }

    /**
     * Passes the call through to the interactor, so callers get the same data that
     * loadMore(collectionItem) uses.
     */
    fun getCollectionRequestData(collectionId: Int):
        PackageDetailsInteractor.Companion.RequestData? = interactor.getCollectionRequestData(collectionId)

    /**
     * Follows the package's contentSorting order and leaves out kinds with a zero count. Example:
     * [Film, Channel] with 3 movies and 0 channels gives one row.
     */
    private fun PackageDetails.getMixedPosterSubtitle(): List<ViewItem> {
        val contentSorting = contentSorting
        return contentSorting.mapNotNull { type ->
            when (type) {
                ContentKind.Film -> buildInfoItemView(displayMoviesCount, R.plurals.movies)
                ContentKind.Series -> buildInfoItemView(displaySeriesCount, R.plurals.series)
                ContentKind.Channel -> buildInfoItemView(displayChannelsCount, R.plurals.channels)
                else -> null.also {
                    ContentKind.unhandledKind(type, javaClass)
                }
            }
        }.toList()
    }

    /**
     * Returns null for a zero count. Otherwise it formats the plural with count and removes the
     * number's digits from the text, so value holds the number and label holds the rest. If the
     * plural gives "5 movies", value is "5" and label is " movies", keeping the leading space.
     */
    private fun buildInfoItemView(count: Int, @PluralsRes plurals: Int): ViewItem? {
        if (count == 0) return null
        val newValue = ResHelper.getQuantityString(plurals, count, count)
        val oldValue = count.toString()
        val label = newValue.replace(
            oldValue = oldValue,
            newValue = ""
        )
        return InfoItemView(
            value = oldValue,
            label = label
        )
    }
}
