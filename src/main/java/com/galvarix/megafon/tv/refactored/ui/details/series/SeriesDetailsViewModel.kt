/*
 * Runs the series details screen. Each time the base view model publishes series details, it
 * refreshes the user rating and favorite flag. On the first emission only, it fills the season
 * list, picks an initial season and episode, and builds the info badges. It also subscribes to the
 * series' offline assets, and each emission is turned into a state per episode tile and one
 * summary state for the whole series. `setSeriesData` must run before `setSelectedSeason`: the
 * first fills `liveSeasonsList`, and the second marks which entry is current.
 */
package com.galvarix.megafon.tv.refactored.ui.details.series

import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.DetailsFunnel
import com.galvarix.megafon.tv.analytics.EntryPoint
import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.analytics.ItemPosition
import com.galvarix.megafon.tv.model.data_manager.MetadataManager
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.content.Episode
import com.galvarix.megafon.tv.model.entity.content.SeasonDetails
import com.galvarix.megafon.tv.model.entity.content.SeriesDetails
import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineVideoAsset
import com.galvarix.megafon.tv.refactored.data.repository.OfflineRepository
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.GetSimilarContentUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadContentDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadStreamsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ICheckoutRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.extension.formatFloatToString
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.ui.checkout.CheckoutResult
import com.galvarix.megafon.tv.refactored.ui.details.base.BaseMovieSeriesDetailsViewModel
import com.galvarix.megafon.tv.refactored.ui.details.base.model.PosterItem
import com.galvarix.megafon.tv.refactored.ui.details.controls.OfflineState
import com.galvarix.megafon.tv.refactored.ui.details.meta.model.FullMetaInfo
import com.galvarix.megafon.tv.refactored.ui.details.series.delegates.EpisodeItem
import com.galvarix.megafon.tv.refactored.ui.details.series.delegates.EpisodeState
import com.galvarix.megafon.tv.refactored.ui.details.series.delegates.SeasonData
import com.galvarix.megafon.tv.refactored.ui.views.info.delegate.InfoAwardItemView
import com.galvarix.megafon.tv.refactored.ui.views.info.delegate.InfoFullItemView
import com.galvarix.megafon.tv.refactored.ui.views.info.delegate.InfoItemView
import com.galvarix.megafon.tv.service.OfflineInteractor
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.ViewItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * `initialSeason` and `initialEpisode` only steer the first automatic selection in `init`. Later
 * selections pass their ids to `setSelectedSeason` explicitly.
 */
class SeriesDetailsViewModel(
    private val contentId: String,
    private val initialSeason: String?,
    private val initialEpisode: String?,
    private val offlineRepository: OfflineRepository,
    private val offlineInteractor: OfflineInteractor,
    private val favoritesRepository: IFavoritesRepository,
    loadStreamsUseCase: LoadStreamsUseCase,
    contentRepository: ContentRepository,
    executionThread: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    loadContentDetailsUseCase: LoadContentDetailsUseCase,
    getSimilarContentUseCase: GetSimilarContentUseCase,
    checkoutRepository: ICheckoutRepository,
    paymentRepository: IPaymentRepository,
    firebaseAnalytics: FirebaseAnalyticsCore,
    googleAnalytics: GoogleAnalyticsCore,
    userProfileManager: UserProfileManager
) : BaseMovieSeriesDetailsViewModel<SeriesDetails>(
    contentId, contentRepository, favoritesRepository, getSimilarContentUseCase,
    loadStreamsUseCase, googleAnalytics, executionThread, postExecutionThread,
    checkoutRepository, paymentRepository, loadContentDetailsUseCase,
    firebaseAnalytics, userProfileManager
) {

    /**
     * Starts as `Disabled` in `init` and changes only when the offline asset subscription in
     * `setSeriesData` emits.
     */
    val liveOfflineState: MutableLiveData<OfflineState> = liveDataOf()
    /**
     * Null until the first details arrive, and null again after `reset`. While it is null, the
     * next details emission redoes the whole series and season setup.
     */
    val liveSelectedSeason: MutableLiveData<SeasonDetails?> = liveDataOf()
    val liveSeasonsList: MutableLiveData<List<SeasonData>> = liveDataOf()
    val liveEpisodeTiles: MutableLiveData<List<EpisodeItem>> = liveDataOf()

    /**
     * Kept privately so `selectedSeasonIndex` can find the position of the selected season.
     */
    private var seasonsList: List<SeasonDetails>? = null
    /**
     * The latest asset list for the whole series, not just the selected season. It stays null when
     * offline tracking is skipped or has not emitted yet.
     */
    var offlineAssets: List<OfflineVideoAsset>? = null
        private set
    /**
     * The episode a list should scroll to. `setSelectedSeason` recomputes it on every call and may
     * leave it null.
     */
    var scrolledEpisode: Episode? = null

    init {
        // `observeForever` is used, so this runs for every emission of the details. User rating
        // and favorite state are refreshed each time, while season setup is guarded below.
        liveContentDetails.observeForever { details ->
            details?.let {
                setUserData(details.baseContent.userRateData)

                // Once a season is selected, later details emissions do not reset the user's
                // season choice.
                if (liveSelectedSeason.value == null) {
                    setSeriesData(it)
                    setSelectedSeason(initialSeason, details, initialEpisode)
                }

                liveIsFavorite.value = details.baseContent.isFavorite
            }
        }
        // Runs after the observer is registered. `Disabled` stays until the asset stream delivers,
        // because that stream is observed asynchronously on the main thread.
        liveOfflineState.value = OfflineState.Disabled
    }

    /**
     * Purchases target the selected season's id, not the series id. This is null before a season
     * is chosen.
     */
    override val purchasingContentId get() = liveSelectedSeason.value?.id

    /**
     * Null before `setSeriesData`. It is -1 if the selected season object is not equal to any
     * entry of `seasonsList`.
     */
    val selectedSeasonIndex get() = seasonsList?.indexOf(liveSelectedSeason.value)

    /**
     * Sends nothing while `contentDetails` is null. The screen name joins the series screen name
     * and the title with " - ".
     */
    override fun reportScreenView() {
        contentDetails?.let {
            val screenName = String.format(
                "%s - %s", GAHelper.ScreenName.ContentDetailsSeries.getName(), it.name
            )
            GAHelper.get().sendScreenViewEvent(screenName)
        }
    }

    /**
     * The poster comes from the last season's vertical poster, so it is null when there is no last
     * season.
     */
    override fun SeriesDetails.buildPosterItem() = PosterItem.PosterTrailerItem(
        title = name,
        posterUrl = lastSeason?.baseContent?.posterVertical
    )

    /**
     * `listOfNotNull` drops badges whose data is missing. The year and full-info items are always
     * present, and the order here is the display order.
     */
    override fun SeriesDetails.buildInfoDetails(): List<ViewItem> = listOfNotNull(
        getParentalRating(this)?.let {
            // A rating of 16 becomes "16+".
            InfoItemView(it.toString() + "+", TypeInfoView.PARENTAL_RATING.title)
        },
        baseContent.meta?.awards?.takeIf { it.isNotEmpty() }?.let {
            InfoAwardItemView(
                it.size.toString(),
                ResHelper.getQuantityString(R.plurals.awards, it.size, it.size)
            )
        },
        baseContent.meta?.let { getKinopoiskRating(it.ratings, baseContent.ratings) }?.let {
            InfoItemView(it, TypeInfoView.KINOPOISK.title)
        },
        baseContent.meta?.let { getImdbRating(it.ratings, baseContent.ratings) }?.let {
            InfoItemView(it, TypeInfoView.IMDB.title)
        },
        InfoItemView(getYear(this), TypeInfoView.YEAR.title),
        getGenre(this)?.let {
            InfoItemView(it, TypeInfoView.GENRE.title)
        },
        getCountry(this)?.let {
            InfoItemView(it, TypeInfoView.COUNTRY.title)
        },
        baseContent.meta?.takeIf {
            it.hasFullHD() || liveSelectedSeason.value?.baseContent?.isFullHd == true
        }?.let {
            InfoItemView(ResHelper.getString(R.string.badge_full_hd), TypeInfoView.QUALITY.title)
        },
        InfoFullItemView()
    )

    /**
     * Returns null while details are not loaded. Positions refer to the similar-content row.
     */
    override fun buildActionContext(position: Int) =
        contentDetails?.let {
            ActionContext(
                DetailsFunnel.SeriesSimilar(it.name),
                ItemPosition(contentIdx = position),
                EntryPoint.SimilarContent
            )
        }

    /**
     * Needs both the series and a selected season. Otherwise there is no full meta info.
     */
    override fun buildFullMetaInfo(): FullMetaInfo? {
        val seriesDetails = contentDetails ?: return null
        val seasonDetails = liveSelectedSeason.value ?: return null
        return FullMetaInfo.fromSeries(seriesDetails.baseContent, seasonDetails.baseContent)
    }

    /**
     * Only tiles in a download-control state forward taps to the offline interactor. `Online` and
     * `Downloaded` tiles are ignored here.
     */
    fun episodeClicked(episode: EpisodeItem) {
        (episode.state as? EpisodeState.DownloadControl)?.let {
            offlineInteractor.onAssetClicked(it.asset)
        }
    }

    /**
     * The package id is accepted only when the checkout's main entity is this series. A purchase
     * for another content yields null.
     */
    override fun fetchContentIdFromCheckout(checkoutResult: CheckoutResult): String? {
        val payload = checkoutResult.payload
        val serverContentId = payload.mainEntity.id
        return payload.packageId.takeIf { serverContentId == contentId }
    }

    /**
     * Clearing the season re-arms the first-load branch in the `init` observer.
     */
    override fun reset() {
        super.reset()
        liveSelectedSeason.value = null
        liveSeasonsList.value = null
    }

    /**
     * Choice order: the requested season, then the last season flagged `lastWatched`, then the
     * series' last season. If none exists, nothing changes.
     */
    fun setSelectedSeason(
        seasonId: String?, seriesDetails: SeriesDetails, initialEpisodeId: String? = null
    ) {
        // Cleared first so a stale episode never survives. Re-requesting the current season
        // therefore returns with `scrolledEpisode` null and all other state unchanged.
        scrolledEpisode = null
        val seasonDetails = seasonId?.let { seasonId ->
            if (seasonId == liveSelectedSeason.value?.id) return

            // An unknown id yields null and falls through to the fallbacks. A missing or unknown
            // episode id scrolls to the season's first episode.
            seriesDetails.seasons.firstOrNull { it.id == seasonId }?.apply {
                scrolledEpisode = initialEpisodeId?.let { id ->
                    episodes.firstOrNull { it.id == id }
                } ?: episodes.firstOrNull()
            }
        }
            ?: seriesDetails.seasons.lastOrNull { it.lastWatched == true }?.apply {
                // Takes the first episode marked as last watched. It is null if the flagged season
                // has no such episode.
                this@SeriesDetailsViewModel.scrolledEpisode = episodes.firstOrNull { it.isLastWatched }
            }
            ?: seriesDetails.lastSeason?.apply {
                scrolledEpisode = episodes.firstOrNull()
            }

        if (seasonDetails != null) {
            // Marks only the matching entry as current. This stays null if `setSeriesData` has not
            // filled the list yet.
            liveSeasonsList.value = liveSeasonsList.value?.map { seasonData ->
                seasonData.copy(isCurrent = seasonData.id == seasonDetails.id)
            }
            liveSelectedSeason.value = seasonDetails
            liveDescription.value = seasonDetails.baseContent.description
            // Episode tiles, info badges and ownership all read `liveSelectedSeason`, so they must
            // run after it is set.
            updateEpisodesList()
            updateInfoDetails(seriesDetails)
            loadOwnership()
        }
    }

    fun updateInfoDetails(seriesDetails: SeriesDetails) {
        liveInfoDetails.value = seriesDetails.buildInfoDetails()
    }

    fun setSeriesData(seriesDetails: SeriesDetails) {
        seasonsList = seriesDetails.seasons
        // On first load no season is selected yet, so every entry starts with `isCurrent` false
        // until `setSelectedSeason` updates them.
        liveSeasonsList.value = seriesDetails.seasons.map { details ->
            SeasonData(
                details.id,
                details.name,
                isCurrent = (liveSelectedSeason.value?.id == details.id)
            )
        }
        // Disposes any previous asset subscription under the same key, so repeated calls keep a
        // single stream.
        cancel("offlineAssetsSubs")
        // Under parental lock, or when the series disables offline, no subscription is made.
        // `offlineAssets` and `liveOfflineState` then keep their prior values.
        if (!isParentalLock && !seriesDetails.isOfflineDisabled) {
            val disposable = offlineRepository.observeSeriesAssets(seriesDetails.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ assets ->
                    offlineAssets = assets
                    // The series state is computed from the full asset list before the tiles are
                    // rebuilt from the same list.
                    liveOfflineState.value = getSeriesOfflineState(assets)
                    updateEpisodesList()
                }, { })
            addDisposable(disposable, "offlineAssetsSubs")
        }
    }

    /**
     * Does nothing while no season is selected. Otherwise it rebuilds every tile of the selected
     * season.
     */
    fun updateEpisodesList() {
        liveSelectedSeason.value?.episodes?.let { episodes ->
            liveEpisodeTiles.value = episodes.map { episode ->
                val state = mapEpisodeState(offlineAssets?.firstOrNull { it.episodeId == episode.id })
                EpisodeItem(
                    episode = episode,
                    thumbnailUrl = episode.tileImage,
                    name = episode.name,
                    duration = if (state is EpisodeState.DownloadControl) null
                    else "Серия ${episode.episodeNumber}",
                    watchProgress = episode.watchProgress,
                    state = state,
                    model = ContentViewModel(episode)
                )
            }
        }
    }

    /**
     * Download states not listed here map to null, which then becomes `Online`, the same as having
     * no asset.
     */
    fun mapEpisodeState(offlineAsset: OfflineVideoAsset?): EpisodeState {
        return offlineAsset?.let { asset ->
            when (asset.downloadState) {
                DownloadState.QUEUED -> EpisodeState.DownloadControl.Queued(asset)
                DownloadState.STARTED -> EpisodeState.DownloadControl.InProgress(
                    asset, asset.downloadProgress
                )
                DownloadState.PAUSED_BY_USER, DownloadState.PAUSED_BY_CONNECT ->
                    EpisodeState.DownloadControl.Paused(asset, asset.downloadProgress)
                DownloadState.FINISHED -> EpisodeState.Downloaded
                DownloadState.ERROR -> EpisodeState.DownloadControl.Error(asset)
                else -> null
            }
        } ?: EpisodeState.Online
    }

    /**
     * Guests and empty lists get `Default`. Otherwise queued or started wins, then paused, then
     * error, else complete. For example, 2 finished, 1 started and 2 errors gives
     * `ProgressSeries(2, 5)`.
     */
    fun getSeriesOfflineState(episodeAssets: List<OfflineVideoAsset>): OfflineState =
        when {
            UserProfileManager.get().isGuestUser -> OfflineState.Default
            episodeAssets.isEmpty() -> OfflineState.Default
            else -> {
                // `size` is the number of assets in the `ERROR` state.
                episodeAssets.filter { it.downloadState == DownloadState.ERROR }.size.let { size ->
                    episodeAssets.filter {
                        it.downloadState == DownloadState.PAUSED_BY_USER ||
                                it.downloadState == DownloadState.PAUSED_BY_CONNECT
                    }.size.let { pausedSize ->
                        episodeAssets.filter {
                            it.downloadState == DownloadState.STARTED ||
                                    it.downloadState == DownloadState.QUEUED
                        }.size.let { progressSize ->
                            episodeAssets.filter {
                                it.downloadState == DownloadState.FINISHED
                            }.size.let { completeSize ->

                                when {
                                    progressSize > 0 -> OfflineState.ProgressSeries(
                                        completeSize,
                                        episodeAssets.size
                                    )
                                    // With nothing in progress, any paused asset outranks errors.
                                    pausedSize > 0 -> OfflineState.Paused
                                    size > 0 -> OfflineState.Error
                                    else -> OfflineState.CompleteSeries(episodeAssets.size)
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * The selected season's rating overrides the series rating. If neither has one, the badge is
     * dropped.
     */
    fun getParentalRating(seriesDetails: SeriesDetails): Int? =
        liveSelectedSeason.value?.baseContent?.parentalRating ?: seriesDetails.baseContent.parentalRating

    /**
     * The value is read from the first map, then the second. A non-positive rating hides the
     * badge. The rest is formatted with pattern "#.#", so 7.0 would print without a fraction
     * digit.
     */
    fun getKinopoiskRating(
        siteRatings: Map<String, Float>?, siteRatingsSecondary: Map<String, Float>?
    ): String? =
        (siteRatings?.get("kinopoisk") ?: siteRatingsSecondary?.get("kinopoisk"))
            ?.takeIf { it > 0f }
            ?.formatFloatToString("#.#")

    /**
     * Same lookup and format as the Kinopoisk rating, using the "imdb" key.
     */
    fun getImdbRating(
        siteRatings: Map<String, Float>?, siteRatingsSecondary: Map<String, Float>?
    ): String? =
        (siteRatings?.get("imdb") ?: siteRatingsSecondary?.get("imdb"))
            ?.takeIf { it > 0f }
            ?.formatFloatToString("#.#")

    // Season year when it is positive, otherwise the series year
    fun getYear(seriesDetails: SeriesDetails): String =
        liveSelectedSeason.value?.baseContent?.let { season ->
            season.year.takeIf { it > 0 }?.toString()
        } ?: seriesDetails.baseContent.year.toString()

    /**
     * Only the first genre id is shown, resolved together with the content kind. Null or empty ids
     * hide the badge.
     */
    fun getGenre(seriesDetails: SeriesDetails): String? {
        val series = seriesDetails.baseContent
        if (series.genreIds.isNullOrEmpty()) return null
        return MetadataManager.get().getGenreName(series.kind, series.genreIds.first())
    }

    /**
     * Only the first country id is shown. Null or empty ids give null, which drops the badge.
     */
    fun getCountry(seriesDetails: SeriesDetails): String? {
        val series = seriesDetails.baseContent
        if (series.countryIds.isNullOrEmpty()) return null
        return MetadataManager.get().getCountryName(series.countryIds.first())
    }
}
