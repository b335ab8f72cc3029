/*
 * Loads the contents of a package and shapes them for the package details screen, and then serves
 * follow-up pages of that content. loadPackageContent requests the package's own content together
 * with its optional additional channel package. It builds the result list and rebuilds the shared
 * requestData map, which records the kind, package and total count behind each displayed block.
 * loadNextPageCollection, loadNextPageTiles and the two getters depend on that map, so they only
 * give meaningful answers after a load has finished.
 */
package com.galvarix.megafon.tv.refactored.ui.details.packages

import android.util.SparseArray

import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.entity.CollectionStyle
import com.galvarix.megafon.tv.model.entity.ContentCollection
import com.galvarix.megafon.tv.model.entity.Entity
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.PackageContentDetails
import com.galvarix.megafon.tv.model.entity.content.PackageDetails
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadContentDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.common.BaseInteractor
import com.galvarix.megafon.tv.refactored.domain.utils.ResourceProvider

import io.reactivex.Single

class PackageDetailsInteractor(
    executionThread: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    private val loadPackageDetailsUseCase: LoadContentDetailsUseCase,
    private val resourceProvider: ResourceProvider
) : BaseInteractor(executionThread, postExecutionThread) {

    /**
     * Keys are collection order values: 0 and 1 for a channel group, otherwise indexes into
     * contentSorting. It is cleared and refilled on every successful load, so it only describes
     * the most recent one.
     */
    private val requestData = SparseArray<RequestData>()

    /**
     * Returns a flat list of channels when the package is a channel group. For any other package
     * it returns one ContentCollection per non-empty kind. Every request fetches its first page
     * with offset 0.
     */
    fun loadPackageContent(packageDetails: PackageDetails, limit: Int): Single<List<Entity>> {
        // Lists only the kinds the package says it displays, joined by commas; for example,
        // channel and series counts above zero give the channel and series kinds with the film
        // kind left out.
        val loadMixedContentRequest = StringBuilder().apply {
            if (packageDetails.displayChannelsCount > 0) {
                append(ContentKind.Channel)
            }
            if (packageDetails.displayMoviesCount > 0) {
                if (isNotEmpty()) append(",")
                append(ContentKind.Film)
            }
            if (packageDetails.displaySeriesCount > 0) {
                if (isNotEmpty()) append(",")
                append(ContentKind.Series)
            }
        }.toString()

        val additionalChannelsPackage = packageDetails.additionalChannelPackage
        // When there is no additional package, an empty PackageContentDetails stands in, so zip
        // can still combine two sources.
        return Single.zip(
            loadPackageDetailsUseCase.loadPackageContent(packageDetails.id, loadMixedContentRequest, limit, 0),
            additionalChannelsPackage?.let {
                loadPackageDetailsUseCase.loadPackageContent(it.id, ContentKind.Channel.name, limit, 0)
            } ?: Single.just(PackageContentDetails())
        ) { packageContent: PackageContentDetails, additionalPackageContent: PackageContentDetails ->
            val entities = mutableListOf<Entity>()
            // Clearing happens inside the combiner, so the map is only replaced once both requests
            // have succeeded.
            requestData.clear()
            val isYota = AppInstance.getFeatures().isYota

            // Channel groups produce bare channel entities rather than collections. Key 1 records
            // the additional package for tile paging, but its channels are not added to the first
            // page.
            if (packageDetails.packageKind == ContentKind.ChannelsGroup) {
                if (packageDetails.hasChannels()) {
                    entities.addAll(packageContent.channels)
                    requestData.put(0, RequestData(ContentKind.Channel, packageDetails.id,
                        packageDetails.name, packageContent.channelsCount))
                }
                additionalChannelsPackage?.takeIf { !isYota }?.let {
                    requestData.put(1, RequestData(ContentKind.Channel, it.id, it.name, additionalPackageContent.channelsCount))
                }
            } else {
                if (packageContent.seriesCount > 0) {
                    // The collection's position and its map key both come from the kind's index in
                    // contentSorting; a kind missing from that list gets -1.
                    val order = packageDetails.contentSorting.indexOf(ContentKind.Series)
                    entities.add(
                        ContentCollection(
                            order,
                            resourceProvider.getString(R.string.included_series),
                            packageContent.series,
                            packageContent.seriesCount
                        ).apply {
                            // Marks the last page: with limit 20, getting back 12 of 12 series
                            // sets the flag, and a total of exactly 20 also sets it. Getting back
                            // 20 of 45 leaves it unset.
                            if (packageContent.series.size < limit || packageContent.seriesCount == limit) {
                                isAllContentLoaded = true
                            }
                            style = CollectionStyle.package_details
                        })
                    requestData.put(order, RequestData(ContentKind.Series, packageDetails.id,
                        packageDetails.name, packageContent.seriesCount))
                }
                if (packageContent.moviesCount > 0) {
                    val order = packageDetails.contentSorting.indexOf(ContentKind.Film)
                    entities.add(
                        ContentCollection(
                            order,
                            resourceProvider.getString(R.string.included_movies),
                            packageContent.movies,
                            packageContent.moviesCount
                        ).apply {
                            if (packageContent.movies.size < limit || packageContent.moviesCount == limit) {
                                isAllContentLoaded = true
                            }
                            style = CollectionStyle.package_details
                        })
                    requestData.put(order, RequestData(ContentKind.Film, packageDetails.id,
                        packageDetails.name, packageContent.moviesCount))
                }
                if (packageContent.channelsCount > 0) {
                    val order = packageDetails.contentSorting.indexOf(ContentKind.Channel)
                    entities.add(
                        ContentCollection(
                            order,
                            resourceProvider.getString(R.string.included_channels),
                            packageContent.channels,
                            packageContent.channelsCount,
                        ).apply {
                            if (packageContent.channels.size < limit || packageContent.channelsCount == limit) {
                                isAllContentLoaded = true
                            }
                            style = CollectionStyle.package_details
                        })
                    requestData.put(order, RequestData(ContentKind.Channel, packageDetails.id,
                        packageDetails.name, packageContent.channelsCount))
                }
                // In this branch the list holds only ContentCollections, so the cast holds.
                // Sorting by id orders the blocks as contentSorting lists them.
                @Suppress("UNCHECKED_CAST")
                (entities as MutableList<ContentCollection>).sortWith { first, second -> first.id.compareTo(second.id) }

                // Added after sorting with order contentSorting.size, so the addon block always
                // comes last. It is skipped when the isYota feature is on.
                additionalChannelsPackage?.takeIf { !isYota }?.let {
                    val order = packageDetails.contentSorting.size
                    entities.add(
                        ContentCollection(
                            order,
                            resourceProvider.getString(R.string.package_addon_channels_title_subscribed, it.name),
                            additionalPackageContent.channels,
                            additionalPackageContent.channelsCount
                        ).apply {
                            if (additionalPackageContent.channels.size < limit || additionalPackageContent.channelsCount == limit) {
                                isAllContentLoaded = true
                            }
                            style = CollectionStyle.package_details
                        })
                    requestData.put(order, RequestData(ContentKind.Channel, it.id,
                        it.name, additionalPackageContent.channelsCount))
                }
            }
            entities
        }
    }

    /**
     * Fetches one page of a single kind and wraps it in a new collection that keeps the caller's
     * id, name and total count. Only the id, name, items and total count are passed to the new
     * collection; isAllContentLoaded and style are not set here.
     */
    fun loadNextPageCollection(contentCollection: ContentCollection, limit: Int, offset: Int,
                               packageId: String, kind: ContentKind): Single<ContentCollection> =
        loadPackageDetailsUseCase.loadPackageContent(packageId, kind.name, limit, offset)
            .map {
                ContentCollection(
                    contentCollection.id,
                    contentCollection.name,
                    it.getContentList(kind),
                    contentCollection.totalItemsCount
                )
            }

    /**
     * Pages through a flat channel grid that may span the main package and the additional package.
     * For example, if the main entry's count is 30 and offset is 40, the request goes to the
     * second map entry with offset 10.
     */
    fun loadNextPageTiles(limit: Int, offset: Int, mainContentData: RequestData): Single<List<Entity>> {
        var pageRequestData = mainContentData
        var pageOffset = offset
        if (requestData.size() != 1 && offset >= pageRequestData.count) {
            pageOffset -= pageRequestData.count
            // valueAt works by position in ascending key order, so this picks the entry with the
            // second-smallest key, which is key 1 for a channel group.
            pageRequestData = requestData.valueAt(1)
        }
        val data = pageRequestData

        @Suppress("UNCHECKED_CAST")
        return loadPackageDetailsUseCase.loadPackageContent(data.packageId, data.kind.name, limit, pageOffset)
            .map {
                it.getContentList(data.kind) as List<Entity>
            }
    }

    /**
     * The id is a collection order value as stored during the load; SparseArray returns null when
     * there is no entry for it.
     */
    fun getCollectionRequestData(collectionId: Int) =
        requestData[collectionId]

    /**
     * Key 0 holds the main channels for a channel group, or whichever kind sits first in
     * contentSorting otherwise.
     */
    fun getMainContentRequestData() =
        requestData[0]

    companion object {
        /**
         * Everything a later page request needs for one block: what kind to ask for, from which
         * package, and its total count for offset arithmetic.
         */
        data class RequestData(
            val kind: ContentKind,
            val packageId: String,
            val packageName: String,
            val count: Int
        )
    }
}
