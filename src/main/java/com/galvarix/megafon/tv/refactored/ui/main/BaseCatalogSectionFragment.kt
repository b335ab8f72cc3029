/*
 * Shared base for catalog section screens that turns tile, link and collection clicks into
 * analytics events and navigation calls. A tile click first logs a product click under the
 * subclass's funnel. The ActionContext from that event is then passed on to the details screen or
 * the collection screen. Owned items inside a history collection start playback instead of opening
 * details. Subclasses must supply funnel and may supply gAScreenName. Navigation goes through
 * navigationController.
 */
package com.galvarix.megafon.tv.refactored.ui.main

import androidx.databinding.ViewDataBinding
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.analytics.ItemPosition
import com.galvarix.megafon.tv.analytics.ScreenFunnel
import com.galvarix.megafon.tv.analytics.SectionFunnel
import com.galvarix.megafon.tv.misc.deep_links.DeepLink
import com.galvarix.megafon.tv.misc.deep_links.MenuSectionDeepLink
import com.galvarix.megafon.tv.model.entity.CollectionStyle
import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.model.entity.content.Episode
import com.galvarix.megafon.tv.model.entity.content.Movie
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.model.entity.content.Series
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.BaseCollectionItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalCollectionGroupTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalLinkTileItem
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingFragment
import com.galvarix.megafon.tv.refactored.ui.base.MetaFragment
import org.koin.android.ext.android.inject
import timber.log.Timber

abstract class BaseCatalogSectionFragment<T : ViewDataBinding> : BaseBindingFragment<T>(), MetaFragment {

    val googleAnalytics: GoogleAnalyticsCore by inject()

    abstract val funnel: SectionFunnel

    open val gAScreenName: GAHelper.ScreenName? = null

    /**
     * Is null whenever the host activity is not an IndexActivity.
     */
    val fragmentNavigator: IndexNavigator?
        get() = (activity as? IndexActivity)?.navigator

    override fun reportScreenView() {
        GAHelper.get().sendMainSectionViewEvent(gAScreenName)
    }

    /**
     * Matches only a MenuSectionDeepLink whose main-screen fragment meta has the same tag as this
     * fragment's meta.
     */
    open fun isNotificationTargetScreen(notificationPath: DeepLink?): Boolean =
            (notificationPath as? MenuSectionDeepLink)?.mainScreenFragmentMeta?.tag == fragmentMeta.tag

    /**
     * Always opens details, whatever the position or collection.
     */
    fun onTileClicked(item: VerticalContentTileItem, position: Int, collection: BaseCollectionItem.ContentCollectionItem? = null, collectionPosition: Int? = null) {
        openContentDetails(item, sendTapTileEvent(item))
    }

    fun onTileImageClicked(item: VerticalContentTileItem, position: Int, collection: BaseCollectionItem.ContentCollectionItem? = null, collectionPosition: Int? = null) {
        val clickActionContext = sendTapTileEvent(item)
        // Playback needs both a history collection and a non-null ownership. Otherwise details
        // open with the same click context that was already logged.
        if (collection?.style == CollectionStyle.history_collection && item.data.ownership != null) {
            playContent(item)
        } else {
            openContentDetails(item, clickActionContext)
        }
    }

    fun onCollectionTileClicked(
            item: VerticalCollectionGroupTileItem,
            position: Int,
            collection: BaseCollectionItem.ContentCollectionItem?,
            collectionPosition: Int?) {
        navigationController.checkAndOpenDeepLink(item.deepLink)
    }

    fun onLinkClicked(item: VerticalLinkTileItem) {
        navigationController.checkAndOpenDeepLink(item.deepLink)
    }

    fun onCollectionAllClick(item: BaseCollectionItem.ContentCollectionItem, position: Int) {
        // The context combines the section funnel, the collection header and the tapped position,
        // and it is used for both the analytics event and the navigation.
        val clickContext = ActionContext(
                ScreenFunnel.SectionCollection(funnel, item.header)
                , ItemPosition(position))

        Timber.d("[AnalyticsV2] [onCollectionAllClicked] clickContext: %s", clickContext)
        googleAnalytics.sendCollectionAllClick(item.header, clickContext)

        // A collection with a details link opens through that link. Only when detailsLink is null
        // does it open by alias, passing the search kind and query, or null for both when search
        // is absent.
        item.detailsLink?.let {
            navigationController.checkAndOpenDeepLink(it)
        } ?: run {
            navigationController.openCollection(
                    item.alias,
                    item.referrerScreen,
                    clickContext,
                    item.data.search?.kind,
                    item.data.search?.query)
        }
    }

    fun openContentDetails(item: VerticalContentTileItem, actionContext: ActionContext) {
        // Episode tiles open the series screen. The series comes from data.series, or from the
        // content when that content is a Series, and the episode is resolved the same way. If the
        // series or the season number is missing, nothing is opened.
        if (item is VerticalContentTileItem.VerticalEpisodeTile) {
            val seasonNumber = item.data.season
            val seriesInfoContent =
                    item.data.series ?: (item.data.content as? Series)
            val episodeInfoContent =
                    item.data.episode ?: (item.data.content as? Episode)

            if (seriesInfoContent != null && seasonNumber != null) {
                navigationController.openSeries(seriesInfoContent, seasonNumber, episodeInfoContent, actionContext)
            }
        } else {
            // Every other tile opens details by id and content kind.
            navigationController.openContentDetails(item.id, item.data.content.kind, actionContext)
        }
    }

    /**
     * Returns the context it logged so that the following navigation call carries the same funnel.
     */
    fun sendTapTileEvent(item: VerticalContentTileItem): ActionContext {
        val clickActionContext = ActionContext(funnel)
        googleAnalytics.sendProductClick(item.data.content.name, EcommerceProduct.from(item.data), clickActionContext)

        return clickActionContext
    }

    fun playContent(item: VerticalContentTileItem) {
        val vm = item.data
        val content = vm.content
        val ownership = vm.ownership

        // Only these four content types start playback. Any other type does nothing. A Program
        // plays through the tile's channel rather than through the program itself.
        when (content) {
            is Movie -> navigationController.startMoviePlayback(content, true)
            is Series -> navigationController.startSeriesPlayback(content, vm.season, vm.episode, true)
            is Program -> navigationController.startProgramPlayback(
                vm.channel, null, ownership, true)
            is Channel -> navigationController.startProgramPlayback(
                content, null, ownership, true)
        }
    }

}
