/*
 * Implements ContentRepository by passing every call on to BmpApi, so it is a thin layer between
 * domain code and the REST client. Most methods return the API result unchanged. A few adapt it:
 * they fix some arguments, wrap parameters into request bodies, unwrap the result through mapBody,
 * or map a response to one of its fields. The only state is the two injected collaborators, and
 * AbTestCore is read only when unsubscribe reasons are sent. Results come back as Single,
 * Observable, Completable, Response wrappers or plain retrofit Call objects, and callers pick a
 * method by the shape they need.
 */
package com.galvarix.megafon.tv.refactored.data.repository

import com.galvarix.megafon.tv.analytics.AbTestCore
import com.galvarix.megafon.tv.model.entity.ABTestEntity
import com.galvarix.megafon.tv.model.entity.AnswerEntity
import com.galvarix.megafon.tv.model.entity.AutoPaymentParams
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
import com.galvarix.megafon.tv.model.entity.UnsubscribePackageResult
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
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.extension.mapBody
import com.galvarix.megafon.tv.rest.bmp.BmpApi
import com.galvarix.megafon.tv.rest.bmp.request_body.MsisdnCredentials

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import retrofit2.Call
import retrofit2.Response

/**
 * Declared open so it can be subclassed. No method caches anything, so every call goes back to
 * bmpApi.
 */
open class BmpRepository(
        private val bmpApi: BmpApi,
        private val abTest: AbTestCore) : ContentRepository {

    override fun profileSingle(): Single<UserProfile> {
        return bmpApi.getProfileSingle()
    }

    override fun patchHouseholdSingle(data: HouseholdPatchData): Single<Household> {
        return bmpApi.patchHouseholdSingle(data)
    }

    /**
     * The declared LinkedHashMap keeps popups in the order they were inserted when the response
     * was built, not sorted by key.
     */
    override fun loadPopupsSingle(keys: String): Single<LinkedHashMap<String, Popup>> {
        return bmpApi.getPopups(keys)
    }

    override fun onboarding(): Single<OnboardingResponse> {
        return bmpApi.onboarding()
    }
    override fun onboardingV2(): Single<OnboardingV2Data> {
        return bmpApi.onboardingV2()
    }

    /**
     * A null kind is passed through unchanged, and limit/offset page through the purchased items.
     */
    override fun getPurchasedContentSingle(
            kind: ContentKind?,
            limit: Int,
            offset: Int): Single<List<ContentViewModel<BaseContent>>> {
        return bmpApi.getPurchasedContentSingle(kind, limit, offset)
    }

    override fun loadMeta(): Single<Response<ContentMetaInfo>> {
        // The result is the raw Response, so the caller can inspect the HTTP status and headers as
        // well as the body.
        return bmpApi.contentMetaInfoSingle()
    }

    override fun loadCollectionDetails(
            collectionId: Int,
            referrerScreen: String?,
            scrollLimit: Int?,
            limit: Int,
            offset: Int): Single<ContentCollection> {
        // Overload keyed by numeric collection id; referrerScreen and scrollLimit may be null and
        // are forwarded as given.
        return bmpApi.getCollectionDetailsSingle(collectionId, referrerScreen, scrollLimit, limit, offset)
    }

    override fun loadCollectionDetails(collectionAlias: String, referrerScreen: String?, scrollLimit: Int?, limit: Int, offset: Int, kind: String?, query: String?): Single<ContentCollection> {
        // Overload keyed by alias, which also accepts optional kind and query filters that the
        // numeric-id overload lacks.
        return bmpApi.getCollectionDetailsSingle(collectionAlias, referrerScreen, scrollLimit, limit, offset, kind, query)
    }

    override fun loadCollections(
            targetScreen: String?,
            limitPerCollection: Int,
            fullOwnership: Boolean,
            withAutopayments: Boolean?): Observable<ScreenCollectionsResponse> {
        // Unlike loadCollectionsSingle, this variant takes a nullable screen and a
        // withAutopayments flag.
        return bmpApi.getCollectionsObservable(targetScreen, limitPerCollection, fullOwnership, withAutopayments)
    }

    override fun loadCollectionsSingle(
            targetScreen: String,
            limitPerCollection: Int,
            fullOwnership: Boolean): Single<ScreenCollectionsResponse> {
        return bmpApi.getCollectionsSingle(targetScreen, limitPerCollection, fullOwnership)
    }

    override fun getNotifications(): Observable<NotificationsCollection> {
        // Both notification methods pass a fixed true to the API, so callers cannot change that
        // argument here.
        return bmpApi.getNotificationsObservable(true)
    }

    override fun getNotificationsSingle(): Single<NotificationsCollection> {
        return bmpApi.getNotificationsSingle(true)
    }

    override fun getPersonalOffer(id: String): Observable<PersonalOfferContent> {
        return bmpApi.getPersonalOfferObservable(id)
    }

    override fun getPersonalOfferSingle(id: String): Single<PersonalOfferContent> {
        // Unlike the Observable variant above, this result goes through the project's mapBody
        // extension before it reaches the caller.
        return bmpApi.getPersonalOfferSingle(id).mapBody()
    }

    override fun checkPromoCodeSingle(promoCode: String): Single<Promocode> {
        return bmpApi.checkPromoCodeSingle(promoCode).mapBody()
    }

    override fun activatePromoCodeSingle(promoCode: String): Single<Popup> {
        return bmpApi.activatePromoCodeSingle(promoCode).mapBody()
    }

    override fun checkMobileIdMsisdn(msisdn: String, type: MobileIdAuthType): Single<Response<Void>> {
        // The phone number goes into MsisdnCredentials with null as its second field, and the
        // enum's queryVal becomes the type argument. The Void body means the caller judges the
        // outcome from the Response status alone.
        return bmpApi.checkMobileIdMsisdn(MsisdnCredentials(msisdn, null), type.queryVal)
    }

    override fun mobileIdCheck(): Single<Response<MobileIdCheckResult>> {
        return bmpApi.mobileIdCheck()
    }

    override fun checkAutoPayment(orderId: Int): Single<Response<AutoPaymentResponse>> {
        // Overload that checks auto-payment by order id; the next one checks by package, ownership
        // type and payment type instead.
        return  bmpApi.checkAutoPayment(orderId)
    }

    override fun checkAutoPayment(packageId: String, ownershipType: String, paymentType: String): Single<Response<AutoPaymentResponse>> {
        return bmpApi.checkAutoPayment(packageId, ownershipType, paymentType)
    }

    override fun createAutoPayment(linkId: String?): Single<AutoPaymentStatusResponse> {
        // A null linkId is still wrapped into AutoPaymentParams, so a request body is always
        // built.
        return  bmpApi.createAutoPayment(AutoPaymentParams(linkId))
    }

    override fun statusAutoPayment(id: String): Single<AutoPaymentStatusResponse> {
        return bmpApi.statusAutoPayment(id)
    }

    override fun declinePersonalOffer(id: String, declineReason: Any): Observable<Response<Void>> {
        // This Observable variant requires a non-null decline reason, while the Completable
        // variant below accepts null.
        return bmpApi.declinePersonalOfferObservable(id, declineReason)
    }

    override fun declinePersonalOfferCompletable(id: String, declineReason: Any?): Completable {
        return bmpApi.declinePersonalOfferCompletable(id, declineReason)
    }

    override fun getOwnershipStatusSingle(contentId: String): Single<OwnershipStatus> {
        return bmpApi.getOwnershipStatusSingle(contentId)
    }

    override fun getEventOwnershipStatus(eventAlias: String): Single<OwnershipStatus> {
        // Sport events are looked up by alias on a separate endpoint, while
        // getOwnershipStatusSingle uses a content id.
        return bmpApi.getSportEventOwnershipStatusSingle(eventAlias)
    }

    override fun unsubscribePackageReasons(packageId: String, householdPackageId: Int, result: List<Triple<String, String?, Boolean>>): Single<UnsubscribePackageReasonsResponse> {
        // Builds the request body at call time from three parts: the household package id, one
        // ABTestEntity per entry of the current A/B test values, and one AnswerEntity per triple,
        // kept in order. For example, result [("r1", null, true)] becomes [AnswerEntity("r1",
        // null, true)], and an empty list gives an empty answers list. The response then goes
        // through mapBody.
        return bmpApi.unsubscribePackageReasons(
                packageId,
                UnsubscribePackageResult(
                        householdPackageId,
                        abTest.allABTestsValues
                                .map { ABTestEntity(it.key, it.value) },
                        result.map { AnswerEntity(it.first, it.second, it.third) }
                )
        ).mapBody()
    }

    override fun getOwnershipStatus(contentId: String): Call<OwnershipStatus> {
        // A retrofit Call does nothing until the caller executes or enqueues it, unlike the Single
        // variant above.
        return bmpApi.getOwnershipStatus(contentId)
    }

    override fun getMovieDetails(movieId: String): Single<MovieDetails> {
        return bmpApi.getMovieDetailsSingle(movieId)
    }

    override fun getSeriesDetails(seriesId: String): Single<SeriesDetails> {
        return bmpApi.getSeriesDetailsSingle(seriesId)
    }

    override fun getProgramDetails(programId: String): Single<ProgramDetails> {
        return bmpApi.getProgramDetailsSingle(programId)
    }

    override fun getChannelDetails(channelId: String): Single<ChannelDetails> {
        // Start and end are both the current moment in UTC, read by two separate now() calls.
        // Called at 12:00:00.000 UTC, both arguments are that instant, give or take the time
        // between the two calls.
        return bmpApi.getChannelDetailsSingle(channelId, DateTime.now().withZone(DateTimeZone.UTC), DateTime.now().withZone(DateTimeZone.UTC))
    }

    override fun getMoviesList(limit: Int, offset: Int, filter: Map<String, String>): Observable<MoviesList> {
        // The Observable variant returns the API result as is, while the Single variant below
        // applies mapBody.
        return bmpApi.getMoviesListObservable(limit, offset, filter)
    }

    override fun getMoviesListSingle(limit: Int, offset: Int, filter: Map<String, String>): Single<MoviesList> {
        return bmpApi.getMoviesListSingle(limit, offset, filter).mapBody()
    }

    override fun getSliderBanners(bannerScreen: BannerScreen): Observable<List<BannerItem>> {
        return bmpApi.getSliderBannersObservable(bannerScreen)
    }

    override fun getRecommendations(
            limit: Int,
            offset: Int,
            filter: Map<String, String>,
            referrerParam: String
    ): Observable<RecommendationsList> {
        // Named arguments map the caller's filter onto the API's params parameter.
        return bmpApi.getRecommendationsObservable(
                limit = limit,
                offset = offset,
                params = filter,
                referrerParam = referrerParam
        )
    }

    override fun getContentStreamsSingle(contentId: String, offlineDownload: Boolean): Single<Response<ContentStreams>> {
        // The same stream request comes either as a Response-wrapped Single or, below, as a Call
        // that the caller runs.
        return bmpApi.getContentStreamsSingle(contentId, offlineDownload)
    }

    override fun getContentStreams(contentId: String, offlineDownload: Boolean): Call<ContentStreams> {
        return bmpApi.getContentStreams(contentId, offlineDownload)
    }

    override fun getChromeCastContentStreams(contentId: String): Single<Response<ContentStreams>> {
        // The cast endpoint takes no offlineDownload flag, unlike the two stream methods above.
        return bmpApi.getCastContentStreamsSingle(contentId)
    }

    override fun getMixedPackageDetails(packageId: String): Single<PackageDetails> {
        // Three package-detail methods hit different endpoints by package type, and the caller
        // must choose the one that matches.
        return bmpApi.getMixedPackageDetailsSingle(packageId)
    }

    override fun getChannelPackageDetails(packageId: String): Single<PackageDetails> {
        return bmpApi.getChannelPackageDetailsSingle(packageId)
    }

    override fun getChannelsLive(
            limit: Int,
            offset: Int,
            genreId: Int?,
            sportKindId: Int?): Single<List<ContentViewModel<BaseContent>>> {
        // Two fixed false values sit between genreId and sportKindId. The arguments are
        // positional, so their order must match the BmpApi signature.
        return bmpApi.getChannelsLiveSingle(limit, offset, genreId, false, false, sportKindId)
    }

    override fun getSeriesPackageDetails(packageId: String): Single<PackageDetails> {
        return bmpApi.getSeriesPackageDetailsSingle(packageId)
    }

    override fun getGroupPackage(packageId: String, kinds: String?, limit: Int, offset: Int): Single<PackageContentDetails> {
        // A null kinds value is forwarded unchanged; limit and offset page through the group's
        // content.
        return bmpApi.getGroupPackage(packageId, kinds, limit, offset)
    }

    override fun chromeCastBanners(): Single<List<BannerItem>> {
        return bmpApi.castBannersSingle()
    }

    override fun loadSportEvents(sportKind: String?, highlight: Boolean?): Single<Response<List<SportEvents>>> {
        // Both filters may be null, and the result keeps the full Response.
        return bmpApi.loadSportEvents(sportKind, highlight)
    }

    override fun loadSportEvent(id: String): Single<SportEvent> {
        return bmpApi.loadSportEvent(id)
    }

    override fun loadCompetitionEvents(competitionId: Int, limit: Int, offset: Int, excludeEventId: Int?): Single<SportEvents> {
        // A null excludeEventId is forwarded unchanged, so no event is left out on this side.
        return bmpApi.loadCompetitionEvents(competitionId, limit, offset, excludeEventId)
    }

    override fun loadChannels(limit: Int, sportKind: String?, offset: Int, genreIds: List<Int>?): Single<Response<List<Channel>>> {
        // Arguments go in the order limit, sportKind, offset, genreIds, which differs from the
        // usual limit/offset pairing elsewhere in this class.
        return bmpApi.loadChannels(limit, sportKind, offset, genreIds)
    }

    override fun getSimilarContentSingle(contentId: String, onlyAvailable: Boolean): Single<Response<SimilarContentList<BaseContent>>> {
        return bmpApi.getSimilarContentSingle(contentId, onlyAvailable)
    }

    override fun getSeriesList(limit: Int, offset: Int, filter: Map<String, String>): Observable<SeriesListResponse> {
        return bmpApi.getSeriesListObservable(limit, offset, filter)
    }

    override fun registerMsisdnOnly(msisdnCredentials: MsisdnCredentials): Observable<Response<RegistrationOnlyMsisdnConfirmationContext>> {
        // Takes prebuilt credentials, unlike checkMobileIdMsisdn, which builds them from a bare
        // number.
        return bmpApi.registerMsisdnOnly(msisdnCredentials)
    }

    override fun getTVUpcomingProgramsSingle(
            upcomingCount: Int,
            limit: Int,
            offset: Int,
            onlyAvailable: Boolean,
            favorite: Boolean
    ): Single<List<ChannelScheduleViewModel>> = bmpApi.getTVUpcomingProgramsSingle(
            count = upcomingCount,
            limit = limit,
            offset = offset,
            onlyAvailable = onlyAvailable,
            favorite = favorite
    )

    override fun getChannelScheduleSingle(
            channelId: String,
            startTime: DateTime,
            endTime: DateTime
    ): Single<Response<ChannelScheduleViewModel>> = bmpApi.getChannelScheduleSingle(
            id = channelId,
            startsAt = startTime,
            endsAt = endTime
    )

    override fun getVoting(channelId: String): Single<Response<Voting>> = bmpApi.getVoting(channelId)

    override fun likeVotingItem(voteId: Long, itemId: Long, isLike: Boolean): Single<Vote> =
            if (isLike) bmpApi.likeVotingItem(voteId, itemId)
            else bmpApi.unlikeVotingItem(voteId, itemId)

    override fun unsubscribePackage(packageId: String): Single<UnsubscribePackageResponse> {
        return bmpApi.unsubscribePackageSingle(packageId)
    }

    override fun likeContent(contentId: String): Single<UserRateData> {
        // Each of the four rating methods keeps only userRateData from the API response and drops
        // the rest.
        return bmpApi.likeContent(contentId).map { it.userRateData }
    }

    override fun unlikeContent(contentId: String): Single<UserRateData> {
        return bmpApi.unlikeContent(contentId).map { it.userRateData }
    }

    override fun dislikeContent(contentId: String): Single<UserRateData> {
        return bmpApi.dislikeContent(contentId).map { it.userRateData }
    }

    override fun undislikeContent(contentId: String): Single<UserRateData> {
        return bmpApi.undislikeContent(contentId).map { it.userRateData }
    }

    override fun getNotificationsSettings(): Single<NotificationsSettingsGroups> {
        return bmpApi.getNotificationsSettings()
    }

    override fun setNotificationsSettings(data: NotificationsSettingsGroups): Completable {
        return bmpApi.setNotificationsSettings(data)
    }

    override fun searchContent(encodedQuery: String, kinds: String, limit: Int): Single<ScreenCollectionsResponse> {
        // Offset is fixed at 0, so only the first page of at most limit results comes back. The
        // query is forwarded without further encoding here.
        return bmpApi.searchContent(encodedQuery, kinds, limit, 0)
    }

    override fun searchSuggest(encodedQuery: String, kinds: String, limit: Int): Single<ScreenCollectionsResponse> {
        // Suggestions take no offset, so there is no paging at all.
        return bmpApi.searchSuggest(encodedQuery, kinds, limit)
    }

}
