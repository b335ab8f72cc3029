/*
 * Shows a series details screen with a season selector, a horizontal episode list, a trailer or
 * poster area, and watch and offline actions, on top of the shared movie and series details base.
 * The companion writes optional season, episode and pending playback data into a bundle or intent,
 * and the lazily built view model reads the season and episode back from the arguments.
 * onViewCreated sets up the lists first and then subscribes to the view model's LiveData. The
 * selected-season observer drives trailer handling and scrolling, and every playback path ends in
 * startEpisodePlayback, which checks for suspension before navigating.
 */
package com.galvarix.megafon.tv.refactored.ui.details.series

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.dialogs.DialogFactory
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsSeriesBinding
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.Episode
import com.galvarix.megafon.tv.model.entity.content.SeasonDetails
import com.galvarix.megafon.tv.model.entity.content.SeriesDetails
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.horizontalChildWidth
import com.galvarix.megafon.tv.refactored.extension.model.isYotaPhonePayment
import com.galvarix.megafon.tv.refactored.extension.observe
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.player.ContentLoadData
import com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView
import com.galvarix.megafon.tv.refactored.ui.details.base.BaseContentCardFragment
import com.galvarix.megafon.tv.refactored.ui.details.base.BaseMovieSeriesDetailsFragment
import com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView
import com.galvarix.megafon.tv.refactored.ui.details.base.view.PosterView
import com.galvarix.megafon.tv.refactored.ui.details.controls.DetailsControlsView
import com.galvarix.megafon.tv.refactored.ui.details.series.delegates.EpisodeItem
import com.galvarix.megafon.tv.refactored.ui.details.series.delegates.EpisodeState
import com.galvarix.megafon.tv.refactored.ui.details.series.delegates.SeasonDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.details.series.delegates.VerticalSeriesDetailsEpisodeTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PromoPersonalOfferView
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar
import com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.StartSnapHelper
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.decorators.LinearOffsetDecorator

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * The season adapter is given this fragment as its listener, so taps on season chips arrive in
 * onSeasonClicked.
 */
class SeriesDetailsFragment : BaseMovieSeriesDetailsFragment<FragmentContentDetailsSeriesBinding, SeriesDetails>(),
    SeasonDelegateAdapter.ISeasonSelectListener {

    companion object {

        private const val EXTRA_SEASON_ID = "season_id"

        private const val EXTRA_EPISODE_ID = "episode_id"

        private const val EXTRA_CONTENT_LOAD_DATA = "player_content_load_data"

        @JvmStatic
        fun newInstance(bundleArg: Bundle): SeriesDetailsFragment =
            SeriesDetailsFragment().apply {
                arguments = bundleArg
            }

        @JvmStatic
        fun createContentArgs(
            contentId: String,
            kind: ContentKind,
            actionContext: ActionContext,
            seasonId: String? = null,
            episodeId: String? = null,
            contentLoadData: ContentLoadData? = null
        ): Bundle {
            // The base bundle from addContentArg holds the id, kind and action context, and the
            // three optional values are merged into that same bundle.
            return BaseContentCardFragment.addContentArg(contentId, kind, actionContext).apply {
                putAll(
                    bundleOf(
                        EXTRA_SEASON_ID to seasonId,
                        EXTRA_EPISODE_ID to episodeId,
                        EXTRA_CONTENT_LOAD_DATA to contentLoadData,
                    )
                )
            }
        }

        @JvmStatic
        fun setIntentExtras(
            intent: Intent,
            seriesId: String? = null,
            seasonId: String? = null,
            episodeId: String? = null,
            contentLoadData: ContentLoadData? = null
        ) {
            // The series id goes under the literal key content_id. The other three extras reuse
            // the keys that createContentArgs writes and that this fragment reads back.
            intent.putExtra("content_id", seriesId)
            intent.putExtra(EXTRA_SEASON_ID, seasonId)
            intent.putExtra(EXTRA_EPISODE_ID, episodeId)
            intent.putExtra(EXTRA_CONTENT_LOAD_DATA, contentLoadData)
        }
    }

    override val layoutId = R.layout.fragment_content_details_series

    /**
     * The lambda reads contentId, initialSeason and initialEpisode, so it must first run after the
     * arguments are attached. The NONE mode does no locking, so the first access is expected on
     * one thread.
     */
    override val viewModel: SeriesDetailsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(SeriesDetailsViewModel::class) {
            parametersOf(contentId, initialSeason, initialEpisode)
        }
    }

    /**
     * Becomes true after the user picks a different season. From then on, onSeasonSelected toggles
     * the poster by trailer availability instead of wiring the fullscreen trailer callback.
     */
    private var canHideTrailer: Boolean = false

    /**
     * Yields null when the key is absent or the stored value is not a String.
     */
    val initialSeason: String? by lazy { arguments?.get(EXTRA_SEASON_ID) as? String }

    val initialEpisode: String? by lazy { arguments?.get(EXTRA_EPISODE_ID) as? String }

    private val seasonsAdapter = BaseAdapter(SeasonDelegateAdapter(this))

    private val episodeListAdapter = BaseAdapter(
        VerticalSeriesDetailsEpisodeTileDelegateAdapter { item, position ->
            onEpisodeClicked(item, position)
        }
    )

    override val appBarLayout: AppBarLayout
        get() = binding.appBarLayout

    override val toolbar: IndexToolbar
        get() = binding.toolbar

    override val posterView: PosterView
        get() = binding.posterView

    override val infoDetailsView: InfoDetailsView
        get() = binding.viewInfoDetails

    override val promoOfferView: PromoPersonalOfferView
        get() = binding.viewPromoPersonalOffer

    override val accessControlsView: AccessControlsView
        get() = binding.viewAccessControls

    override val descriptionView: DescriptionView
        get() = binding.descriptionView

    override val detailsControlsView: DetailsControlsView
        get() = binding.viewDetailsControls

    override val similarContainer: LinearLayout
        get() = binding.similarSeriesListContainer

    override val similarList: RecyclerView
        get() = binding.similarSeriesList

    /**
     * Mirrors the current LiveData value, so it is null until the view model has published a
     * season.
     */
    val selectedSeason: SeasonDetails?
        get() = viewModel.liveSelectedSeason.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupLayout()
        setupViewModel()
    }

    /**
     * Does nothing without a selected season or when that season has no episodes. It plays the
     * episode last scrolled to, falling back to the first one. The analytics hit needs
     * contentDetails, but playback starts even without it.
     */
    override fun onStartContent(ownership: Ownership) {
        selectedSeason?.let { season ->
            if (season.episodes.isNotEmpty()) {
                val episode = viewModel.scrolledEpisode ?: season.episodes[0]
                viewModel.contentDetails?.let { tvContent ->
                    GAHelper.get()
                            .buildAppEventHit(GAHelper.Action.TapWatch)
                            .setLabel(tvContent.name)
                            .useCollectionNameForScreenFunnel(null)
                            .setContent(tvContent.baseContent)
                            .setSeason(season.baseContent)
                            .setEpisode(episode)
                            .setOwnership(ownership)
                            .send()
                }
                startEpisodePlayback(episode = episode, season = season)
            }
        }
    }

    /**
     * Clicks on the season already shown, or before any season is selected, are ignored. Switching
     * shows the poster first, and contentDetails must be loaded because it is dereferenced with
     * !!.
     */
    override fun onSeasonClicked(id: String) {
        selectedSeason?.let { previousSeason ->
            if (id != previousSeason.id) {
                canHideTrailer = true
                posterView.trailerView.showPoster()
                viewModel.setSelectedSeason(id, viewModel.contentDetails!!)
            }
        }
    }

    /**
     * Picks the service or package wording for the placeholder in the series suspension message.
     */
    override fun getSuspensionMessage(isService: Boolean): String = getString(
        R.string.suspended_subs_dialog_message_series,
        if (isService)
            getString(R.string.suspended_service)
        else
            getString(R.string.suspended_package)
    )

    /**
     * Pure guests cannot download, so they are sent to login. Every other user type goes through
     * the offline dialog checks.
     */
    override fun onOfflineClick() {
        viewModel.sendAnalyticsOfflineClick()
        if (UserProfileManager.get().userType === UserType.PURE_GUEST) {
            navigationController.openLoginInput(GAHelper.LoginContext.Card)
        } else {
            showOfflineConfigurationDialog()
        }
    }

    private fun setupLayout() {
        with(binding) {
            seasonSelector.adapter = seasonsAdapter
            with(episodeList) {
                // The decorator only adds horizontal spacing. For example, with a 1080 px list, 3
                // tiles per row and leftPadding plus itemsPadding of 40, each tile is 1080 / 3 -
                // 40 = 320 px wide.
                val decorator = LinearOffsetDecorator(topPadding = 0, bottomPadding = 0)
                // Tile width: a share of the list width minus the decorator paddings
                horizontalChildWidth { width ->
                    width / Config.getTilesPerRow() - (decorator.leftPadding + decorator.itemsPadding)
                }
                adapter = episodeListAdapter
                addItemDecoration(decorator)
                // Keeps this list's scrolling from being forwarded to the nested-scrolling parent.
                isNestedScrollingEnabled = false
                // Snaps the first visible tile to the list start after a fling.
                StartSnapHelper().attachToRecyclerView(this)
                // With no animator, swapping tile lists does not animate items on every state
                // update.
                itemAnimator = null
            }
        }
    }

    private fun setupViewModel() {
        with(binding) {
            viewModel.run {
                observeNotNull(liveOwnershipStatus, ::handleOwnershipStatus)
                observeNotNull(liveSelectedSeason, ::onSeasonSelected)
                observeNotNull(liveSeasonsList) { seasonsAdapter.swap(it) }
                // Plain observe rather than observeNotNull lets a null value show the progress
                // indicator. A non-null list hides it and replaces the tiles.
                observe(liveEpisodeTiles) { tiles ->
                    progressEpisode.visible(tiles == null)
                    tiles?.let { episodeListAdapter.swap(it) }
                }
                observeNotNull(liveOfflineState) { detailsControlsView.setOfflineState(it) }
            }
        }
    }

    /**
     * Starts the pending playback passed in the arguments once ownership is active. The entry is
     * removed first, so later status emissions do not launch the player again.
     */
    fun handleOwnershipStatus(ownershipStatus: OwnershipStatus) {
        if (ownershipStatus.ownership?.status == Ownership.Status.active) {
            val loadData = requireArguments().getSerializable(EXTRA_CONTENT_LOAD_DATA) as? ContentLoadData
            if (loadData != null) {
                requireArguments().remove(EXTRA_CONTENT_LOAD_DATA)
                navigationController.startOnlinePlayback(loadData, true)
            }
        }
    }

    /**
     * Runs on each new selected season. It requests that season's trailer streams, restores the
     * scrolled episode, keeps the season chip visible and configures the trailer area.
     */
    fun onSeasonSelected(seasonDetails: SeasonDetails) {
        viewModel.getTrailerStreams(seasonDetails.id)
        viewModel.scrolledEpisode?.let { episode ->
            val index = seasonDetails.episodes.indexOf(episode)

            // post defers the scroll until after the pending layout, so the position exists in the
            // list when the scroll runs.
            with(binding.episodeList) { post { scrollToPosition(index) } }
        }

        (binding.seasonSelector.layoutManager as LinearLayoutManager).run {
            // Only fully visible chips count. If chips 2 to 4 are fully visible and the new index
            // is 6, the selector scrolls after 300 ms, while index 3 causes no scroll.
            val visibleRange = findFirstCompletelyVisibleItemPosition()..findLastCompletelyVisibleItemPosition()

            viewModel.selectedSeasonIndex?.let { newIndex ->

                if (newIndex !in visibleRange) {
                    binding.seasonSelector.postDelayed({
                        scrollToPosition(newIndex)
                    }, 300L)
                }
            }
        }

        // After a user-initiated switch, the poster is toggled by availability. On the initial
        // selection with a trailer, only the fullscreen handler is set, and with no trailer the
        // poster is shown.
        if (canHideTrailer) {
            binding.posterView.trailerView.showPoster(seasonDetails.isTrailerAvailable)
        } else if (seasonDetails.isTrailerAvailable) {
            binding.posterView.trailerView.onFullscreenClick = { reason ->
                navigationController.startTrailerPlayback(
                    viewModel.contentDetails?.baseContent,
                    seasonDetails.baseContent,
                    reason
                )
            }
        } else {
            binding.posterView.trailerView.showPoster()
        }
    }

    /**
     * Does nothing while ownership status is unknown. The checks run in a fixed order: no
     * ownership shows an alert, a guest with MSISDN gets an offer dialog, a suspended ownership
     * triggers the primary access action, and only then does the offline configuration open.
     */
    fun showOfflineConfigurationDialog() {
        viewModel.ownershipStatus?.run {
            if (!isAdded) {
                return
            }

            if (!hasOwnership()) {
                val errorMessage = getString(R.string.alert_can_download_only_purchased_series)
                val dialog = SimpleAlertDialog.newInstance(
                    null,
                    errorMessage,
                    null,
                    SimpleAlertDialog.Button.Negative(R.string.btn_caption_close)
                )
                dialogManager.showDialog(dialog, "can_download_purchased_only")
                viewModel.sendAnalyticsShowOfflineNotification(errorMessage)
                return
            }

            if (UserProfileManager.get().userType === UserType.GUEST_WITH_MSISDN) {
                // Accepting the offer calls this method again, so the remaining checks run anew
                // with the updated user state.
                DialogFactory.makeOfferAcceptanceForOfflineDialog(context) { showOfflineConfigurationDialog() }.also {
                    dialogManager.showDialog(it, "offer_popup")
                }
                return
            }

            if (isSuspendedOwnership) {
                accessControlsView.performPrimaryAction()
                return
            }

            val season = selectedSeason
            // A null season id is passed when no season is selected yet.
            val fragment = SeriesOfflineConfigFragment.newInstance(contentId, season?.id)
            dialogManager.showDialog(fragment, "offline_config")
        }
    }

    /**
     * Download-control tiles are handled by the view model. Other tiles play only when
     * isWatchDisabled is exactly false, and a null status or ownership falls through to the
     * primary access action.
     */
    fun onEpisodeClicked(item: EpisodeItem, position: Int) {
        if (item.state is EpisodeState.DownloadControl) {
            viewModel.episodeClicked(item)
        } else {
            if (viewModel.ownershipStatus?.ownership?.isWatchDisabled == false) {
                selectedSeason?.let { season ->
                    startEpisodePlayback(item.episode, season)
                }
            } else {
                accessControlsView.performPrimaryAction()
            }
        }
    }

    /**
     * Nothing happens without an ownership status and an ownership. A suspended ownership shows an
     * alert built from its tariff-bundle and payment flags instead of playing.
     */
    fun startEpisodePlayback(episode: Episode, season: SeasonDetails) {
        viewModel.ownershipStatus?.let { status ->
            status.ownership?.let { ownership ->
                if (ownership.isSuspended) {
                    val fragment = DialogFactory.watchSuspendedContentAlert(
                        context,
                        ownership.isFromTariffBundle,
                        ownership.isYotaPhonePayment,
                        ContentKind.Episode
                    )
                    dialogManager.showDialog(fragment, "finBlock")
                } else {
                    // Tells the trailer view that content playback is starting before navigation
                    // happens.
                    binding.posterView.trailerView.onStartContentPlayback()

                    val seriesContent = viewModel.contentDetails?.baseContent
                    // Playback needs the series content, so nothing is launched until
                    // contentDetails has loaded.
                    seriesContent?.let {
                        navigationController.startSeriesPlayback(
                            seriesContent,
                            season.baseContent,
                            episode,
                            false
                        )
                    }
                }
            }
        }
    }
}
