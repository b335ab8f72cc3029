/*
 * Defines the content data contract: collections, catalog lists and details, streams, schedules,
 * sport events, ratings, voting, ownership, personal offers, promo codes, autopayments, profile
 * and household, onboarding, banners, notification settings and mobile ID checks. Results come as
 * RxJava Single, Observable or Completable, or as a Retrofit Call. Several requests exist in two
 * shapes, such as getMoviesList and getMoviesListSingle, so callers choose a stream or a one-shot
 * result. Methods returning Response let the caller read the HTTP status and a body that may be
 * null. Paged methods take limit and offset.
 */
package com.galvarix.megafon.tv.refactored.domain.repository

import com.galvarix.megafon.tv.model.entity.AutoPaymentResponse
import com.galvarix.megafon.tv.model.entity.AutoPaymentStatusResponse
import com.galvarix.megafon.tv.model.entity.BannerItem
import com.galvarix.megafon.tv.model.entity.BannerScreen
import com.galvarix.megafon.tv.model.entity.ContentCollection
import com.galvarix.megafon.tv.model.entity.ContentStreams
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.NotificationsSettingsGroups
import com.galvarix.megafon.tv.model.entity.OnboardingResponse
import com.galvarix.megafon.tv.model.entity.OnboardingV2Data
import com.galvarix.megafon.tv.model.entity.Promocode
import com.galvarix.megafon.tv.model.entity.RecommendationsList
import com.galvarix.megafon.tv.model.entity.SimilarContentList
import com.galvarix.megafon.tv.model.entity.SportEvent
import com.galvarix.megafon.tv.model.entity.SportEvents
import com.galvarix.megafon.tv.model.entity.UnsubscribePackageReasonsResponse
import com.galvarix.megafon.tv.model.entity.UnsubscribePackageResponse
import com.galvarix.megafon.tv.model.entity.UserRateData
import com.galvarix.megafon.tv.model.entity.Vote
import com.galvarix.megafon.tv.model.entity.Voting
import com.galvarix.megafon.tv.model.entity.content.BaseContent
import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.model.entity.content.ChannelDetails
import com.galvarix.megafon.tv.model.entity.content.ChannelScheduleViewModel
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.MovieDetails
import com.galvarix.megafon.tv.model.entity.content.MoviesList
import com.galvarix.megafon.tv.model.entity.content.PackageContentDetails
import com.galvarix.megafon.tv.model.entity.content.PackageDetails
import com.galvarix.megafon.tv.model.entity.content.ProgramDetails
import com.galvarix.megafon.tv.model.entity.content.SeriesDetails
import com.galvarix.megafon.tv.model.entity.dialogs.NotificationsCollection
import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import com.galvarix.megafon.tv.model.entity.meta.ContentMetaInfo
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus
import com.galvarix.megafon.tv.model.entity.user.Household
import com.galvarix.megafon.tv.model.entity.user.HouseholdPatchData
import com.galvarix.megafon.tv.model.entity.user.MobileIdAuthType
import com.galvarix.megafon.tv.model.entity.user.MobileIdCheckResult
import com.galvarix.megafon.tv.model.entity.user.PersonalOfferContent
import com.galvarix.megafon.tv.model.entity.user.RegistrationOnlyMsisdnConfirmationContext
import com.galvarix.megafon.tv.model.entity.user.UserProfile
import com.galvarix.megafon.tv.refactored.data.bmp.rest.ScreenCollectionsResponse
import com.galvarix.megafon.tv.refactored.data.bmp.rest.SeriesListResponse
import com.galvarix.megafon.tv.rest.bmp.request_body.MsisdnCredentials
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.joda.time.DateTime
import retrofit2.Call
import retrofit2.Response

interface ContentRepository {

    /**
     * Defaults are fullOwnership false and withAutopayments null. The screen may be null and the
     * result is an Observable, unlike loadCollectionsSingle, whose screen is non-null and which
     * has no autopayment flag.
     */
    fun loadCollections(targetScreen: String?, limitPerCollection: Int, fullOwnership: Boolean = false, withAutopayments: Boolean? = null): Observable<ScreenCollectionsResponse>

    fun loadCollectionsSingle(targetScreen: String, limitPerCollection: Int, fullOwnership: Boolean): Single<ScreenCollectionsResponse>

    /**
     * This overload identifies the collection by a numeric id. The other overload takes a String
     * id or alias and adds kind and query filters; both page with limit and offset.
     */
    fun loadCollectionDetails(collectionId: Int,
                              referrerScreen: String?,
                              scrollLimit: Int?,
                              limit: Int,
                              offset: Int): Single<ContentCollection>

    fun loadCollectionDetails(collectionIdOrAlias: String,
                              referrerScreen: String?,
                              scrollLimit: Int?,
                              limit: Int,
                              offset: Int,
                              kind: String?,
                              query: String?): Single<ContentCollection>

    /**
     * The filter map is passed as String pairs; the Single variant below takes the same arguments.
     */
    fun getMoviesList(limit: Int, offset: Int, filter: Map<String, String>): Observable<MoviesList>

    fun getMoviesListSingle(limit: Int, offset: Int, filter: Map<String, String>): Single<MoviesList>

    fun getMovieDetails(movieId: String): Single<MovieDetails>

    fun getChannelDetails(channelId: String): Single<ChannelDetails>

    fun getChannelPackageDetails(packageId: String): Single<PackageDetails>

    fun getSeriesPackageDetails(packageId: String): Single<PackageDetails>

    /**
     * kinds is nullable; the package content is paged by limit and offset.
     */
    fun getGroupPackage(packageId: String,
                        kinds: String?,
                        limit: Int,
                        offset: Int): Single<PackageContentDetails>

    fun getMixedPackageDetails(packageId: String): Single<PackageDetails>

    /**
     * A Retrofit Call can be executed or enqueued only once, so each request needs a fresh call.
     */
    fun getContentStreams(contentId: String, offlineDownload: Boolean): Call<ContentStreams>

    /**
     * Same arguments as getContentStreams, but wrapped in Single<Response> so the status code
     * stays visible.
     */
    fun getContentStreamsSingle(contentId: String, offlineDownload: Boolean): Single<Response<ContentStreams>>

    fun getChromeCastContentStreams(contentId: String): Single<Response<ContentStreams>>

    fun getSeriesList(limit: Int, offset: Int, filter: Map<String, String>): Observable<SeriesListResponse>

    fun getSeriesDetails(seriesId: String): Single<SeriesDetails>

    fun getProgramDetails(programId: String): Single<ProgramDetails>

    /**
     * Unlike searchSuggest, this takes the query as encodedQuery and a kinds String rather than a
     * single kind.
     */
    fun searchContent(encodedQuery: String, kinds: String, limit: Int): Single<ScreenCollectionsResponse>

    fun searchSuggest(query: String, kind: String, limit: Int): Single<ScreenCollectionsResponse>

    /**
     * like, unlike, dislike and undislike each take only a content id and each return the
     * resulting UserRateData.
     */
    fun likeContent(contentId: String): Single<UserRateData>

    fun unlikeContent(contentId: String): Single<UserRateData>

    fun dislikeContent(contentId: String): Single<UserRateData>

    fun undislikeContent(contentId: String): Single<UserRateData>

    /**
     * onlyAvailable and favorite are required Booleans here, with no defaults.
     */
    fun getTVUpcomingProgramsSingle(upcomingCount: Int, limit: Int, offset: Int, onlyAvailable: Boolean, favorite: Boolean): Single<List<ChannelScheduleViewModel>>

    /**
     * The schedule window runs from startTime to endTime as Joda DateTime values.
     */
    fun getChannelScheduleSingle(channelId: String, startTime: DateTime, endTime: DateTime):  Single<Response<ChannelScheduleViewModel>>

    /**
     * LinkedHashMap keeps entries in insertion order, keyed by String.
     */
    fun loadPopupsSingle(keys: String) : Single<LinkedHashMap<String, Popup>>

    /**
     * genreId and sportKindId are nullable Ints, unlike loadChannels, which takes a sportKind
     * String and a list of genre ids.
     */
    fun getChannelsLive(limit: Int, offset: Int, genreId: Int?, sportKindId: Int?) : Single<List<ContentViewModel<BaseContent>>>

    /**
     * The defaults are limit 20 and offset 0. The parameter order is limit, sportKind, offset,
     * genreIds, so positional calls must follow it; named arguments avoid mixing up limit and
     * offset.
     */
    fun loadChannels(limit: Int = 20,
                     sportKind: String? = null,
                     offset: Int = 0,
                     genreIds: List<Int>? = null): Single<Response<List<Channel>>>

    fun loadSportEvent(id: String): Single<SportEvent>

    fun loadSportEvents(sportKind: String?, isActual: Boolean?): Single<Response<List<SportEvents>>>

    /**
     * The defaults are limit 100, offset 0 and no excluded event.
     */
    fun loadCompetitionEvents(competitionId: Int, limit: Int = 100, offset: Int = 0, excludeEventId: Int? = null): Single<SportEvents>

    /**
     * This is the Call form; getOwnershipStatusSingle takes the same id but returns a Single.
     */
    fun getOwnershipStatus(contentId: String): Call<OwnershipStatus>

    fun getOwnershipStatusSingle(contentId: String): Single<OwnershipStatus>

    fun getVoting(channelId: String): Single<Response<Voting>>

    /**
     * Ids are Longs; isLike picks the direction of the vote.
     */
    fun likeVotingItem(voteId: Long, itemId: Long, isLike: Boolean): Single<Vote>

    fun getEventOwnershipStatus(eventAlias: String): Single<OwnershipStatus>

    fun getNotifications(): Observable<NotificationsCollection>

    fun getNotificationsSingle(): Single<NotificationsCollection>

    fun getRecommendations(limit: Int, offset: Int, filter: Map<String, String>, referrerParam: String): Observable<RecommendationsList>

    /**
     * onlyAvailable defaults to false.
     */
    fun getSimilarContentSingle(contentId: String, onlyAvailable: Boolean = false): Single<Response<SimilarContentList<BaseContent>>>

    fun getPersonalOffer(id: String): Observable<PersonalOfferContent>

    fun getPersonalOfferSingle(id: String): Single<PersonalOfferContent>

    /**
     * declineReason is non-null Any here but nullable in the Completable variant; the Void body
     * carries no data.
     */
    fun declinePersonalOffer(id: String, declineReason: Any): Observable<Response<Void>>

    fun declinePersonalOfferCompletable(id: String, declineReason: Any?): Completable

    fun registerMsisdnOnly(msisdnCredentials: MsisdnCredentials): Observable<Response<RegistrationOnlyMsisdnConfirmationContext>>

    fun profileSingle(): Single<UserProfile>

    fun activatePromoCodeSingle(promoCode: String): Single<Popup>

    /**
     * linkId may be null.
     */
    fun createAutoPayment(linkId: String?): Single<AutoPaymentStatusResponse>

    /**
     * The first overload checks by an Int order id; the second checks by package id, ownership
     * type and payment type, all as Strings.
     */
    fun checkAutoPayment(orderId: Int) : Single<Response<AutoPaymentResponse>>

    fun checkAutoPayment(packageId: String, ownershipType: String, paymentType: String): Single<Response<AutoPaymentResponse>>

    /**
     * kind is a nullable ContentKind.
     */
    fun getPurchasedContentSingle(kind: ContentKind?, limit: Int, offset: Int): Single<List<ContentViewModel<BaseContent>>>

    fun statusAutoPayment(id: String): Single<AutoPaymentStatusResponse>

    fun checkPromoCodeSingle(promoCode: String) : Single<Promocode>

    fun unsubscribePackage(packageId: String): Single<UnsubscribePackageResponse>

    /**
     * packageId is a String while householdPackageId is an Int. Each result entry is a Triple of
     * String, nullable String and Boolean.
     */
    fun unsubscribePackageReasons(packageId: String,
                                  householdPackageId: Int,
                                  result: List<Triple<String, String?, Boolean>>): Single<UnsubscribePackageReasonsResponse>

    fun patchHouseholdSingle(data: HouseholdPatchData): Single<Household>

    fun onboarding(): Single<OnboardingResponse>

    fun onboardingV2(): Single<OnboardingV2Data>

    fun getSliderBanners(bannerScreen: BannerScreen): Observable<List<BannerItem>>

    fun chromeCastBanners(): Single<List<BannerItem>>

    fun getNotificationsSettings(): Single<NotificationsSettingsGroups>

    /**
     * Completes without a value; failures arrive as errors.
     */
    fun setNotificationsSettings(data: NotificationsSettingsGroups): Completable

    fun mobileIdCheck() : Single<Response<MobileIdCheckResult>>

    /**
     * The Void body carries no data, so the outcome is read from the Response status.
     */
    fun checkMobileIdMsisdn(msisdn: String, type: MobileIdAuthType) : Single<Response<Void>>

    fun loadMeta() : Single<Response<ContentMetaInfo>>
}
