/*
 * Backs the details screen of a mixed package: it turns PackageDetails into a poster item and
 * count rows, and pages through the package's films into a tile list. The base view model
 * publishes the loaded details in liveContentDetails, and the observer set up in init reacts by
 * reloading the first film page and copying the description. Later calls without refresh append
 * the next page at an offset equal to the current list size. isAllLoaded stops further paging once
 * a short page arrives, and a refresh clears it again.
 */
package com.galvarix.megafon.tv.refactored.ui.details.packages.mixed_est

import androidx.annotation.PluralsRes
import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.PackageDetails
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadContentDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ICheckoutRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.notifyContentChanged
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.checkout.CheckoutResult
import com.galvarix.megafon.tv.refactored.ui.details.base.BaseContentDetailsCardViewModel
import com.galvarix.megafon.tv.refactored.ui.details.base.model.PosterItem
import com.galvarix.megafon.tv.refactored.ui.views.info.delegate.InfoItemView
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.ViewItem

class PackageMixedEstDetailsViewModel constructor(
    private val contentId: String,
    private val loadPackageDetailsUseCase: LoadContentDetailsUseCase,
    contentRepository: ContentRepository,
    googleAnalytics: GoogleAnalyticsCore,
    firebaseAnalytics: FirebaseAnalyticsCore,
    loadContentDetailsUseCase: LoadContentDetailsUseCase,
    executionThread: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    checkoutRepository: ICheckoutRepository,
    paymentRepository: IPaymentRepository,
    userProfileManager: UserProfileManager
) : BaseContentDetailsCardViewModel<PackageDetails>(
    contentId, contentRepository, firebaseAnalytics,
    loadContentDetailsUseCase, googleAnalytics, executionThread,
    postExecutionThread, checkoutRepository, paymentRepository, userProfileManager
) {
    /**
     * Number of films asked for per request; a page with fewer tiles than this marks the end of
     * the list.
     */
    private val PAGE_SIZE = 20

    /**
     * Once true, loadPackageContent returns at once unless refresh is passed.
     */
    private var isAllLoaded = false

    /**
     * The list is changed in place, so observers only hear of changes through
     * notifyContentChanged.
     */
    val livePackageContent = liveDataOf<MutableList<VerticalContentTileItem>>(mutableListOf())
    val liveShimmerProgress = liveDataOf(false)

    init {
        // Every emission of details restarts paging from offset 0, so reloading details also
        // resets the film list.
        liveContentDetails.observeForever {
            loadPackageContent(contentId, true)
            liveDescription.value = it.description
        }
    }

    override fun reportScreenView() {
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.ContentDetailsPackageMixed.getName())
    }

    override fun fetchContentIdFromCheckout(checkoutResult: CheckoutResult): String? {
        // Only a checkout for this package maps back to this contentId; any other packageId yields
        // null.
        return if (checkoutResult.payload.packageId != contentId) null else contentId
    }

    override fun PackageDetails.buildPosterItem(): PosterItem.PosterImageItem {
        return PosterItem.PosterImageItem(
            title = name,
            posterUrl = posterVertical
        )
    }

    override fun PackageDetails.buildInfoDetails(): List<ViewItem> {
        // Rows follow the order of contentSorting, and kinds that map to null are dropped.
        return contentSorting.mapNotNull {
            when (it) {
                ContentKind.Film -> {
                    buildInfoItemView(displayMoviesCount, R.plurals.movies)
                }
                ContentKind.Series -> {
                    buildInfoItemView(displaySeriesCount, R.plurals.series)
                }
                ContentKind.Channel -> {
                    buildInfoItemView(displayChannelsCount, R.plurals.channels)
                }
                else -> {
                    // Kinds other than Film, Series and Channel are reported and left out.
                    ContentKind.unhandledKind(it, this::class.java)
                    null
                }
            }
        }.toList()
    }

    fun buildInfoItemView(
        count: Int,
        @PluralsRes pluralsRes: Int
    ): ViewItem? {
        // A kind with no items gets no row.
        if (count == 0) return null

        val value = count.toString()

        // The formatted plural has the digits removed so the number and its word can be shown
        // apart, e.g. "3 movies" becomes " movies" with the value "3"; replace removes every match
        // of the digits, not just the first.
        val label = ResHelper.getQuantityString(pluralsRes, count, count)
            .replace(count.toString(), "")

        return InfoItemView(value, label)
    }

    fun loadPackageContent(contentId: String, refresh: Boolean = false) {
        // A refresh starts a new listing, so the end flag from an earlier listing must not block
        // it.
        if (refresh) {
            isAllLoaded = false
        }

        if(isAllLoaded) {
            return
        }
        // The next page starts after what is already shown, e.g. 40 tiles loaded gives offset 40;
        // a refresh starts at 0 and shows the shimmer.
        val offset = when(refresh) {
            true -> {
                liveShimmerProgress.value = true
                0
            }
            else -> livePackageContent.value?.size ?: 0
        }

        // Only films are requested here, whatever contentSorting holds.
        val disposable = loadPackageDetailsUseCase.loadPackageContent(contentId, ContentKind.Film.name, PAGE_SIZE, offset)
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .map { packageDetails ->
                val content = packageDetails.getContentList(ContentKind.Film)
                // Items that cannot be turned into a tile are left out of the page.
                content.mapNotNull { VerticalContentTileItem.fromContentViewModel(it) }
            }
            .subscribe(
                { contentItems ->
                    liveShimmerProgress.value = false

                    // A page shorter than PAGE_SIZE means there is nothing more to load
                    if (!isAllLoaded && contentItems.size < PAGE_SIZE) {
                        isAllLoaded = true
                    }

                    if (refresh) {
                        // A refresh replaces the old list instead of appending to it.
                        livePackageContent.value?.clear()
                    }
                    livePackageContent.value?.addAll(contentItems)
                    livePackageContent.notifyContentChanged()
                }, { error ->
                    liveShimmerProgress.value = false
                    // The shimmer is turned off on failure too, and the error goes to the shared
                    // liveError.
                    liveError.value = error
                }
            )

        addDisposable(disposable, "loadPackageContent")
    }

    /**
     * Sends both a product-click event and a tile-tap event carrying the tile position and funnel.
     */
    fun onTileClicked(content: VerticalContentTileItem.VerticalVodTile, position: Int, context: ActionContext) {
        googleAnalytics.sendProductClick(content.data.content.name, EcommerceProduct.from(content.data), context)
        FusedAnalyticsHelper.sendTapTileEvent(content, position, context.funnel.value)
    }
}
