/*
 * Shows a paged grid of channel schedule previews for one genre or for the favourite channels,
 * with a watch-history collection kept at position 0. SchedulePreviewLoader fetches pages from the
 * REST API and feeds the grid. After each page load and each history emission,
 * checkHistoryCollection puts the history row back on top. Clicks from the preview presenter open
 * program details, playback or a channel's full schedule. While the fragment is started, an
 * event-bus subscriber handles favourite and user-type changes by reloading, removing a channel
 * locally or refreshing one row; the loader counts local removals so later page offsets stay
 * aligned with the server.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv.schedule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.SimpleItemAnimator

import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.EntryPoint
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.ItemPosition
import com.galvarix.megafon.tv.analytics.ScreenFunnel
import com.galvarix.megafon.tv.app.main.ChannelScheduleActivity
import com.galvarix.megafon.tv.app.main.fragment.tv_history.TVHistoryViewModel
import com.galvarix.megafon.tv.databinding.FragmentIndexTvScheduleBinding
import com.galvarix.megafon.tv.model.data_manager.PagingContentLoader
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent
import com.galvarix.megafon.tv.model.entity.ContentCollection
import com.galvarix.megafon.tv.model.entity.ContentCollectionHistoryCollection
import com.galvarix.megafon.tv.model.entity.content.LiveScheduleViewModel
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.refactored.extension.asDpToPx
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient
import com.galvarix.megafon.tv.ui.GridContentFragment
import com.galvarix.megafon.tv.ui.presenter.HistoryContentCollectionWrapperPresenter
import com.galvarix.megafon.tv.ui.presenter.TVSchedulePreviewItemPresenter
import com.galvarix.megafon.tv.utils.FavoritesSyncHelper
import com.squareup.otto.Subscribe

import java.util.Random

import org.koin.androidx.viewmodel.ext.android.viewModel

import retrofit2.Call

import timber.log.Timber

class TVScheduleFragment : GridContentFragment<FragmentIndexTvScheduleBinding>(),
        TVSchedulePreviewItemPresenter.ClickCallbacks {

    override val layoutId = R.layout.fragment_index_tv_schedule

    /**
     * Injected through Koin; every non-null value of its history live data re-runs
     * checkHistoryCollection.
     */
    val historyViewModel: TVHistoryViewModel by viewModel()

    /**
     * Throws if the fragment has no arguments, so create it through newInstance, which always sets
     * genre_id.
     */
    val argGenreId: Int by lazy { arguments!!["genre_id"] as Int }
    private val screenFunnelSuffix: String? by lazy { arguments?.get("screen_funnel_suffix") as? String }

    // Genre id -2 marks the favourite channels list
    val isFavorite: Boolean
        get() = argGenreId == -2

    // Genre id -1 means no genre filter
    val genreId: Int?
        get() = if (argGenreId != -1 && !isFavorite) argGenreId else null

    /**
     * Read from the "filter" argument in onCreate. When false, the loader requests only available
     * content and reports its data as filtered.
     */
    private var isShowAll: Boolean = false
    private var loader: SchedulePreviewLoader? = null
    /**
     * Random value in 0..32766, drawn once per instance. It is passed to openContentDetails and
     * compared in onActivityResult, so only results from this fragment's own requests trigger a
     * reload.
     */
    private var requestCode = Random().nextInt(Short.MAX_VALUE.toInt())


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isShowAll = arguments?.getBoolean("filter") ?: false

        // The loader is built in onCreate, before the view exists, so the presenters and observers
        // set up later find it ready.
        loader = SchedulePreviewLoader().apply {
            isOnlyAvailable = !isShowAll
            setDataSource(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Maps each item class to its presenter; schedule preview clicks come back to this
        // fragment through ClickCallbacks.
        addContentPresenter(ContentCollectionHistoryCollection::class.java, HistoryContentCollectionWrapperPresenter(navigationController))
        addContentPresenter(LiveScheduleViewModel::class.java, TVSchedulePreviewItemPresenter(this@TVScheduleFragment))
        // Tablets show three columns and phones one, matching the two offset decorations chosen in
        // setupItemsOffsetDecoration.
        setColumnCnt(if (Config.isTablet()) 3 else 1)

        (mContentGrid.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        observeNotNull(historyViewModel.historyItemsLive) {
            checkHistoryCollection()
        }
        if (isFavorite) {
            binding.emptyText.setText(R.string.favorites_tv_empty_message_phone_schedule)
        }
    }

    override fun onStart() {
        super.onStart()
        // Only the favourites list is reloaded on every start; other genres keep the pages they
        // have already loaded.
        if (isFavorite) {
            reloadContent()
        }
        // Registered here and unregistered in onStop, so events are handled only while started;
        // the two calls must stay paired.
        EventBusProvider.getInstance().register(scheduleSubscriber)
    }

    override fun onStop() {
        super.onStop()
        EventBusProvider.getInstance().unregister(scheduleSubscriber)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result code is ignored: any result carrying this requestCode and non-null data
        // reloads the list.
        if (requestCode == this.requestCode && data != null) {
            reloadContent()
        }
    }

    override fun initFilteredEmptyView(root: View) {
        if (isFavorite) {
            setEmptyViewFiltered(binding.emptyFavoritesLayout.container)
        } else {
            setEmptyViewFiltered(binding.emptyFiltered.container)
        }
    }

    /**
     * Places the latest successful history collection at position 0. If position 0 already holds
     * any ContentCollection, that item is replaced; otherwise the collection is inserted and the
     * grid scrolls to the top so the new row is visible. Both the history observer and each page
     * load call this, so whichever finishes last still leaves the row on top. Example: items [A,
     * B] become [H, A, B]; a later call sees H and replaces it in place.
     */
    fun checkHistoryCollection() {
        val item = historyViewModel.historyItemsLive.value
        if (item != null && item.isSuccess && item.result.isPresent) {
            val historyCollection = item.result.get()
            val firstItem = loader?.getItem(0)

            if (firstItem is ContentCollection) {
                loader?.setItem(0, historyCollection)
            } else {
                loader?.addItem(0, historyCollection)
                mContentGrid.scrollToPosition(0)
            }
        }
    }

    override fun setupItemsOffsetDecoration(appContext: Context) {
        if (Config.isTablet()) {
            // Tablet grid: 4dp around each item and 32dp at the horizontal edges.
            val itemOffset = 4.asDpToPx()
            addDecoration(
                    TabletItemOffsetDecoration(itemOffset)
                            .setItemOffsetHorizontalEdge(32.asDpToPx())
            )
        } else {
            val itemOffset = appContext.resources.getDimensionPixelSize(R.dimen.tv_schedule_item_offset)
            addDecoration(PhoneItemOffsetDecoration(itemOffset))
        }
    }

    override fun onChannelHeaderClicked(item: LiveScheduleViewModel) {
        openFullSchedule(item)
    }

    /**
     * The channel row's position in the loader goes into the analytics context. Passing
     * requestCode means a returned result reloads the list.
     */
    override fun onProgramClicked(item: LiveScheduleViewModel, program: Program) {
        loader?.run {
            val position = getItemPosition(item)
            FavoritesSyncHelper.get().updateFavoriteStatus(item.channel)
            val actionContext = ActionContext(
                    ScreenFunnel.ChannelSchedule(program.name),
                    ItemPosition(null, position),
                    EntryPoint.TvSchedule
            )

            navigationController.openContentDetails(program.id, program.kind, actionContext, requestCode)
        }
    }

    /**
     * Sends the watch analytics hit before playback starts.
     */
    override fun onProgramPlayClicked(item: LiveScheduleViewModel, program: Program) {
        GAHelper.get().buildAppEventHit(GAHelper.Action.TapWatch)
                .setLabel(GAHelper.get().getContentLabel(program, item.channel))
                .setContent(item.channel).setChannel(item.channel)
                .setOwnership(item.ownership).send()
        navigationController.startProgramPlayback(item.channel, program, item.ownership, true)
    }

    override fun onOpenFullScheduleClicked(item: LiveScheduleViewModel) {
        openFullSchedule(item)
    }

    override fun onOpenLoginInputDialog() {
        navigationController.openLoginInput(true)
    }

    /**
     * Shared by the channel header click and the full-schedule click. It sends two analytics
     * events, then opens ChannelScheduleActivity for the channel.
     */
    fun openFullSchedule(item: LiveScheduleViewModel) {
        GAHelper.get().buildAppEventHit(GAHelper.Action.TapShowFullSchedule)
                .setLabel(item.channel.name).send()
        FusedAnalyticsHelper.sendTVContentClicked()

        startActivity(ChannelScheduleActivity.buildIntent(context, item.channel, item.ownership))
    }

    private val scheduleSubscriber = object : Any() {
        @Subscribe
        fun onFavoriteStatusUpdated(event: FavoritesSyncHelper.OnFavoriteStatusUpdatedEvent) {
            // History is reloaded on every favourite change, whichever list is shown.
            historyViewModel.loadHistory()
            if (loader != null) {
                // In the favourites list, a newly added favourite forces a full reload because its
                // position is not known locally. A removed one is dropped from the loaded rows
                // instead.
                if (isFavorite) {
                    Timber.d("Favorite channel %s: %s", event.contentId, event.isFavorite)
                    if (FavoritesSyncHelper.get().isFavoriteContent(event.contentId)) {
                        reloadContent()
                    } else {
                        loader!!.removeChannel(event.contentId)
                        notifyDataSetChanged()
                    }
                } else {
                    // Other lists only redraw the matching row; an index of -1 means the channel
                    // is not among the loaded rows and nothing is refreshed.
                    val channelIdx: Int = loader!!.getChannelIdx(event.contentId)
                    Timber.d("Genre %s channel %d favorite: %s", genreId.toString(), channelIdx, event.isFavorite)
                    if (channelIdx != -1)
                        adapter.notifyItemChanged(channelIdx)
                }
            }
        }

        @Subscribe
        fun onUserTypeChanged(event: UserTypeChangedEvent) {
            // A user-type change can alter what is available, so the whole list is reloaded.
            reloadContent()
        }
    }

    /**
     * Inner class, so each request reads the fragment's current genreId and isFavorite, and
     * isDataFiltered reads isShowAll.
     */
    inner class SchedulePreviewLoader : PagingContentLoader() {

        var isOnlyAvailable: Boolean = false
        /**
         * Number of channel rows removed locally since the last load that started at offset 0.
         */
        private var localRemovalCnt = 0

        override fun buildContentFetchRequest(pageSize: Int, offset: Int): Call<*> {
            // Offset 0 starts a fresh load, so earlier local removals no longer apply
            if (offset == 0) localRemovalCnt = 0
            // Channels removed locally are no longer on the server page, so shift the offset back
            val fixedOffset = Math.max(0, offset - localRemovalCnt)
            // Example: 20 rows loaded, then 2 removed locally; the next page asks for offset 20,
            // but the request is sent with 18.
            return BmpRestClient.getApi().getTVUpcomingPrograms(
                    5, pageSize, fixedOffset, genreId, isOnlyAvailable, isFavorite
            )
        }

        /**
         * Local favourite state is patched into the page before the base class handles it. The
         * history row is then checked again, because the new data may have changed position 0.
         */
        override fun onDataLoaded(data: List<*>) {
            FavoritesSyncHelper.get().patchLocalFavorites(data)
            super.onDataLoaded(data)
            checkHistoryCollection()
        }

        override fun isDataFiltered(): Boolean = !isShowAll

        /**
         * Returns the first LiveScheduleViewModel whose channel id equals channelId, or null.
         * Other row types, rows with a null id and a null channelId never match.
         */
        fun getItemWithChannel(channelId: String?): Any? =
                items.firstOrNull {
                    (it as? LiveScheduleViewModel)?.channel?.id?.equals(channelId)
                            ?: false
                }

        fun getChannelIdx(channelId: String?): Int = getItemPosition(getItemWithChannel(channelId))

        fun removeChannel(channelId: String?) {
            // Does nothing for an unknown channel. If removal leaves the list empty, or leaves
            // only one collection row, the content is reloaded.
            getItemWithChannel(channelId)?.let {
                removeItem(it)
                localRemovalCnt++
                if (itemCount == 0 || itemCount == 1 && getItem(0) is ContentCollection) {
                    reloadContent()
                }
            }
        }
    }

    companion object {
        /**
         * Genre id -1 means no genre filter and -2 means favourites; filter true shows all content
         * rather than only available content.
         */
        fun newInstance(genreId: Int, filter: Boolean, screenFunnelSuffix: String): TVScheduleFragment {
            val instance = TVScheduleFragment()
            val args = bundleOf(
                    "genre_id" to genreId,
                    "filter" to filter,
                    "screen_funnel_suffix" to screenFunnelSuffix
            )
            instance.arguments = args

            return instance
        }
    }
}
