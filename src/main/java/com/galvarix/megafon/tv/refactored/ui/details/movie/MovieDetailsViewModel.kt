/*
 * View model for a movie's details screen, extending the shared movie/series base with the movie
 * poster, info rows, rating formatting, analytics contexts and offline download control. On
 * construction it mirrors each loaded details value into the user rating and favorite flag, and it
 * requests trailer streams. initOffline must run before offline clicks do anything: it attaches
 * the movie's offline asset LiveData to liveOfflineState, and updateOfflineState turns each asset
 * emission into an OfflineState. onOfflineClick checks user type, existing asset, ownership and
 * permissions in that order, then fires exactly one event or hands the asset to the interactor.
 */
package com.galvarix.megafon.tv.refactored.ui.details.movie

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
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
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.content.Movie
import com.galvarix.megafon.tv.model.entity.content.MovieDetails
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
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
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.checkout.CheckoutResult
import com.galvarix.megafon.tv.refactored.ui.details.base.BaseMovieSeriesDetailsViewModel
import com.galvarix.megafon.tv.refactored.ui.details.base.model.PosterItem
import com.galvarix.megafon.tv.refactored.ui.details.controls.OfflineState
import com.galvarix.megafon.tv.refactored.ui.details.meta.model.FullMetaInfo
import com.galvarix.megafon.tv.refactored.ui.views.info.delegate.InfoAwardItemView
import com.galvarix.megafon.tv.refactored.ui.views.info.delegate.InfoFullItemView
import com.galvarix.megafon.tv.refactored.ui.views.info.delegate.InfoItemView
import com.galvarix.megafon.tv.service.OfflineInteractor
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.ViewItem
import org.joda.time.Period
import timber.log.Timber

class MovieDetailsViewModel(
    private val contentId: String,
    private val favoritesRepository: IFavoritesRepository,
    private val userProfileManager: UserProfileManager,
    private val offlineRepository: OfflineRepository,
    private val offlineInteractor: OfflineInteractor,
    loadStreamsUseCase: LoadStreamsUseCase,
    contentRepository: ContentRepository,
    executionThread: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    getSimilarContentUseCase: GetSimilarContentUseCase,
    checkoutRepository: ICheckoutRepository,
    paymentRepository: IPaymentRepository,
    loadContentDetailsUseCase: LoadContentDetailsUseCase,
    firebaseAnalytics: FirebaseAnalyticsCore,
    googleAnalytics: GoogleAnalyticsCore
) : BaseMovieSeriesDetailsViewModel<MovieDetails>(
    contentId, contentRepository, favoritesRepository, getSimilarContentUseCase,
    loadStreamsUseCase, googleAnalytics, executionThread, postExecutionThread,
    checkoutRepository, paymentRepository, loadContentDetailsUseCase,
    firebaseAnalytics, userProfileManager
) {

    /**
     * The asset source currently feeding liveOfflineState; null when offline is disabled or not
     * yet initialised, and onOfflineClick then ignores taps.
     */
    private var liveOfflineAsset: LiveData<OfflineVideoAsset>? = null
    /**
     * Its value comes either from the asset source added in initOffline or is set directly to
     * Disabled or Default.
     */
    val liveOfflineState = MediatorLiveData<OfflineState>()
    /**
     * onOfflineClick fires this and the following events, one per possible outcome of an offline
     * tap.
     */
    val liveOpenLoginEvent = liveEventOf<Unit>()
    val livePurchaseRequiredEvent = liveEventOf<Unit>()
    val liveOfferForOfflineEvent = liveEventOf<Unit>()
    val liveOfflinePermissionsAbsent = liveEventOf<Unit>()
    val liveQualityChooserData = liveEventOf<MovieOfflineQualityChooserDialog.Data>()

    init {
        // Registered without a lifecycle owner, so it runs for every details value for as long as
        // this view model lives.
        liveContentDetails.observeForever {
            setUserData(it.baseContent.userRateData)
            liveIsFavorite.value = it.baseContent.isFavorite
        }
        // Trailer streams are requested at construction, independently of the details load.
        getTrailerStreams(contentId)
    }

    override fun reportScreenView() {
        liveContentDetails.value?.apply {
            // The screen name is the movie-details screen name, " - ", then the movie name;
            // nothing is sent while details are still absent.
            val screen = String.format("%s - %s",
                    GAHelper.ScreenName.ContentDetailsMovie.getName(), name)
            GAHelper.get().sendScreenViewEvent(screen)
        }
    }

    /**
     * Built from liveContentDetails.value rather than the receiver, so it is null until details
     * have arrived.
     */
    override fun MovieDetails.buildPosterItem(): PosterItem.PosterTrailerItem? =
            liveContentDetails.value?.let {
                PosterItem.PosterTrailerItem(it.name, null, it.posterVertical)
            }

    /**
     * Rows appear in this fixed order; each optional row yields null when its data is missing, and
     * filterNotNull drops those, so only the year row and InfoFullItemView are always present.
     */
    override fun MovieDetails.buildInfoDetails(): List<ViewItem> = listOf(
            baseContent.parentalRatingString?.let {
                InfoItemView(it, TypeInfoView.PARENTAL_RATING.title)
            },
            baseContent.meta?.awards?.takeIf { it.isNotEmpty() }?.let {
                // The count is both the row value and the plural quantity, e.g. 3 awards gives "3"
                // with the matching plural label.
                InfoAwardItemView(it.size.toString(),
                        ResHelper.getQuantityString(R.plurals.awards, it.size, it.size))
            },
            baseContent.meta
                    ?.let { getKinopoiskRating(it.ratings) }?.let {
                InfoItemView(it, TypeInfoView.KINOPOISK.title)
            },
            baseContent.meta
                    ?.let { getImdbRating(it.ratings) }?.let {
                InfoItemView(it, TypeInfoView.IMDB.title)
            },
            InfoItemView(baseContent.year.toString(),
                    TypeInfoView.YEAR.title),
            getGenre(this)?.let {
                InfoItemView(it, TypeInfoView.GENRE.title)
            },
            getCountry(this)?.let {
                InfoItemView(it, TypeInfoView.COUNTRY.title)
            },
            getDuration(this)?.let {
                // Whole minutes from getDuration, e.g. a 5400-second meta duration shows as "90".
                InfoItemView(it.toInt().toString(), TypeInfoView.DURATION.title)
            },
            baseContent.meta
                    ?.takeIf { it.hasFullHD() }?.let {
                InfoItemView(ResHelper.getString(R.string.badge_full_hd),
                        TypeInfoView.QUALITY.title)
            },
            InfoFullItemView()
    ).filterNotNull()

    /**
     * Returns this movie's id only when the checkout's main entity is this movie; any other
     * purchase yields null.
     */
    override fun fetchContentIdFromCheckout(checkoutResult: CheckoutResult): String? =
            contentId.takeIf { checkoutResult.payload.mainEntity.id == contentId }

    override fun buildActionContext(position: Int): ActionContext? =
            contentDetails?.let {
                // Context for taps in the similar-content list, carrying this movie's name and the
                // tapped position; null before details load.
                ActionContext(DetailsFunnel.MovieSimilar(it.name), ItemPosition(null, position),
                        EntryPoint.SimilarContent)
            }

    override fun buildFullMetaInfo(): FullMetaInfo? =
            contentDetails?.let {
                FullMetaInfo.fromMovie(it.baseContent)
            }

    fun initOffline(movie: Movie) {
        // Detaching the previous source keeps repeated initOffline calls from leaving two assets
        // feeding the same state.
        liveOfflineAsset?.let {
            liveOfflineState.removeSource(it)
        }

        // Missing meta counts as offline not enabled.
        val offlineAvailable = movie.meta?.isOfflineEnabled ?: false
        if (offlineAvailable && !isParentalLock) {
            val assetLive = offlineRepository.getMovieAssetLive(movie.id)
            // Each asset emission, including null when no download exists, is mapped through
            // updateOfflineState.
            liveOfflineState.addSource(assetLive, { this.updateOfflineState(it) })
            liveOfflineAsset = assetLive
        } else {
            liveOfflineAsset = null
            // With offline off or parental lock on, the state is Disabled and the null asset makes
            // onOfflineClick a no-op.
            liveOfflineState.value = OfflineState.Disabled
        }
    }

    fun onOfflineClick(movie: MovieDetails, ownership: Ownership?, permissionsGranted: Boolean) {
        // No asset source means initOffline took the disabled path or has not run yet.
        if (liveOfflineAsset == null) {
            return
        }

        sendAnalyticsOfflineClick()

        // Pure guests are sent to login before any asset or ownership check.
        if (userProfileManager.getUserType() == UserType.PURE_GUEST) {
            liveOpenLoginEvent.setValue(Unit)
        } else if (liveOfflineAsset?.value?.apply { offlineInteractor.onAssetClicked(this) } == null) {
            // A null or inactive ownership leads to the purchase-required event.
            if (ownership?.isActive == true) {
                // Checks run in order: guests with a phone number get the offline offer, then
                // missing permissions are reported, and only then is the quality chooser opened.
                if (userProfileManager.getUserType() == UserType.GUEST_WITH_MSISDN) {
                    liveOfferForOfflineEvent.setValue(Unit)
                } else if (!permissionsGranted) {
                    liveOfflinePermissionsAbsent.setValue(Unit)
                } else {
                    // The chooser gets the movie id, its meta duration and the active ownership;
                    // meta is asserted non-null here.
                    liveQualityChooserData.setValue(MovieOfflineQualityChooserDialog.Data(
                            movie.id,
                            movie.baseContent.meta!!.duration,
                            ownership
                    ))
                }
            } else {
                livePurchaseRequiredEvent.setValue(Unit)
            }
        }
    }

    /**
     * Re-evaluates the state from the asset's current value; does nothing when no asset source is
     * attached.
     */
    fun updateOfflineState() {
        liveOfflineAsset?.apply { updateOfflineState(value) }
    }

    fun updateOfflineState(offlineVideoAsset: OfflineVideoAsset?) {
        Timber.tag("_Offline").d("[MovieDetails] updateOfflineState: ${offlineVideoAsset?.run { "state=${downloadState}, progress=${downloadProgress}" } ?: "null"}")
        // Guests always see the default offline state
        offlineVideoAsset?.takeUnless { userProfileManager.isGuestUser }?.let { asset ->
            val state = when (asset.downloadState) {
                // Queued downloads already show the progress state, using the asset's current
                // progress.
                DownloadState.QUEUED, DownloadState.STARTED
                -> OfflineState.ProgressMovie(asset.downloadProgress)
                DownloadState.PAUSED_BY_USER, DownloadState.PAUSED_BY_CONNECT
                -> OfflineState.Paused
                DownloadState.ERROR -> OfflineState.Error
                DownloadState.FINISHED -> OfflineState.CompleteMovie
                else -> OfflineState.Default
            }
            // E.g. a PAUSED_BY_CONNECT asset shows Paused, and FINISHED shows CompleteMovie.
            liveOfflineState.value = state
        } ?: let {
            // Reached when the asset is null or the user is a guest.
            liveOfflineState.value = OfflineState.Default
        }
    }

    fun startDownload(movieOfflineConfig: MovieOfflineConfig, ownership: Ownership) {
        // Starting the download is left to the interactor; the new asset then reaches
        // liveOfflineState through the repository's LiveData source.
        offlineInteractor.addMovieDownload(movieOfflineConfig, ownership)
    }

    /**
     * Reads the "kinopoisk" key; a missing, zero or negative rating gives null, and the row is
     * left out.
     */
    fun getKinopoiskRating(siteRatings: Map<String, Float>?): String? =
            siteRatings?.get("kinopoisk")?.takeIf { it > 0 }?.formatFloatToString("#.#")

    /**
     * Same as the Kinopoisk rating but for the "imdb" key, with up to two fractional digits
     * instead of one.
     */
    fun getImdbRating(siteRatings: Map<String, Float>?): String? =
            siteRatings?.get("imdb")?.takeIf { it > 0 }?.formatFloatToString("#.##")

    fun getGenre(movieDetails: MovieDetails): String? =
            movieDetails.baseContent.genreIds
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        // Only the first genre id is shown, resolved by the content kind.
                        MetadataManager.get().getGenreName(movieDetails.baseContent.kind, it.first().toInt())
                    }

    fun getCountry(movieDetails: MovieDetails): String? =
            movieDetails.baseContent.countryIds
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        // Only the first country id is shown.
                        MetadataManager.get().getCountryName(it.first().toInt())
                    }

    // Duration in whole minutes; the meta value is in seconds
    fun getDuration(movieDetails: MovieDetails): Int? =
            movieDetails.baseContent.meta
                    ?.takeIf { it.duration > 0L }
                    ?.let {
                        // Seconds are turned into milliseconds for Period, and leftover seconds
                        // are dropped: 5430 s gives 1 hour 30 minutes, so 90.
                        val period = Period(it.duration * 1000L)
                        period.hours * 60 + period.minutes
                    }
}
