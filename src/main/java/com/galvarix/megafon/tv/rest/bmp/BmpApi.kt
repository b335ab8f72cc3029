/*
 * Declares the client's REST contract with the back end as a Retrofit service interface. Each
 * method pairs one HTTP verb and relative path with a typed result. Retrofit builds the
 * implementation at runtime: it turns @Path, @Query, @QueryMap and @Body arguments into the
 * request, and the configured converter turns the response body into the declared type. Many
 * endpoints appear several times with the same path but a different return wrapper: Call for
 * manual execute or enqueue, and RxJava 2 Single, Observable or Completable for reactive callers.
 * Wrapping a result in Response<T> exposes status and headers instead of failing on non-2xx codes.
 * Nothing is stored here; the base URL comes from the Retrofit instance that creates the
 * implementation.
 */
package com.galvarix.megafon.tv.rest.bmp

import com.galvarix.megafon.tv.model.entity.AbsCrossSaleItem
import com.galvarix.megafon.tv.model.entity.AutoPaymentParams
import com.galvarix.megafon.tv.model.entity.AutoPaymentResponse
import com.galvarix.megafon.tv.model.entity.AutoPaymentStatusResponse
import com.galvarix.megafon.tv.model.entity.BannerItem
import com.galvarix.megafon.tv.model.entity.BannerScreen
import com.galvarix.megafon.tv.model.entity.ContentCollection
import com.galvarix.megafon.tv.model.entity.ContentCollectionStories
import com.galvarix.megafon.tv.model.entity.ContentStreams
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.DeviceDrmConfig
import com.galvarix.megafon.tv.model.entity.EmptyResponse
import com.galvarix.megafon.tv.model.entity.FavoritesCollection
import com.galvarix.megafon.tv.model.entity.Images
import com.galvarix.megafon.tv.model.entity.NotificationsSettingsGroups
import com.galvarix.megafon.tv.model.entity.OnboardingResponse
import com.galvarix.megafon.tv.model.entity.OnboardingV2Data
import com.galvarix.megafon.tv.model.entity.PlaybackOptions
import com.galvarix.megafon.tv.model.entity.Promocode
import com.galvarix.megafon.tv.model.entity.RateHelperList
import com.galvarix.megafon.tv.model.entity.RateResponse
import com.galvarix.megafon.tv.model.entity.RecommendationsList
import com.galvarix.megafon.tv.model.entity.RecommendationsPrecision
import com.galvarix.megafon.tv.model.entity.SearchDbCollection
import com.galvarix.megafon.tv.model.entity.SimilarContentList
import com.galvarix.megafon.tv.model.entity.SportEvent
import com.galvarix.megafon.tv.model.entity.SportEvents
import com.galvarix.megafon.tv.model.entity.TrafficCheckResult
import com.galvarix.megafon.tv.model.entity.TrailersResponse
import com.galvarix.megafon.tv.model.entity.UnsubscribePackageReasonsResponse
import com.galvarix.megafon.tv.model.entity.UnsubscribePackageResponse
import com.galvarix.megafon.tv.model.entity.UnsubscribePackageResult
import com.galvarix.megafon.tv.model.entity.Vote
import com.galvarix.megafon.tv.model.entity.Voting
import com.galvarix.megafon.tv.model.entity.content.BaseContent
import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.model.entity.content.ChannelDetails
import com.galvarix.megafon.tv.model.entity.content.ChannelScheduleViewModel
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.LiveScheduleViewModel
import com.galvarix.megafon.tv.model.entity.content.MovieDetails
import com.galvarix.megafon.tv.model.entity.content.MoviesList
import com.galvarix.megafon.tv.model.entity.content.PackageContentDetails
import com.galvarix.megafon.tv.model.entity.content.PackageDetails
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.model.entity.content.ProgramDetails
import com.galvarix.megafon.tv.model.entity.content.SeriesDetails
import com.galvarix.megafon.tv.model.entity.dialogs.NotificationsCollection
import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import com.galvarix.megafon.tv.model.entity.meta.ContentMetaInfo
import com.galvarix.megafon.tv.model.entity.meta.MetaInfo
import com.galvarix.megafon.tv.model.entity.purchases.MsisdnInfo
import com.galvarix.megafon.tv.model.entity.purchases.NewCard
import com.galvarix.megafon.tv.model.entity.purchases.NewCardLinkInfo
import com.galvarix.megafon.tv.model.entity.purchases.Order
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus
import com.galvarix.megafon.tv.model.entity.purchases.PayNowOrder
import com.galvarix.megafon.tv.model.entity.purchases.PaymentMethodsInfo
import com.galvarix.megafon.tv.model.entity.tests.SmsCodeInfo
import com.galvarix.megafon.tv.model.entity.user.BaseProfileData
import com.galvarix.megafon.tv.model.entity.user.Device
import com.galvarix.megafon.tv.model.entity.user.GuestAuthContext
import com.galvarix.megafon.tv.model.entity.user.Household
import com.galvarix.megafon.tv.model.entity.user.HouseholdAuthContext
import com.galvarix.megafon.tv.model.entity.user.HouseholdPatchData
import com.galvarix.megafon.tv.model.entity.user.MobileIdCheckResult
import com.galvarix.megafon.tv.model.entity.user.MsisdnCheckResult
import com.galvarix.megafon.tv.model.entity.user.PasswordChangeConfirmationContext
import com.galvarix.megafon.tv.model.entity.user.PasswordResetConfirmationContext
import com.galvarix.megafon.tv.model.entity.user.PasswordSetConfirmationContext
import com.galvarix.megafon.tv.model.entity.user.PersonalOfferContent
import com.galvarix.megafon.tv.model.entity.user.Promotion
import com.galvarix.megafon.tv.model.entity.user.RegistrationConfirmationContext
import com.galvarix.megafon.tv.model.entity.user.RegistrationOnlyMsisdnConfirmationContext
import com.galvarix.megafon.tv.model.entity.user.SmartTvCodeWithExpirationTime
import com.galvarix.megafon.tv.model.entity.user.UserProfile
import com.galvarix.megafon.tv.model.entity.user.UserProfileDetails
import com.galvarix.megafon.tv.refactored.data.bmp.rest.HistoryCollectionsResponse
import com.galvarix.megafon.tv.refactored.data.bmp.rest.PushReportBody
import com.galvarix.megafon.tv.refactored.data.bmp.rest.ScreenCollectionsResponse
import com.galvarix.megafon.tv.refactored.data.bmp.rest.SeriesListResponse
import com.galvarix.megafon.tv.rest.bmp.request_body.ContentRating
import com.galvarix.megafon.tv.rest.bmp.request_body.FavoritesGroupRemovalBody
import com.galvarix.megafon.tv.rest.bmp.request_body.MsisdnConfirmationCredentials
import com.galvarix.megafon.tv.rest.bmp.request_body.MsisdnCredentials
import com.galvarix.megafon.tv.rest.bmp.request_body.MsisdnLoginCredentials
import com.galvarix.megafon.tv.rest.bmp.request_body.PasswordChangeBody
import com.galvarix.megafon.tv.rest.bmp.request_body.PasswordCredentials
import com.galvarix.megafon.tv.rest.bmp.request_body.SmartTvCodeData

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.util.ArrayList
import java.util.LinkedHashMap

import okhttp3.ResponseBody

import org.joda.time.DateTime

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Every path is relative with no leading slash, so Retrofit resolves it against the base URL's
 * full path. A leading slash would resolve from the host root and drop any path prefix. Overloads
 * that share a name but differ in parameter types, such as getCollectionDetails taking a String
 * alias or an Int id, are separate methods to Retrofit and may send different query sets to one
 * path.
 */
interface BmpApi {
    /**
     * A Call sends nothing until execute() or enqueue() is called, and each Call instance runs
     * only once. Retrying needs clone().
     */
    @GET("info")
    fun getMetaInfo(): Call<MetaInfo>

    /**
     * The query written into the path is sent as is, and Retrofit appends any further parameters
     * after it. A ResponseBody result bypasses the converter, so the caller must read it and close
     * it to release the connection.
     */
    @GET("content/meta?service_unavailable=1")
    fun testTechWorks(): Call<ResponseBody>

    @GET("content/meta?old_client=1")
    fun testAppUpdate(): Call<ResponseBody>

    @GET("content/meta")
    fun getContentMetaInfo(): Call<ContentMetaInfo>

    /**
     * This has the same request as getContentMetaInfo. Single<Response<T>> emits for every HTTP
     * status, so callers must check isSuccessful() themselves; body() is null on error statuses. A
     * bare Single<T> instead fails with HttpException on non-2xx.
     */
    @GET("content/meta")
    fun contentMetaInfoSingle(): Single<Response<ContentMetaInfo>>

    @GET("guest/promotions")
    fun promotions(): Call<List<Promotion>>

    /**
     * imageUsage is percent-encoded into one path segment, so "a/b" is sent as a%2Fb rather than
     * as two segments.
     */
    @GET("content/images/{id}")
    fun getImagesByUsage(@Path("id") imageUsage: String): Call<Images>

    @GET("global/device_list")
    fun getDeviceDRMConfig(): Single<List<DeviceDrmConfig>>

    /**
     * With Void as the body type, the body is discarded and body() is null. The result is read
     * only from the status code.
     */
    @POST("auth/mobileid/msisdn")
    fun checkMobileIdMsisdn(
        @Body body: MsisdnCredentials,
        @Query("type") type: String
    ): Single<Response<Void>>

    @GET("auth/mobileid_check")
    fun mobileIdCheck(): Single<Response<MobileIdCheckResult>>

    @POST("auth/register/guest")
    fun registerGuest(@Body body: BaseProfileData): Call<GuestAuthContext>

    @POST("auth/register/msisdn")
    fun registerMsisdn(@Body body: MsisdnCredentials): Call<RegistrationConfirmationContext>

    @POST("auth/register/auto")
    fun registerAuto(): Call<HouseholdAuthContext>

    @POST("auth/confirm/msisdn")
    fun confirmMsisdn(@Body body: MsisdnConfirmationCredentials): Call<HouseholdAuthContext>

    /**
     * Null leaves the parameter out. For example, checkMsisdn(body, null) posts to
     * auth/check/msisdn, while passing 1 posts to auth/check/msisdn?full=1.
     */
    @POST("auth/check/msisdn")
    fun checkMsisdn(@Body body: MsisdnCredentials, @Query("full") fullOutput: Int?): Call<MsisdnCheckResult>

    @POST("auth/check/password")
    fun checkPassword(@Body body: PasswordCredentials): Call<EmptyResponse>

    /**
     * This sends the same request as checkPassword. A Completable ignores the body, completes on
     * 2xx and errors with HttpException otherwise.
     */
    @POST("auth/check/password")
    fun checkPasswordCompletable(@Body body: PasswordCredentials): Completable

    @POST("auth/login/msisdn")
    fun loginMsisdn(@Body body: MsisdnLoginCredentials): Call<HouseholdAuthContext>

    /**
     * The reply is kept as a raw ResponseBody, so the caller owns closing it.
     */
    @POST("auth/login/code")
    fun sendSmartTvCode(@Body data: SmartTvCodeData): Call<ResponseBody>

    @POST("auth/password_reset")
    fun resetPassword(@Body body: MsisdnCredentials): Call<PasswordResetConfirmationContext>

    @POST("auth/password_set")
    fun setPassword(@Body body: MsisdnCredentials): Call<PasswordSetConfirmationContext>

    @POST("auth/password_change")
    fun changePassword(@Body body: PasswordChangeBody): Call<PasswordChangeConfirmationContext>

    @POST("auth/password_reset/confirm")
    fun confirmPasswordReset(@Body body: MsisdnConfirmationCredentials): Call<HouseholdAuthContext>

    @POST("auth/password_set/confirm")
    fun confirmPasswordSet(@Body body: MsisdnConfirmationCredentials): Call<HouseholdAuthContext>

    @POST("auth/password_change/confirm")
    fun confirmPasswordChange(@Body body: MsisdnConfirmationCredentials): Call<HouseholdAuthContext>

    @POST("profile/generate_code")
    fun generateSmartTvCode(): Call<SmartTvCodeWithExpirationTime>

    /**
     * This has the same POST as generateSmartTvCode, wrapped so that error statuses arrive as a
     * value rather than as onError.
     */
    @POST("profile/generate_code")
    fun generateSmartTvCodeSingle(): Single<Response<SmartTvCodeWithExpirationTime>>

    @GET("profile")
    fun getProfile(): Call<UserProfile>

    /**
     * A non-2xx status, such as 401, reaches onError as HttpException and not as a value.
     */
    @GET("profile")
    fun getProfileSingle(): Single<UserProfile>

    @PATCH("profile/household")
    fun patchHousehold(@Body deviceData: HouseholdPatchData): Call<HouseholdAuthContext>

    /**
     * This has the same PATCH as patchHousehold, but the reply is parsed as Household instead of
     * HouseholdAuthContext. Both types are read from the one server response.
     */
    @PATCH("profile/household")
    fun patchHouseholdSingle(@Body deviceData: HouseholdPatchData): Single<Household>

    /**
     * Retrofit's Observable emits a single Response and then completes; it never emits a stream of
     * items.
     */
    @POST("auth/register/msisdn_only")
    fun registerMsisdnOnly(@Body body: MsisdnCredentials): Observable<Response<RegistrationOnlyMsisdnConfirmationContext>>

    @PATCH("profile/device")
    fun patchDeviceData(@Body deviceData: Device): Call<Device>

    /**
     * This reads the promotions path, while promotions() above reads guest/promotions; the two are
     * different endpoints.
     */
    @GET("promotions")
    fun getProfileDetails(): Call<UserProfileDetails>

    @GET("promotions")
    fun getProfileDetailsSingle(): Single<UserProfileDetails>

    /**
     * The map is serialised as the request body by the converter. With a JSON converter, mapOf("a"
     * to true) becomes {"a":true}. An empty map sends an empty object.
     */
    @PATCH("profile/device/flags")
    fun setFlags(@Body flags: Map<String, Boolean>): Call<ResponseBody>

    @PATCH("profile/device/flags")
    fun setFlagsCompletable(@Body flags: Map<String, Boolean>): Completable

    /**
     * The Boolean is sent as text: true gives notifications?short=true.
     */
    @GET("notifications")
    fun getNotifications(@Query("short") short: Boolean): Call<NotificationsCollection>

    @GET("notifications")
    fun getNotificationsSingle(@Query("short") short: Boolean): Single<NotificationsCollection>

    /**
     * The parameter is named short here but is sent as only_important. For example, true gives
     * notifications?only_important=true.
     */
    @GET("notifications")
    fun getNotificationsImportant(@Query("only_important") short: Boolean): Call<NotificationsCollection>

    @GET("notifications")
    fun getNotificationsObservable(@Query("short") short: Boolean): Observable<NotificationsCollection>

    /**
     * The id is placed in the path, so readNotification(7) posts to notifications/7/viewed with an
     * empty body.
     */
    @POST("notifications/{id}/viewed")
    fun readNotification(@Path("id") id: Int): Call<EmptyResponse>

    @GET("notifications/settings")
    fun getNotificationsSettings(): Single<NotificationsSettingsGroups>

    /**
     * The whole settings object is sent as the PATCH body, so what it holds decides what the
     * server receives.
     */
    @PATCH("notifications/settings")
    fun setNotificationsSettings(@Body data: NotificationsSettingsGroups): Completable

    @GET("content/collections")
    fun getCollections(
        @Query("screen") screen: String,
        @Query("limit") limit: Int
    ): Call<ScreenCollectionsResponse>

    /**
     * Kotlin callers that omit fullOwnership still send full_ownership=false, because a non-null
     * default is never dropped. Java callers must pass all three arguments.
     */
    @GET("content/collections")
    fun getCollectionsSingle(
        @Query("screen") screen: String,
        @Query("limit") limit: Int,
        @Query("full_ownership") fullOwnership: Boolean = false
    ): Single<ScreenCollectionsResponse>

    /**
     * A null screen or withAutopayments leaves that parameter out. For example, (null, 10, true,
     * null) gives content/collections?limit=10&full_ownership=true.
     */
    @GET("content/collections")
    fun getCollectionsObservable(
        @Query("screen") screen: String?,
        @Query("limit") limit: Int,
        @Query("full_ownership") fullOwnership: Boolean,
        @Query("with_autopayments") withAutopayments: Boolean?
    ): Observable<ScreenCollectionsResponse>

    /**
     * No query is sent, so the server's defaults decide the screen and the limit.
     */
    @GET("content/collections")
    fun collections(): Call<ScreenCollectionsResponse>

    /**
     * limit and offset are always sent. For example, (20, 40) gives
     * content/mixed_groups?limit=20&offset=40.
     */
    @GET("content/mixed_groups")
    fun getMixedGroupList(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Call<List<ContentViewModel<BaseContent>>>

    @GET("content/channels_groups")
    fun getChannelsGroupList(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Call<List<ContentViewModel<BaseContent>>>

    @GET("content/seasons_groups")
    fun getSeasonsGroupList(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Call<List<ContentViewModel<BaseContent>>>

    /**
     * Both queries are nullable. getCollectionDetails("x", null, null) requests just
     * content/collections/x.
     */
    @GET("content/collections/{alias}")
    fun getCollectionDetails(@Path("alias") alias: String, @Query("kind") contentType: String?, @Query("query") query: String?): Call<ContentCollection>

    /**
     * scroll_limit is dropped when null; limit and offset are always sent. For example, (5,
     * "home", null, 10, 0) gives content/collections/5?referrer_screen=home&limit=10&offset=0.
     */
    @GET("content/collections/{id}")
    fun getCollectionDetails(@Path("id") id: Int, @Query("referrer_screen") screenName: String, @Query("scroll_limit") limit: Int?, @Query("limit") moreLimit: Int, @Query("offset") offset: Int): Call<ContentCollection>

    /**
     * This overload takes a String alias and adds kind and query. Every nullable argument is
     * omitted when null, so the URL shrinks to the non-null ones.
     */
    @GET("content/collections/{alias}")
    fun getCollectionDetailsSingle(@Path("alias") alias: String, @Query("referrer_screen") screenName: String?, @Query("scroll_limit") limit: Int?, @Query("limit") moreCollectionsLimit: Int, @Query("offset") offset: Int, @Query("kind") contentType: String?, @Query("query") query: String?): Single<ContentCollection>

    @GET("content/collections/{id}")
    fun getCollectionDetailsSingle(@Path("id") id: Int, @Query("referrer_screen") screenName: String?, @Query("scroll_limit") limit: Int?, @Query("limit") moreCollectionsLimit: Int, @Query("offset") offset: Int): Single<ContentCollection>

    @GET("content/collections/{id}")
    fun getCollectionDetailsObservable(@Path("id") id: Int, @Query("referrer_screen") screenName: String, @Query("scroll_limit") limit: Int?, @Query("limit") moreCollectionsLimit: Int, @Query("offset") offset: Int): Observable<ContentCollection>

    /**
     * The Response wrapper lets the caller see error statuses without an onError.
     */
    @GET("content/collections/stories")
    fun getStoriesCollectionDetails(@Query("limit") limit: Int, @Query("offset") offset: Int): Single<Response<ContentCollectionStories>>

    /**
     * With encoded = true, Retrofit does not escape the query text, so the caller must
     * percent-encode it. An unescaped "&" would split the value into a second parameter, and a
     * space must already be %20 or +.
     */
    @GET("content/search")
    fun searchContentSingle(
        @Query(value = "query", encoded = true) query: String,
        @Query("kind") contentType: ContentKind,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("highlight_matched") includeHighlighted: Boolean?
    ): Single<List<ContentViewModel<BaseContent>>>

    @GET("content/search")
    fun searchContent(
        @Query(value  = "query", encoded = true) query: String,
        @Query("kind") contentType: ContentKind,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("highlight_matched") includeHighlighted: Boolean?
    ): Call<List<ContentViewModel<BaseContent>>>

    /**
     * This overload sends kinds as one caller-built string instead of one ContentKind as kind. It
     * parses a ScreenCollectionsResponse rather than a list, and it sends no highlight_matched.
     */
    @GET("content/search")
    fun searchContent(
        @Query(value="query", encoded = true) query: String,
        @Query("kinds") contentTypes: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<ScreenCollectionsResponse>

    /**
     * The query value must already be percent-encoded, as in searchContent. A null
     * includeHighlighted omits highlight_matched.
     */
    @GET("content/search/suggest")
    fun searchSuggest(
        @Query(value="query", encoded = true) query: String,
        @Query("kind") contentType: ContentKind,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("highlight_matched") includeHighlighted: Boolean?
    ): Call<List<ContentViewModel<BaseContent>>>

    @GET("content/search/suggest")
    fun searchSuggestSingle(
        @Query(value="query", encoded = true) query: String,
        @Query("kind") contentType: ContentKind,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("highlight_matched") includeHighlighted: Boolean?
    ): Single<List<ContentViewModel<BaseContent>>>

    /**
     * This overload sends no offset and no highlight_matched, and it returns collections rather
     * than a flat list.
     */
    @GET("content/search/suggest")
    fun searchSuggest(
        @Query(value="query", encoded = true) query: String,
        @Query("kinds") contentTypes: String,
        @Query("limit") limit: Int
    ): Single<ScreenCollectionsResponse>

    /**
     * offline is non-null and is always sent, for example content/abc/streams?offline=false.
     */
    @GET("content/{id}/streams")
    fun getContentStreams(@Path("id") id: String, @Query("offline") offline: Boolean): Call<ContentStreams>

    @GET("content/{id}/streams")
    fun getContentStreamsSingle(@Path("id") id: String, @Query("offline") offline: Boolean): Single<Response<ContentStreams>>

    /**
     * The fixed display_type query is part of the path, so getCastContentStreams("abc") requests
     * content/abc/streams?display_type=chromecast.
     */
    @GET("content/{id}/streams?display_type=chromecast")
    fun getCastContentStreams(@Path("id") id: String): Call<ContentStreams>

    @GET("content/{id}/streams?display_type=chromecast")
    fun getCastContentStreamsSingle(@Path("id") id: String): Single<Response<ContentStreams>>

    @GET("content/trailers")
    fun getContentTrailers(@Query("screen") screen: String): Single<TrailersResponse>

    /**
     * This is the same path as getSliderBanners but with display_type=chromecast fixed in the URL.
     */
    @GET("content/banners?display_type=chromecast")
    fun getCastBanners(): Call<List<BannerItem>>

    @GET("content/banners?display_type=chromecast")
    fun castBannersSingle(): Single<List<BannerItem>>

    /**
     * This is the series path with display_type=chromecast fixed in the URL; the id is
     * percent-encoded into the path.
     */
    @GET("content/series/{id}?display_type=chromecast")
    fun getCastSeriesDetails(@Path("id") id: String): Call<SeriesDetails>

    @GET("content/banners")
    fun getSliderBanners(): Call<List<BannerItem>>

    /**
     * The BannerScreen value is turned into text by the Retrofit instance's string conversion,
     * which defaults to toString().
     */
    @GET("content/banners")
    fun getSliderBanners(@Query("screen") screen: BannerScreen): Call<List<BannerItem>>

    @GET("content/banners")
    fun getSliderBannersSingle(@Query("screen") screen: BannerScreen): Single<Response<List<BannerItem>>>

    @GET("content/banners")
    fun getSliderBannersObservable(@Query("screen") screen: BannerScreen): Observable<List<BannerItem>>

    /**
     * A List query repeats the name for each element, and an empty list adds nothing. For example,
     * (20, 0, listOf(3, 5)) gives content/channels?limit=20&offset=0&genre_ids=3&genre_ids=5.
     */
    @GET("content/channels")
    fun getChannels(@Query("limit") limit: Int, @Query("offset") offset: Int, @Query("genre_ids") genreIds: List<Int>): Call<List<Channel>>

    /**
     * The DateTime bounds are turned into text by the Retrofit string conversion, by default
     * DateTime.toString() in ISO-8601 form. Both bounds are required.
     */
    @GET("content/channels/{id}/schedule")
    fun getChannelSchedule(@Path("id") id: String, @Query("starts_at") start: DateTime, @Query("ends_at") end: DateTime): Call<ChannelScheduleViewModel>

    @GET("content/channels/{id}/schedule")
    fun getChannelScheduleModel(@Path("id") id: String, @Query("starts_at") start: DateTime, @Query("ends_at") end: DateTime): Single<ChannelScheduleViewModel>

    /**
     * This requests the same schedule path as getChannelSchedule but parses the reply as
     * ChannelDetails. The same JSON must therefore fit both types.
     */
    @GET("content/channels/{id}/schedule")
    fun getChannelDetails(@Path("id") id: String, @Query("starts_at") start: DateTime, @Query("ends_at") end: DateTime): Call<ChannelDetails>

    @GET("content/channels/{id}/schedule")
    fun getChannelDetailsSingle(@Path("id") id: String, @Query("starts_at") start: DateTime, @Query("ends_at") end: DateTime): Single<ChannelDetails>

    /**
     * This is the same schedule request, wrapped in Response so that error statuses come back as
     * values.
     */
    @GET("content/channels/{id}/schedule")
    fun getChannelScheduleSingle(
        @Path("id") id: String,
        @Query("starts_at") startsAt: DateTime,
        @Query("ends_at") endsAt: DateTime): Single<Response<ChannelScheduleViewModel>>

    /**
     * count is always sent, for example content/channels/abc/upcoming?count=3.
     */
    @GET("content/channels/{id}/upcoming")
    fun getChannelUpcoming(@Path("id") channelId: String, @Query("count") count: Int): Call<List<Program>>

    @GET("content/programs/{id}")
    fun getProgramDetails(@Path("id") id: String): Call<ProgramDetails>

    @GET("content/programs/{id}")
    fun getProgramDetailsSingle(@Path("id") id: String): Single<ProgramDetails>

    /**
     * Channel, mixed and season groups each have their own path, so the caller must pick the
     * method that matches the package kind.
     */
    @GET("content/channels_groups/{id}")
    fun getChannelPackageDetails(@Path("id") id: String): Call<PackageDetails>

    @GET("content/channels_groups/{id}")
    fun getChannelPackageDetailsSingle(@Path("id") id: String): Single<PackageDetails>

    @GET("content/mixed_groups/{id}")
    fun getMixedPackageDetails(@Path("id") id: String): Call<PackageDetails>

    @GET("content/mixed_groups/{id}")
    fun getMixedPackageDetailsSingle(@Path("id") id: String): Single<PackageDetails>

    @GET("content/seasons_groups/{id}")
    fun getSeriesPackageDetails(@Path("id") id: String): Call<PackageDetails>

    @GET("content/seasons_groups/{id}")
    fun getSeriesPackageDetailsSingle(@Path("id") id: String): Single<PackageDetails>

    /**
     * kinds is nullable only in this variant; null omits it. getGroupPackageCall and
     * getGroupPackageSingle require it.
     */
    @GET("content/group_package/{id}/items")
    fun getGroupPackage(@Path("id") id: String, @Query("kinds") kinds: String?, @Query("limit") limit: Int, @Query("offset") offset: Int): Single<PackageContentDetails>

    @GET("content/group_package/{id}/items")
    fun getGroupPackageCall(@Path("id") id: String, @Query("kinds") kinds: String, @Query("limit") limit: Int, @Query("offset") offset: Int): Call<PackageContentDetails>

    @GET("content/group_package/{id}/items")
    fun getGroupPackageSingle(@Path("id") id: String, @Query("kinds") kinds: String, @Query("limit") limit: Int, @Query("offset") offset: Int): Single<PackageContentDetails>

    @GET("content/favorites")
    fun getFavorites(@Query("limit") limit: Int, @Query("offset") offset: Int, @Query("kind") contentKind: ContentKind): Call<FavoritesCollection>

    /**
     * Unlike getFavorites, kind may be null here, which leaves the filter out.
     */
    @GET("content/favorites")
    fun getFavoritesSingle(@Query("limit") limit: Int, @Query("offset") offset: Int, @Query("kind") contentKind: ContentKind?): Single<FavoritesCollection>

    @GET("content/my")
    fun getPurchasedContent(@Query("kind") kind: ContentKind, @Query("limit") limit: Int, @Query("offset") offset: Int): Call<List<ContentViewModel<BaseContent>>>

    /**
     * A null kind omits the filter. The non-null limit and offset are always sent.
     */
    @GET("content/my")
    fun getPurchasedContentSingle(@Query("kind") kind: ContentKind?, @Query("limit") limit: Int, @Query("offset") offset: Int): Single<List<ContentViewModel<BaseContent>>>

    /**
     * Only limit is sent, with no offset, so there is no paging parameter.
     */
    @GET("content/history")
    fun getHistoryCollections(@Query("limit") limit: Int): Call<HistoryCollectionsResponse>

    @GET("content/history")
    fun getHistoryCollectionsObservable(@Query("limit") limit: Int): Observable<HistoryCollectionsResponse>

    /**
     * sportKindId defaults to null and is then omitted. A null genreIds drops channel_genre_id,
     * while the two Booleans are always sent.
     */
    @GET("content/tv_live")
    fun getChannelsLive(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("channel_genre_id") genreIds: Int?,
        @Query("only_available") onlyAvailable: Boolean,
        @Query("favorite") favorite: Boolean,
        @Query("sport_kind_id") sportKindId: Int? = null
    ): Call<List<ContentViewModel<BaseContent>>>

    /**
     * Here onlyAvailable and favorite are nullable too, so (20, 0, null, null, null) gives just
     * content/tv_live?limit=20&offset=0.
     */
    @GET("content/tv_live")
    fun getChannelsLiveSingle(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("channel_genre_id") genreIds: Int?,
        @Query("only_available") onlyAvailable: Boolean?,
        @Query("favorite") favorite: Boolean?,
        @Query("sport_kind_id") sportKindId: Int? = null
    ): Single<List<ContentViewModel<BaseContent>>>

    /**
     * genreIds is sent as genre_ids and is omitted when null. The channels_history overload below
     * adds one more Boolean.
     */
    @GET("content/tv_upcoming")
    fun getTVUpcomingPrograms(@Query("count") count: Int,
                              @Query("limit") limit: Int,
                              @Query("offset") offset: Int,
                              @Query("genre_ids") genreIds: Int?,
                              @Query("only_available") onlyAvailable: Boolean,
                              @Query("favorite") favorite: Boolean): Call<List<LiveScheduleViewModel>>

    @GET("content/tv_upcoming")
    fun getTVUpcomingPrograms(@Query("count") count: Int,
                              @Query("limit") limit: Int,
                              @Query("offset") offset: Int,
                              @Query("genre_ids") genreIds: Int?,
                              @Query("only_available") onlyAvailable: Boolean,
                              @Query("favorite") favorite: Boolean,
                              @Query("channels_history") channelsHistory: Boolean): Call<List<LiveScheduleViewModel>>

    /**
     * The Booleans come in a different order than in the Call overloads: channelsHistory comes
     * before onlyAvailable and favorite. Positional callers must mind this, because swapping them
     * still compiles.
     */
    @GET("content/tv_upcoming")
    fun getTVUpcomingProgramsSingle(@Query("count") count: Int,
                                    @Query("limit") limit: Int,
                                    @Query("offset") offset: Int,
                                    @Query("genre_ids") genreIds: Int?,
                                    @Query("channels_history") channelsHistory: Boolean,
                                    @Query("only_available") onlyAvailable: Boolean,
                                    @Query("favorite") favorite: Boolean
    ): Single<List<ChannelScheduleViewModel>>

    /**
     * This overload sends no genre_ids and no channels_history.
     */
    @GET("content/tv_upcoming")
    fun getTVUpcomingProgramsSingle(@Query("count") count: Int,
                                    @Query("limit") limit: Int,
                                    @Query("offset") offset: Int,
                                    @Query("only_available") onlyAvailable: Boolean,
                                    @Query("favorite") favorite: Boolean
    ): Single<List<ChannelScheduleViewModel>>

    /**
     * POST adds and DELETE on the same path removes. Each id is percent-encoded into the path.
     */
    @POST("content/{id}/favorite")
    fun addToFavorites(@Path("id") id: String): Call<EmptyResponse>

    @POST("content/{id}/favorite")
    fun addToFavoritesCompletable(@Path("id") id: String): Completable

    @DELETE("content/{id}/favorite")
    fun removeFromFavorites(@Path("id") id: String): Call<EmptyResponse>

    @DELETE("content/{id}/favorite")
    fun removeFromFavoritesCompletable(@Path("id") id: String): Completable

    @HTTP(method = "DELETE", path = "content/favorites", hasBody = true)
    fun removeFromFavorites(@Body body: FavoritesGroupRemovalBody): Call<EmptyResponse>

    @HTTP(method = "DELETE", path = "content/favorites", hasBody = true)
    fun removeFromFavoritesCompletable(@Body body: FavoritesGroupRemovalBody): Completable

    /**
     * This removes by kind alone, for example content/favorites?kind=<kind text>.
     */
    @DELETE("content/favorites")
    fun removeAllFromFavorites(@Query("kind") contentKind: ContentKind): Call<EmptyResponse>

    /**
     * Each map entry becomes a query parameter. For example, mapOf("a" to "1") gives
     * content/history?a=1, and an empty map sends a bare DELETE.
     */
    @DELETE("content/history")
    fun deleteHistory(@QueryMap params: Map<String, String>): Call<EmptyResponse>

    @DELETE("content/history")
    fun deleteHistoryCompletable(@QueryMap params: Map<String, String>): Completable

    /**
     * The body is discarded and only the status is returned.
     */
    @DELETE("content/history")
    fun deleteHistorySingle(@QueryMap params: Map<String, String>): Single<Response<Void>>

    @GET("content/history")
    fun getHistoryCollectionsSingle(@Query("limit") limit: Int): Single<Response<HistoryCollectionsResponse>>

    /**
     * Like and dislike are separate resources: POST sets one and DELETE on the same path clears
     * it. Each call returns the resulting RateResponse.
     */
    @POST("content/ratings/{id}/like")
    fun likeContent(@Path("id") id: String): Single<RateResponse>

    @POST("content/ratings/{id}/dislike")
    fun dislikeContent(@Path("id") id: String): Single<RateResponse>

    @DELETE("content/ratings/{id}/like")
    fun unlikeContent(@Path("id") id: String): Single<RateResponse>

    @DELETE("content/ratings/{id}/dislike")
    fun undislikeContent(@Path("id") id: String): Single<RateResponse>

    /**
     * The map supplies every query parameter, so the purchase options are whatever the caller puts
     * in it.
     */
    @POST("purchases/packages/{id}")
    fun postContentPurchaseRequest(@Path("id") id: String, @QueryMap params: Map<String, String>): Call<Order>

    /**
     * The map is appended after the fixed card=new. For example, mapOf("a" to "1") gives
     * purchases/packages/7?card=new&a=1.
     */
    @POST("purchases/packages/{id}?card=new")
    fun postNewCardRequest(@Path("id") id: String, @QueryMap params: Map<String, String>): Call<NewCardLinkInfo>

    /**
     * The code goes in the query, not the body, for example orders/12/confirm?code=1234.
     */
    @POST("orders/{id}/confirm")
    fun postOrderConfirmation(@Path("id") id: Int, @Query("code") code: String): Call<Order>

    @POST("orders/{id}/resend_code")
    fun postOrderConfirmationCodeResendRequest(@Path("id") id: Int): Call<Order>

    @GET("purchases/payment_methods")
    fun paymentMethodsSingle(): Single<Response<PaymentMethodsInfo>>

    @GET("orders/{id}")
    fun getOrderStatus(@Path("id") id: Int): Call<Order>

    @GET("orders/{id}")
    fun getOrderStatusSingle(@Path("id") id: Int): Single<Order>

    @GET("pay_now_order/{id}")
    fun getPayNowOrderStatus(@Path("id") id: Int): Call<PayNowOrder>

    @GET("pay_now_order/{id}")
    fun getPayNowOrderStatusSingle(@Path("id") id: Int): Single<PayNowOrder>

    @GET("purchases/payment_methods")
    fun getPaymentMethods(): Call<PaymentMethodsInfo>

    /**
     * Null payment_type or personal_offer_id is omitted, while ownership_type is always sent.
     */
    @GET("purchases/packages/{id}/payment_methods")
    fun getPaymentMethodsSingle(
        @Path("id") contentId: String,
        @Query("ownership_type") ownershipType: String,
        @Query("payment_type") paymenType: String?,
        @Query("personal_offer_id") personalOfferId: String?
    ): Single<PaymentMethodsInfo>

    /**
     * This variant sends the payment type as type, not payment_type, so the server receives a
     * different parameter name than in the other overloads.
     */
    @GET("purchases/packages/{id}/payment_methods")
    fun getPaymentMethods(
        @Path("id") contentId: String,
        @Query("ownership_type") ownershipType: String,
        @Query("type") paymenType: String
    ): Call<PaymentMethodsInfo>

    /**
     * Every parameter comes from the map here, and the Response wrapper reports error statuses as
     * values.
     */
    @GET("purchases/packages/{id}/payment_methods")
    fun getPaymentMethodsSingle(
        @Path("id") contentId: String,
        @QueryMap params: Map<String, String>
    ): Single<Response<PaymentMethodsInfo>>

    @GET("purchases/packages/{id}/payment_methods")
    fun getPaymentMethods(
        @Path("id") contentId: String,
        @QueryMap params: Map<String, String>
    ): Call<PaymentMethodsInfo>

    /**
     * The fixed payment_type=card&card=new precede the appended ownership_type.
     */
    @POST("purchases/packages/{id}?payment_type=card&card=new")
    fun postNewCardRequest(@Path("id") id: String, @Query("ownership_type") typeValue: String): Call<NewCardLinkInfo>

    @POST("purchases/packages/{id}?card=new")
    fun postNewCardRequestSingle(@Path("id") id: String, @QueryMap params: Map<String, String>): Single<NewCardLinkInfo>

    @GET("purchases/packages/{id}/ownership")
    fun getOwnershipStatus(@Path("id") id: String): Call<OwnershipStatus>

    /**
     * Events have their own ownership path, separate from packages.
     */
    @GET("purchases/events/{id}/ownership")
    fun getEventOwnershipStatus(@Path("id") id: String): Call<OwnershipStatus>

    @GET("purchases/events/{id}/ownership")
    fun getSportEventOwnershipStatusSingle(@Path("id") id: String): Single<OwnershipStatus>

    @GET("purchases/packages/{id}/ownership")
    fun getOwnershipStatusSingle(@Path("id") id: String): Single<OwnershipStatus>

    /**
     * With encoded = true, the code is not escaped, so a "/" in it adds path segments. The caller
     * must encode any reserved characters.
     */
    @GET("promocodes/{id}")
    fun checkPromoCode(@Path(value = "id", encoded = true) id: String): Call<Promocode>

    @POST("promocodes/{id}/activate")
    fun activatePromoCode(@Path(value = "id", encoded = true) id: String): Call<Popup>

    /**
     * This is the same encoded path as checkPromoCode, with error statuses returned as values.
     */
    @GET("promocodes/{id}")
    fun checkPromoCodeSingle(@Path(value = "id", encoded = true) id: String): Single<Response<Promocode>>

    @POST("promocodes/{id}/activate")
    fun activatePromoCodeSingle(@Path(value = "id", encoded = true) id: String): Single<Response<Popup>>

    @GET("content/{id}/similar")
    fun  getSimilarContent(@Path(value = "id") contentId: String): Call<SimilarContentList<BaseContent>>

    /**
     * onlyAvailable is always sent, unlike the Call variant, which sends no query.
     */
    @GET("content/{id}/similar")
    fun  getSimilarContentSingle(@Path(value = "id") contentId: String, @Query("only_available") onlyAvailable: Boolean): Single<Response<SimilarContentList<BaseContent>>>

    @GET("purchases/msisdns/{msisdn}")
    fun getMsisdnInfo(@Path(value = "msisdn") msisdn: String): Call<MsisdnInfo>

    @POST("subscriptions/packages/{id}/pay_now")
    fun subscriptionPayNow(@Path(value = "id") packageId: String): Call<PayNowOrder>

    @POST("subscriptions/packages/{id}/pay_now")
    fun subscriptionPayNowSingle(@Path(value = "id") packageId: String): Single<PayNowOrder>

    @DELETE("subscriptions/packages/{id}")
    fun unsubscribePackage(@Path(value = "id") packageId: String): Call<EmptyResponse>

    @DELETE("subscriptions/packages/{id}")
    fun unsubscribePackageCompletable(@Path(value = "id") packageId: String): Completable

    /**
     * show_unsubscribe_form is always sent. The reply is parsed as UnsubscribePackageResponse
     * instead of the EmptyResponse of unsubscribePackage.
     */
    @DELETE("subscriptions/packages/{id}")
    fun unsubscribePackageForm(
        @Path(value = "id") packageId: String,
        @Query("show_unsubscribe_form") showForm: Boolean): Call<UnsubscribePackageResponse>

    /**
     * Kotlin callers that omit showForm send show_unsubscribe_form=true.
     */
    @DELETE("subscriptions/packages/{id}")
    fun unsubscribePackageSingle(
        @Path(value = "id") packageId: String,
        @Query("show_unsubscribe_form") showForm: Boolean = true): Single<UnsubscribePackageResponse>

    @DELETE("subscriptions/packages/{id}")
    fun unsubscribePackageFormSingle(
        @Path(value = "id") packageId: String,
        @Query("show_unsubscribe_form") showForm: Boolean): Single<UnsubscribePackageResponse>

    /**
     * The reasons are sent as the POST body, and error statuses come back inside the Response.
     */
    @POST("subscriptions/packages/{id}/unsubscribe_reasons")
    fun unsubscribePackageReasons(
        @Path(value = "id") packageId: String,
        @Body result: UnsubscribePackageResult): Single<Response<UnsubscribePackageReasonsResponse>>

    @POST("content/ratings/{id}/rate")
    fun postContentRating(
        @Path(value = "id") id: String,
        @Body rating: ContentRating): Call<RecommendationsPrecision>

    /**
     * This sends the same request as postContentRatingSingle under another name.
     */
    @POST("content/ratings/{id}/rate")
    fun updateContentRatingSingle(
        @Path(value = "id") id: String,
        @Body rating: ContentRating): Single<RecommendationsPrecision>

    @POST("content/ratings/{id}/rate")
    fun postContentRatingSingle(
        @Path(value = "id") id: String,
        @Body rating: ContentRating): Single<RecommendationsPrecision>

    @POST("content/ratings/{id}/skip_rate")
    fun postContentRateSkip(@Path(value = "id") id: String): Call<EmptyResponse>

    /**
     * The Completable ignores any reply body and errors on non-2xx.
     */
    @POST("content/ratings/{id}/skip_rate")
    fun postContentRateSkipCompletable(@Path(value = "id") id: String): Completable

    /**
     * Query order follows parameter order: limit, offset, the map entries, then referer. The name
     * is spelled referer on the wire.
     */
    @GET("content/recommendations")
    fun getRecommendations(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @QueryMap params: Map<String, String>,
        @Query("referer") referrerParam: String
    ): Call<RecommendationsList>

    @GET("content/recommendations")
    fun getRecommendationsObservable(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @QueryMap params: Map<String, String>,
        @Query("referer") referrerParam: String
    ): Observable<RecommendationsList>

    @GET("content/recommendations")
    fun getRecommendationsSingle(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @QueryMap params: Map<String, String>,
        @Query("referer") referrerParam: String
    ): Single<RecommendationsList>

    @GET("content/films")
    fun getMoviesList(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @QueryMap params: Map<String, String>): Call<MoviesList>

    @GET("content/films")
    fun getMoviesListObservable(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @QueryMap params: Map<String, String>): Observable<MoviesList>

    /**
     * Error statuses come back inside the Response rather than as onError.
     */
    @GET("content/films")
    fun getMoviesListSingle(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @QueryMap params: Map<String, String>): Single<Response<MoviesList>>

    @GET("content/films/{id}")
    fun getMovieDetails(@Path("id") id: String): Call<MovieDetails>

    @GET("content/films/{id}")
    fun getMovieDetailsSingle(@Path("id") id: String): Single<MovieDetails>

    @GET("content/series")
    fun getSeriesList(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @QueryMap params: Map<String, String>): Call<SeriesListResponse>

    @GET("content/series")
    fun getSeriesListSingle(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @QueryMap params: Map<String, String>): Single<Response<SeriesListResponse>>

    @GET("content/series")
    fun getSeriesListObservable(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @QueryMap params: Map<String, String>): Observable<SeriesListResponse>

    @GET("content/series/{id}")
    fun getSeriesDetails(@Path("id") id: String): Call<SeriesDetails>

    @GET("content/series/{id}")
    fun getSeriesDetailsSingle(@Path("id") id: String): Single<SeriesDetails>

    /**
     * The whole reply is parsed into one SearchDbCollection in memory.
     */
    @GET("content/atv_search_dump")
    fun getSearchDatabase(): Call<SearchDbCollection>

    @GET("cross-sales")
    fun getCrossSales(): Call<List<AbsCrossSaleItem>>

    /**
     * limit is fixed; all other filters come from the map.
     */
    @GET("content/rate_helper")
    fun getContentToRate(
        @Query("limit") limit: Int,
        @QueryMap params: Map<String, String>
    ): Call<RateHelperList>

    @GET("content/rate_helper")
    fun getContentToRateSingle(
        @Query("limit") limit: Int,
        @QueryMap params: Map<String, String>
    ): Single<Response<RateHelperList>>

    @POST
    fun performTrafficCheck(@Url path: String): Call<TrafficCheckResult>

    /**
     * The converter fills a LinkedHashMap, so iteration follows the key order in which the entries
     * were parsed.
     */
    @GET("popups")
    fun getPopups(@Query("codes") codes: String): Single<LinkedHashMap<String, Popup>>

    /**
     * The MSISDN is percent-encoded into the path under auto_tests.
     */
    @DELETE("auto_tests/msisdn/{msisdn}/household")
    fun deleteHousehold(@Path(value = "msisdn") msisdn: String): Call<Response<Void>>

    @GET("auto_tests/msisdn/{msisdn}/sms_code")
    fun getSmsCode(@Path(value="msisdn") msisdn: String): Call<SmsCodeInfo>

    /**
     * This removes a card by link_id, while deletePaymentMsisdn removes a number by msisdn on the
     * same path.
     */
    @DELETE("purchases/payment_methods")
    fun deletePaymentCard(@Query("link_id") cardId: String): Call<EmptyResponse>

    @DELETE("purchases/payment_methods")
    fun deletePaymentCardCompletable(@Query("link_id") cardId: String): Completable

    @DELETE("purchases/payment_methods")
    fun deletePaymentMsisdn(@Query("msisdn") msisdn: String): Call<EmptyResponse>

    @POST("purchases/payment_methods/sync_cards")
    fun syncNewCards(): Call<EmptyResponse>

    @POST("purchases/payment_methods/sync_cards")
    fun syncNewCardsCompletable(): Completable

    /**
     * This is parsed into a mutable ArrayList of strings.
     */
    @GET("purchases/msisdns")
    fun billingNumbers(): Call<ArrayList<String>>

    @GET("content/latest")
    fun getLatestContent(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int): Call<List<ContentViewModel<BaseContent>>>

    @GET("guest/onboarding")
    fun onboarding(): Single<OnboardingResponse>

    @GET("guest/onboarding/v2")
    fun onboardingV2(): Single<OnboardingV2Data>

    @POST("purchases/packages/{id}")
    fun postContentPurchaseSingle(@Path("id") id: String, @QueryMap params: Map<String, String>): Single<Order>

    /**
     * The card is sent as the JSON body alongside the map's query parameters on the same purchase
     * path as postContentPurchaseSingle.
     */
    @POST("purchases/packages/{id}")
    fun postContentNewCardPurchaseSingle(
        @Path("id") id: String,
        @QueryMap params: Map<String, String>,
        @Body card: NewCard?
    ): Single<Order>

    @POST("content/{id}/playback_options")
    fun setChannelWatchedCompletable(@Path("id") contentId: String): Completable

    @POST("content/{id}/playback_options")
    fun setPlaybackOptionsCompletable(@Path("id") contentId: String, @Body playbackOptions: PlaybackOptions): Completable

    /**
     * Every parameter is nullable and dropped when null. (null, null, null, null) requests bare
     * content/channels, while a non-null genre list repeats genre_ids per element.
     */
    @GET("content/channels")
    fun loadChannels(
        @Query("limit") limit: Int?,
        @Query("sport_kind") sportKindParam: String?,
        @Query("offset") offset: Int?,
        @Query("genre_ids") genreIds: List<Int>?
    ): Single<Response<List<Channel>>>

    @GET("content/sport/events/{event_alias}")
    fun loadSportEvent(@Path("event_alias") eventAlias: String): Single<SportEvent>

    /**
     * A null sport_kind or highlight is omitted.
     */
    @GET("content/sport/events")
    fun loadSportEvents(
        @Query("sport_kind") sportKind: String?,
        @Query("highlight") highlight: Boolean?
    ): Single<Response<List<SportEvents>>>

    /**
     * exclude_event is dropped when exceptEventId is null; limit and offset are always sent.
     */
    @GET("content/sport/competition/{competition_id}/events")
    fun loadCompetitionEvents(
        @Path("competition_id") competitionId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("exclude_event") exceptEventId: Int?
    ): Single<SportEvents>

    @GET("personal_offers/{id}")
    fun getPersonalOfferSingle(@Path("id") id: String): Single<Response<PersonalOfferContent>>

    @GET("personal_offers/{id}")
    fun getPersonalOffer(@Path("id") id: String): Call<PersonalOfferContent>

    @GET("personal_offers/{id}")
    fun getPersonalOfferObservable(@Path("id") id: String): Observable<PersonalOfferContent>

    /**
     * The body is typed Any, so the converter serialises whatever runtime object is passed.
     */
    @POST("personal_offers/{id}/decline")
    fun declinePersonalOffer(@Path("id") id: String, @Body selectedReason: Any): Call<EmptyResponse>

    @POST("personal_offers/{id}/decline")
    fun declinePersonalOfferCompletable(@Path("id") id: String, @Body selectedReason: Any?): Completable

    @POST("personal_offers/{id}/decline")
    fun declinePersonalOfferObservable(@Path("id") id: String, @Body selectedReason: Any): Observable<Response<Void>>

    @GET("voting/{channel_id}")
    fun getVoting(@Path("channel_id") channelId: String): Single<Response<Voting>>

    /**
     * Both ids fill path segments, so likeVotingItem(3, 9) posts to voting/3/9, and the DELETE on
     * the same path undoes it.
     */
    @POST("voting/{vote_id}/{item_id}")
    fun likeVotingItem(@Path("vote_id") voteId: Long, @Path("item_id") voteItemId: Long): Single<Vote>

    @DELETE("voting/{vote_id}/{item_id}")
    fun unlikeVotingItem(@Path("vote_id") voteId: Long, @Path("item_id") voteItemId: Long): Single<Vote>

    /**
     * Creating an autopayment returns a status object. statusAutoPayment later polls that status
     * by id.
     */
    @POST("autopayments")
    fun createAutoPayment(@Body autoPaymentParams: AutoPaymentParams): Single<AutoPaymentStatusResponse>

    @GET("autopayments/status/{id}")
    fun statusAutoPayment(@Path("id") id: String): Single<AutoPaymentStatusResponse>

    /**
     * These overloads differ by argument type: an Int order id, or three Strings for package,
     * ownership and payment type.
     */
    @GET("autopayments/check")
    fun checkAutoPayment(@Query("order_id") id: Int): Single<Response<AutoPaymentResponse>>

    @GET("autopayments/check")
    fun checkAutoPayment(@Query("package_id") packageId: String, @Query("ownership_type") ownershipType: String, @Query("payment_type") paymentType: String): Single<Response<AutoPaymentResponse>>

    /**
     * A null delete_cards omits the parameter.
     */
    @DELETE("autopayments")
    fun deleteAutoPayments(@Query("delete_cards") delete_cards: Boolean?): Completable

    /**
     * Received and opened reports post the same body type to separate paths.
     */
    @POST("notifications/push/received")
    fun pushReceivedCompletable(@Body body: PushReportBody): Completable

    @POST("notifications/push/opened")
    fun pushOpenedCompletable(@Body body: PushReportBody): Completable
}
