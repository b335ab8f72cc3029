/*
 * Sends the app's analytics to Google Analytics through one Tracker owned by a lazily created
 * singleton. Every hit carries a shared set of custom dimensions built from the user profile, the
 * device, the analytic session and the current screen funnel. Screen views go through
 * sendScreenViewEvent. Most events start at prepareEventHit or a buildXxxEventHit helper and are
 * finished by the inner EventBuilder's send(), which adds content, season, channel, payment and
 * label dimensions. The session id, the counters, the last screen name and the static funnel are
 * shared state, so screen views change what later events report. Login, registration and logout
 * restart the session after their hit.
 */
package com.galvarix.megafon.tv.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.gms.analytics.ecommerce.Promotion;
import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.Settings;
import com.galvarix.megafon.tv.model.data_manager.AuthManager;
import com.galvarix.megafon.tv.model.data_manager.MetadataManager;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.entity.BannerScreen;
import com.galvarix.megafon.tv.model.entity.ContentBundle;
import com.galvarix.megafon.tv.model.entity.ContentBundleInfo;
import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.Channel;
import com.galvarix.megafon.tv.model.entity.content.ChannelScheduleViewModel;
import com.galvarix.megafon.tv.model.entity.content.ContentKind;
import com.galvarix.megafon.tv.model.entity.content.ContentPackage;
import com.galvarix.megafon.tv.model.entity.content.ContentWithGenre;
import com.galvarix.megafon.tv.model.entity.content.Episode;
import com.galvarix.megafon.tv.model.entity.content.IFavorite;
import com.galvarix.megafon.tv.model.entity.content.Movie;
import com.galvarix.megafon.tv.model.entity.content.Program;
import com.galvarix.megafon.tv.model.entity.content.ProgramDetails;
import com.galvarix.megafon.tv.model.entity.content.Season;
import com.galvarix.megafon.tv.model.entity.content.Series;
import com.galvarix.megafon.tv.model.entity.content.playback.DrmMode;
import com.galvarix.megafon.tv.model.entity.content.playback.PlaybackAnalyticsData;
import com.galvarix.megafon.tv.model.entity.purchases.Ownership;
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipType;
import com.galvarix.megafon.tv.model.entity.purchases.PaymentType;
import com.galvarix.megafon.tv.model.entity.user.Household;
import com.galvarix.megafon.tv.refactored.data.bmp.entity.PromoPersonalOffer;
import com.galvarix.megafon.tv.refactored.domain.interactor.CheckMsisdnUseCase;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.settings.OneShotEvent;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.galvarix.megafon.tv.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;

import org.joda.time.DateTime;
import org.koin.java.KoinJavaComponent;

import retrofit2.Call;

/**
 * One instance per process, obtained through get(). On set-top boxes mTracker stays null. Each
 * path that reaches the tracker first checks isDisabled(), either directly or inside
 * EventBuilder.send(), so on those devices hits are silently dropped.
 */
public class GAHelper
{
    public static final String TAG = Log.tag(GAHelper.class);
    /**
     * Session start time formatted as yyyy-MM-dd HH:mm:ss. It is replaced by
     * startNewAnalyticSession and written as custom dimension 10 by buildCustomParams, so each hit
     * that uses the base dimensions reports the session it was sent in.
     */
    public String SESSION_ID;

    /**
     * These dimension indexes depend on the build type: television builds use the first number,
     * the others use the second. For example, CUSTOM_DIMENSION_USER_TYPE is 26 on television and
     * 30 elsewhere, so the same report field lands in different slots per platform.
     */
    public static final int CUSTOM_DIMENSION_ONBOARDING_LINK = (AppUtils.isTelevision() ? 28 : 33);
    public static final int CUSTOM_DIMENSION_USER_TYPE       = (AppUtils.isTelevision() ? 26 : 30);
    public static final int CUSTOM_DIMENSION_CHECKOUT_OPTION = (AppUtils.isTelevision() ? 25 : 31);
    /**
     * On television this index is 0. buildCustomParams writes the AB test dimension only when the
     * build is not a television build, so that index is never written on television.
     */
    public static final int CUSTOM_DIMENSION_AB_TESTS        = (AppUtils.isTelevision() ? 0 : 25);
    public static final int CUSTOM_DIMENSION_RECOMMENDER_TYPE     = (AppUtils.isTelevision() ? 27 : 32);
    public static final int PRODUCT_DIMENSION_TNB_PERIOD          = (AppUtils.isTelevision() ? 29 : 34);

    /**
     * The constant name becomes the GA event category through toString() in the EventBuilder
     * constructor, so renaming a constant changes the category string seen in reports. Search is
     * also checked by identity in send() to add the content-kind dimension 38.
     */
    public enum Category
    {
        Errors, TV, ScreenView, NewCard, Filters, Player, Search, Menu, Blog, Stories, Settings, Ecommerce;
    }

    /**
     * Each constant carries three things. The first is the screen name sent to GA. The second says
     * whether it is the root screen of a menu section, which sets the funnel before the view is
     * sent. The third is an optional product category, which becomes the funnel after the view is
     * sent.
     */
    public enum ScreenName
    {
        Intro("Интро"),
        IntroOnboarding("Запуск приложения - интро"),
        OnboardingV2("Onboarding_show"),
        NewAndBest("Новое и лучшее", true),
        TVPrograms("ТВ", true),
        Movies("Фильмы", true),
        SeriesList("Сериалы", true),
        Kids("Детям", true),
        Recommendations("Рекомендации", true),
        Rating("Оценка"),
        Packages("Пакеты", true),
        MyContent("Мое", true),
        MyContentFavorites("Избранное"),
        MyContentPurchased("Оплаченное"),
        MyContentDownloaded("Загруженное"),
        Watching("Я смотрю", true),
        Search("Поиск", true),
        SearchResult("Результат поиска", false),
        Sport("Спорт", true),

        /**
         * Constants with a product category are matched by prefix in sendScreenViewEvent. A screen
         * name made of this text followed by a content title therefore still resolves to this
         * constant and switches the funnel to its category.
         */
        ContentDetailsMovie("Экран фильма", false, "Фильм"),
        ContentDetailsSeries("Экран сериала", false, "Сериал"),
        ContentDetailsProgram("Экран тв-программы", false, "ТВ-передача"),
        ContentDetailsChannel("Экран тв-канала", false, "ТВ-канал"),
        ContentDetailsPackageTV("Экран пакета с тв-программами", false, "Пакет ТВ-каналов"),
        ContentDetailsPackageSeries("Экран пакета с сериалами", false, "Пакет сериалов"),
        ContentDetailsPackageMixed("Экран объединенного пакета", false, "Пакет смешанный"),
        MyContentPurchasedMovies("Оплаченное-Фильмы"),
        ChannelFullSchedule("Экран расписания тв-канала"),
        ContentDetailsEvent("Экран события", false, "Спорт"),

        LoginInput("Введите номер телефона"),
        EmailInput("Введите E-mail"),
        PasswordInput("Введите пароль"),
        PasswordSetup("Придумайте пароль"),
        PasswordSetupConfirmation("Введите код"),

        Profile("Профиль"),
        Promotions("Акции"),
        ProfileManageNotification("Настройка уведомлений"),
        ProfilePromotionsTnbRusserials("Акции - C\u0422\u0421 Январь 2017"),
        ProfilePromotionsFeb17("Акции - Февраль 2017"),
        Devices("Устройства"),
        Feedback("Обратная связь"),

        ManageSubscriptions("Управление подписками"),
        PaymentMethod("Способ оплаты"),
        NewPaymentMethodRegistration("Ввод нового номера"),
        ConfirmationCodeInput("Ввод кода подтверждения"),
        PaymentConfirmation("Подтверждение оплаты"),
        RateSMLVoD("Оцени SML-VoD"),
        RateSMLTV("Оцени SML-TV"),
        RatePayVoD("Оцени Pay-VoD"),
        RatePayTV("Оцени Pay-TV"),
        WatchBundleVODConfirmation("Подтверждение просмотра SML"),

        Player("Плеер"),
        PlayerWatchingVOD(""),
        ParentalControlConfig("Родительский контроль.Таймер"),
        ParentalControlDescription("Родительский контроль"),
        ParentalControlLockTimer("Родительский контроль. Окончание таймера"),
        ParentalControlLockPermanent("Родительский контроль. Приложение заблокировано"),
        ParentalControlUnlockPassword("Родительский контроль. Ввод пароля для отключения"),

        PromocodeEnter("Ввод промо-кода"),
        Checkout("Подключение"),
        CheckoutChoosePaymentMethod("Другие варианты");

        private ScreenName(String name) { this.name = name; }
        private ScreenName(String name, boolean menuSectionRootScreen) { this.name = name; this.menuSectionRootScreen = menuSectionRootScreen; }
        private ScreenName(String name, boolean menuSectionRootScreen, String productCategory) { this.name = name; this.menuSectionRootScreen = menuSectionRootScreen; this.productCategory = productCategory; }

        public String getName() { return name; }
        public boolean isMenuSectionRootScreen() { return menuSectionRootScreen; }
        public String getProductCategory() { return productCategory; }

        public final String name;
        /**
         * Constants built with the one-argument constructor leave menuSectionRootScreen false and
         * productCategory null. For those screens the funnel is left unchanged by a screen view,
         * apart from the television special case for Favorites and Purchased.
         */
        public boolean menuSectionRootScreen;
        public String productCategory;
    }

    /**
     * Button text stored by setOnboardingTextButton and substituted into the %s of the onboarding
     * auth and set-password actions. If it was never set, String.format writes the text null into
     * the action.
     */
    public String onboardingTextButton;

    /**
     * Its name() or toString() becomes the label of login, registration, Mobile ID and
     * set-password events, but only while mLoginContext is non-null.
     */
    public static enum LoginContext { Menu, Intro, Card };

    /**
     * Each constant's text is the GA action string. Texts containing %s or %d are templates filled
     * by the varargs overloads of buildAppEventHit, buildFiltersEventHit or buildSearchEventHit.
     * Several constants share one string; for example three of them send Show Notification, so
     * only the category and label separate them in reports.
     */
    public static enum Action
    {
        // other events
        BEP("BEP"),
        APP("APP"),
        PLAYER("PLAYER"),
        PlayerAutoDrmChange("PlayerAutoDrmChange"),
        FirstAppLaunch("First App Launch"),
        AppLaunch("App Launch"),
        OnboardingShowStandard("onboarding_show | Standard"),
        OnboardingShowCustom("onboarding_show | Custom"),
        OnboardingAuthCustom("Tap Auth Intro | Custom | %s"),
        OnboardingCloseCustom("Close intro | Custom notTrial"),
        OnboardingCloseStandard("Close intro"),
        OnboardingAuthStandard("Tap Auth Intro"),
        OnboardingAutologinCustom("Autologin | Custom | %s"),
        OnboardingLoginCustom("Login | Custom | %s"),
        OnboardingRegistrationCustom("Registration | Custom | %s"),
        OpenFilter("Open | %s"),
        OnboardingV2Show("onboarding_show"),
        OnboardingV2Close("Close intro"),
        OnboardingV2TapTariffDetected("Tap Watch Intro"),
        OnboardingV2TapNoTariff("Tap Choose Subscription Intro"),
        OnboardingTariffSwipePackages("Onboarding | Swipe packages"),
        Registration("Registration"),
        AutoRegistration("Autoregistration"),
        LoginEnterPassword("Login | Введите пароль"),
        RegistrationEnterPassword("Registration | Введите пароль"),
        Login("Login"),
        AutoLogin("Autologin"),
        Logout("Logout"),
        TapDownloadFunctionBlock("Tap download | function block"),
        TapFavoriteFunctionBlock("Tap favorite | function block"),
        TapLikeFunctionBlock("Tap like | function block"),
        TapDislikeFunctionBlock("Tap dislike | function block"),
        UnsubscribeReasonsOpen("Unsubscribes reasons | Open window"),
        UnsubscribeReasonsSend("Unsubscribes reasons | Send form"),
        TapManageSubscription("Tap Manage Subscription"),
        ShowOfflineNotification("Show Notification | Offline"),
        Support("Support"),
        Rate("Rate"),
        RateSkip("Rate-skip"),
        RateApp("RateApp"),
        RateLater("RateLater"),
        TapToggle("Tap Toggle"),
        TapBanner("Tap Banner"),
        TapBannerKids("Tap Banner kids"),
        TapTile("Tap Tile"),
        @Deprecated
        TapCollectionAll("Collection | Tap All"),
        ViewFullCollection("View Full Collection"),
        TapCollectionTile("Tap Collection content"),
        Download("Download"),
        Downloaded("Downloaded"),
        DeleteDownloadedContent("Delete Downloaded Content"),
        DownloadError("Download Error"),
        DownloadWithWifi("Download With Wifi"),
        DownloadWithMobile("Download With Mobile"),
        SendCode("Send code"),
        ReSendCode("Re-send code"),
        FilterOpen("Open | %s"),
        FilterShowResults("ShowResults | %s"),
        FilterClear("Reset | %s"),
        FilterApply("Apply | %s"),
        FilterSelect("Select | %s"),
        FilterEmptyResults("Filter Empty Results | %s"),
        TapFilterEmptyAuth("Filter Click Auth | %s"),
        TapFilterEmptyJoinMegafon("Tap Join MegaFon"),
        FilterChooseTvGenre("ChooseTV"),
        FilterBundleSet("Filter Bundle Set"),
        FilterBundleClear("Filter Bundle Clear"),
        FilterYearSet("Filter Year Set"),
        FilterGenreSet("Filter Genre Set"),
        FilterCountrySet("Filter Country Set"),
        TapLK("Tap LK"),
        OptionsStatusError("Акция недоступна"),
        OptionsStatusErrorDetailed("Акция недоступна (детали)"),

        // ecommerce events
        TapPurchase("Tap Purchase"),
        /**
         * Templates with two placeholders need two arguments. String.format throws
         * MissingFormatArgumentException if fewer are passed, and the hit is then never built.
         */
        PurchaseFormat("Purchase - категория контента - %s - %s"),
        TapRental("Tap Rental"),
        RentalFormat("Rental - категория контента - %s - %s"),
        TapSubscribe("Tap Subscribe"),
        TapSubscribeFree("Tap Subscribe Free"),
        @Deprecated
        TapAgreeSubscriptionFree("Tap agree subscription free"),
        @Deprecated
        TapCloseSubscriptionFree("Tap close subscription free"),
        SubscriptionFormat("Subscription - категория пакета - %s - %s"),
        TapUnsubscribe("Tap Unsubscribe"),
        @Deprecated
        TapAgreeUnsubscription("Tap agree unsubscription"),
        @Deprecated
        TapCloseUnsubscription("Tap close unsubscription"),
        Unsubscription("Unsubscription"),

        MainMenuClickOpen("Click open"),
        MainMenuClickSubmenu("Click sub-menu"),
        MainMenuClickMenuSection("Menu section"),
        MenuSectionBackgroundPlayback("Menu section_Фоновое смотрение"),
        BackgroundPlaybackSettingSaveClick("Choose_background_playback"),

        // content actions
        TapWatch("Tap Watch"),
        // watch initiated
        Watch("Watch"),
        Watched("Watched"),
        Watched1min("Watched 1 min"),
        Watched2min("Watched 2 min"),

        // player actions
        TapSettings("Choose_settings"),
        TapSubtitles("Choose_subtitle"),
        TapQuality("Choose_quality"),
        TapLanguage("Choose_language"),

        PipModeEnabled("Picture-in-picture | Switch_to_PIP-mode"),
        PipFullscreenEnabled("Picture-in-picture | Return_to_fullscreen"),
        PipClose("Picture-in-picture | Close"),
        PipMuteButton("Picture-in-picture | SoundOn_or_mute"),
        // notifications & various promo
        ShowNotificationFeb17("Show Notification February Offer"),
        TapNotificationFeb17("Tap Notification February Offer"),
        @Deprecated
        ShowAlert("Show Alert"),
        TapProfilePromoDetails("Actions | Click current actions"),
        @Deprecated
        TapDescriptionPromoDetails("Tap Offer Details"),
        ShowGeneralNotification("Show Notification"),
        TapGeneralNotificationAction("Tap Notification | %s"),
        GeneralNotificationOfferUncheck("Tap Notification | uncheck offerta"),
        GeneralNotificationEmailInput("Tap Notification | E-mail input"),
        TapGeneralNotificationClose("Close Notification"),

        // TV section events
        ChooseTVSectionMode("Choose TV display type"),
        ChooseTVGenre("ChooseTV"),
        TapShowFullSchedule("Tap TV Weekly Schedule"),

        // favorite templates
        TapFavoriteContent("Favorites Watch"),
        TapFavoritesAdd("Favorites Set"),
        TapFavoritesRemove("Favorites Delete"),

        @Deprecated
        ScrollCollection("Scroll Collection"),
        @Deprecated
        ScrollPackages("Scroll Packages"),

        TapOpenContentSection("Tap Go to section"),

        // parental control
        TapPCLock("Tap Turn on parent control"),
        TapForgotPassword("Tap Password recovery"),
        TapPCConfirmPermanent("Tap Password parent control"),
        TapPCConfirmUnlock("Tap Confirm turn off parent control"),
        TapPCConfirmPurchase("Tap Confirm Subscribe Parent Control"),
        ParentalControlLock("Turn on parent control"),
        ParentalControlUserUnlock("Turn off parent control"),
        TapProfileWantMore("Actions | Click Want more"),
        TapProfileTariffsOptions("Tap Tariffs and options"),
        @Deprecated
        TapWantMoreUpgradeCategory("Tap Tariffs and options Category"),
        PersonalOfferShowNotification("Personal offer | Show Notification"),
        PersonalOfferClickNotification("Personal offer | Click notification"),
        TapProfileNewTariff("Choose New tariff"),
        TapProfileBundleMovies("Actions | View films list"),
        TapProfilePackage("Actions | View package details"),
        ProfileShowTariffCard("Want more | View TariffCard"),
        ProfileTapTariffCardDetails("Want more | Click Show details"),
        ProfileSwipeTariffCard("Want more | Swipe"),
        ProfileShowTariffChangeOptions("Want more | %s Show details"),
        ProfileTariffChangeRequestSms("Want more | SMS request"),
        ProfileTariffChangeRequestUssd("Want more | Short number request"),
        ProfilePersonalOfferSwipe("Personal offer | Swipe"),
        ProfilePersonalOfferClick("Personal offer | Click offer"),
        @Deprecated
        HistorySwipe("Watch history | Swipe"),
        HistoryEditing("Watch history | Start Editing"),
        PersonalOfferOpen("Personal offer | Open details"),
        PersonalOfferClose("Personal offer | Close"),
        PersonalOfferClick("Personal offer | Click %s"),
        PersonalOfferTapTile("Personal offer | Tap tile %s"),

        DialogRateApplicationOpen("Show Notification"),
        DialogRateApplicationClose("Close Notification"),
        DialogRateApplicationClick("Tap Notification | %s"),

        @Deprecated
        SendTariffUpgradeRequest("Send SMS New tariff"),

        BannerShow("Banner Show"),

        TapPromocodeActivate("Tap Promocode activate"),
        PromocodeActivated("Promocode activation"),

        ProductImpression("productImpression"),
        ProductDetails("productDetails"),
        WatchClick("addToCart_watch"),
        ContentMoreDetailsClick("Open Details"),

        ShowPromoBlock("productCard | View Promoblock"),
        TapPromoBlock("productCard | Click Promoblock"),
        TapBlogMegafon("Banner | Click"),
        RateBlockOpen("Rate block | Open"),
        RateBlockSetRating("Rate block | Set rating"),
        RateBlockFavorite("Rate block | Set favorite"),
        RateBlockSkip("Rate block | Didn’t watch"),
        RateBlockPageRight("Rate block | Tap right"),

        ProductCardSetRating("Product card | Set rating"),

        // hint window
        ShowHintWindow("Show Notification"),

        // EMM
        RegistrationEmailInput("Registration | E-mail input"),
        RegistrationButtonClick("Registration | %s"),
        RegistrationCheckboxClick("Registration | %s"),

        // Mobile Id
        MobileIdClickRegistration("Registration | Tap Mobile ID"),
        MobileIdClickLogin("Login | Tap Mobile ID"),
        MobileIdError("Error | Вход по Mobile ID"),
        MobileIdLogin("Login | Экран разрешения Mobile ID"),
        MobileIdRegistration("Registration | Экран разрешения Mobile ID"),
        MobileIdRegistrationEmail("Registration | Экран ввода email Mobile ID"),
        MobileIdRegistrationConfirm("Registration | Подтверждение Mobile ID"),
        MobileIdLoginSuccess("Login | Авторизация Mobile ID"),
        MobileIdEmailClickRegistration("Registration | Tap email Mobile ID"),
        MobileIdRegistrationSuccess("Registration | Регистрация Mobile ID"),

        // Main screen
        TapMainRecommendationTile("Personal collection | Last tile click"),

        // email
        EmailScreenOpen("Email | Screen"),
        UnsubscribeEmailAction("Email | Ads unsubscribe"),
        SaveEmailAction("Email | Add success"),
        ClickEmailAction("Email | Tap"),

        // search
        TapSearch("Click for search"),
        SearchStart("Start search | %s"),
        SearchResultsEmpty("Search results | Empty"),
        SearchResultsSuccess("Search results | Success"),
        /**
         * The %d placeholder needs an integral argument. Passing a String makes String.format
         * throw IllegalFormatConversionException instead of sending.
         */
        SearchResultsCount("Search results | %d"),

        // promotional subscription
        PromoSubscription("Subscription | %d"),

        // checkout
        TapCheckoutClose("Tap Close | Назад"),
        TapCheckoutOther("Tap | Другие варианты покупки"),
        TapCheckoutInfo("Доступно при подключении"),
        TapCheckoutClickPurchase("Tap | Подключить"),
        TapCheckoutClickNext("Tap | Далее"),
        TapCheckoutConfirmPurchase("Подтвердить покупку"),

        // Stories
        StoriesTap("Tap stories"),
        StoriesBannerTap("Tap banner"),
        StoriesMute("Sound off"),
        StoriesUnmute("Sound on"),
        StoriesStartWatch("Start watch"),
        StoriesWatched("Watched"),
        StoriesSwipe("Swipe"),
        StoriesAllWatched("All Stories"),
        StoriesClosed("Closed"),

        // Sport
        TapSportGenre("Sports | \u0421hoose"),
        TapSportChannel("Tap Tile"),
        TapSportWatchAll("Click | Watch All"),
        TapSportTile("productClick"),
        SwipeSport("Sports | Swipe");

        private Action(String name)
        {
            this.name = name;
        }

        public String getName()
        {
            return name;
        }

        public final String name;
    };

    /**
     * These indexes are the same on every build type. The three counters are written only by
     * sendScreenViewEvent, as four-digit zero-padded numbers. Ordinary events never advance or
     * report them.
     */
    public static final int CUSTOM_DIMENSION_HIT_COUNTER      = 11;
    public static final int CUSTOM_DIMENSION_SCREEN_COUNTER   = 12;
    public static final int CUSTOM_DIMENSION_EVENT_COUNTER    = 13;
    public static final int CUSTOM_DIMENSION_CONTENT_KIND     = 14;
    public static final int CUSTOM_DIMENSION_SEASON_NAME      = 15;
    public static final int CUSTOM_DIMENSION_USER_ID          = 17;
    public static final int CUSTOM_DIMENSION_EPISODE_NAME     = 16;
    public static final int CUSTOM_DIMENSION_CHANNEL_NAME     = 18;
    public static final int CUSTOM_DIMENSION_CONTENT_ID       = 19;
    public static final int CUSTOM_DIMENSION_CLIENT_ID        = 20;
    public static final int CUSTOM_DIMENSION_PURCHASE_KIND    = 21; // payment type
    /**
     * reportApiRequestError writes api_error here. The two checkout hits write
     * mCurrentTransactionFunnel into the same index.
     */
    public static final int CUSTOM_DIMENSION_ERROR_CATEGORY   = 23;
    /**
     * buildCustomParams always fills this index, with mLastScreenFunnel or Общее. Collection-based
     * events and ecommerce hits overwrite it afterwards with their own funnel.
     */
    public static final int CUSTOM_DIMENSION_FUNNEL           = 24;

    // Macrocategories for Errors
    private static final String API_ERROR = "api_error";

    /**
     * toString() yields YES or NO, which is the exact text written into the auth (7) and SML (9)
     * dimensions.
     */
    public static enum BoolValue
    {
        YES, NO;

        public static BoolValue valueFor(boolean value)
        {
            return value ? YES : NO;
        }
    };

    /**
     * Constants created without text use their own constant name as the description. Descriptions
     * with %d or %s are meant for getFormattedDescription. The ErrorCodes overload of
     * reportApiRequestError sends the raw description, placeholder included, as the action.
     */
    public static enum ErrorCodes
    {
        // network errors
        ConnectionError("Не удалось загрузить данные"),

        // general errors
        GoogleApiAvailabilityError("GoogleApiAvailabilityError_%d"),
        GuestRegistrationError,

        MetadataLoadError("MetadataLoadError_%s"),
        GuestPromotionsLoadError
        ;

        private ErrorCodes()
        {
            this.description = name();
        }

        private ErrorCodes(String description)
        {
            this.description = description;
        }

        public String getDescription()
        {
            return description;
        }

        /**
         * Formats with the default locale. For example, GoogleApiAvailabilityError with argument 2
         * gives GoogleApiAvailabilityError_2. A description without placeholders is returned as
         * is, and extra arguments are ignored by String.format.
         */
        public String getFormattedDescription(Object ...args)
        {
            return String.format(description, args);
        }

        public final String description;
    }

    /**
     * Transaction state read by sendSelectPaymentMethod and sendPurchaseConfirmation. When this
     * flag is true, both checkout hits add mLastProductDetailsEventProduct after the purchased
     * product, so that product must be set too.
     */
    public boolean mCurrentTransactionDualProducts;
    public Product mLastProductDetailsEventProduct;
    /**
     * While this is null, both checkout senders return without sending anything. Setting it is
     * what enables the checkout step hits.
     */
    public Product mCurrentTransactionRealPurchaseProduct;
    /**
     * Reported as transaction revenue on both checkout steps, as an int with no conversion.
     */
    public int mCurrentTransactionPrice;
    /**
     * Appended to checkOut1_ or checkOut2_ to form the checkout action; for example, mode Rent
     * gives checkOut1_Rent on step one.
     */
    public String mCurrentTransactionMode = "";
    public String mCurrentTransactionFunnel = "";
    /**
     * Reset to zero by startNewAnalyticSession and pre-incremented together on each sent screen
     * view. The first screen of a session therefore reports 0001 in all three dimensions, the next
     * one 0002.
     */
    public int mHitId, mScreenId, mEventId; // дополнительные счетчики, требуемые системой аналитики

    /**
     * Null right after a session starts. sendScreenViewEvent uses the null to send the launch
     * event with the first screen, and uses the stored name to skip an immediately repeated view.
     * The name is also the label of personal-offer hits and the last part of favorite labels.
     */
    public String mCurrentSessionLastScreenName;
    /**
     * Set through setLoginContext and kept until changed. Nothing here clears it, so a later login
     * event reuses the last context given.
     */
    public LoginContext mLoginContext;
    public Tracker mTracker;
    /**
     * Created on the first get() call; that method is synchronized, so racing first calls build a
     * single helper.
     */
    public static GAHelper sInstance;
    /**
     * Static, so it survives across helper instances and sessions. It is set from menu root
     * screens, card product categories and onboarding screens. It is read as the default funnel
     * dimension and as the prefix of collection funnels.
     */
    public static String mLastScreenFunnel;

    /**
     * Resolved lazily through Koin on first use. Only buildCustomParams reads it, and only on
     * non-television builds.
     */
    public final Lazy<AbTestCore> abTest = KoinJavaComponent.inject(AbTestCore.class);

    /**
     * True on set-top boxes, where the constructor returns before setupTracker runs, so no tracker
     * ever exists there.
     */
    public boolean isDisabled()
    {
        return mTracker == null;
    }

    public Tracker getTracker()
    {
        return mTracker;
    }

    public String getAnalyticSessionId()
    {
        return SESSION_ID;
    }

    /**
     * On set-top boxes it returns at once and leaves the helper disabled. Dry run is set on the
     * shared GoogleAnalytics instance before the tracker is created. In debug builds, or once the
     * Google services disabled flag is recorded, hits are built but not dispatched.
     */
    public GAHelper(Context context)
    {
        if (AppInstance.getApp().isSTB()) {
            return;
        }
        // dry runs are used for debug builds
        GoogleAnalytics.getInstance(context).setDryRun(AppUtils.isDebugBuild()
                // or when Google Play Services were reported disabled
                || OneShotEvent.GoogleServicesDisabled.isOccurred());
        setupTracker();
    }

    /**
     * Lazily creates the singleton with the application context. The constructor itself may be
     * expensive, since it creates and configures the tracker.
     */
    public static synchronized GAHelper get()
    {
        if (sInstance == null)
            sInstance = new GAHelper(AppInstance.getAppContext());
        return sInstance;
    }

    // различные кастомные конвертеры
    public static String makeTimestampLabel()
    {
        return String.valueOf(System.currentTimeMillis() / 1000); // в секундах соответственно
    }

    /**
     * For example, 7 becomes 0007. A value above four digits such as 12345 stays 12345, because
     * %04d only pads and never truncates.
     */
    public static String formatCounter(int counter)
    {
        // четырехзначное число согласно формату
        return String.format(Locale.getDefault(), "%04d", counter);
    }

    /**
     * Household id of a signed-in user. buildCustomParams calls this only after its own guest
     * check, so the guest branch is not reached from there.
     */
    public static String userIdValue()
    {
        return UserProfileManager.get().isGuestUser() ? "" : UserProfileManager.get().getProfileData().getHousehold().getId();
    }

    public static String customDimensionBrandValue()
    {
        return Build.MANUFACTURER;
    }

    public static String customDimensionModelValue()
    {
        return Build.MODEL;
    }

    public static String customDimensionAppVersionValue()
    {
        return AppUtils.getAppVersion();
    }

    /**
     * Writes YES for signed-in users and NO for guests.
     */
    public static String customDimensionAuthValue()
    {
        return BoolValue.valueFor(!UserProfileManager.get().isGuestUser()).toString();
    }

    public static String customDimensionSMLValue()
    {
        return BoolValue.valueFor(UserProfileManager.get().isSmlUser()).toString();
    }

    /**
     * Writes Yusp only for the YUSP recommendations group and Mail for any other group. The
     * household is assumed to be non-null here.
     */
    public final String customDimensionRecommenderTypeValue()
    {
        return UserProfileManager.get().getHousehold().getRecommendationsGroup() == Household.RecommendationsGroup.YUSP ? "Yusp" : "Mail";
    }

    /**
     * Writes the main bundle's name, or - when there is no main bundle or its kind is tp_to_error.
     */
    public static String customDimensionBundleValue()
    {
        ContentBundleInfo bundleInfo = UserProfileManager.get().getMainBundle();

        return bundleInfo != null && bundleInfo.getBundleKind() != ContentBundle.BundleKind.tp_to_error ? bundleInfo.getName() : "-";
    }

    /**
     * For FREE payments the ownership type's API value is reported instead of the payment type, so
     * free subscriptions are told apart by ownership. Either argument being null gives -, which is
     * the case for events without setOwnership.
     */
    public static String customDimensionPaymentTypeValue(PaymentType paymentType, OwnershipType ownershipType)
    {
        if (paymentType == null || ownershipType == null) {
            return "-";
        }
        switch (paymentType) {
            case FREE:
                // subscription type
                return ownershipType.getApiValue();
            default:
                return paymentType.getApiValue();
        }
    }

    public static String customDimensionUserTypeValue(boolean nonMegafonUser)
    {
        return nonMegafonUser ? "notMF" : "MF";
    }

    /**
     * The kids banner screen gets its own prefix; any other BannerScreen uses the main-page
     * prefix. The position is zero-based, so position 0 ends with позиция 1.
     */
    public static String makeBannerPositionLabel(BannerScreen bannerScreen, int position)
    {
        return (bannerScreen == BannerScreen.kids
                ? "Баннерокрутилка на детской странице, позиция "
                : "Баннерокрутилка на главной странице, позиция ") + (position + 1);
    }

    /**
     * Creates the tracker from the tracking id in Settings and turns automatic activity tracking
     * off, so screens reach GA only through sendScreenViewEvent. It fills app name, package id and
     * version. If reading the package info throws, id and version stay unset and setup continues.
     * It ends by starting a fresh session, so calling it again also resets the counters and
     * session id.
     */
    public void setupTracker()
    {
        mTracker = GoogleAnalytics.getInstance(AppInstance.getAppContext())
                                  .newTracker(Settings.get().getGaTrackingId());
        // Uncaught exceptions are reported only outside debug builds.
        mTracker.enableExceptionReporting(!AppUtils.isDebugBuild());
        mTracker.enableAdvertisingIdCollection(true);
        mTracker.setAnonymizeIp(false);

        mTracker.enableAutoActivityTracking(false);

        mTracker.enableAdvertisingIdCollection(true); // get advertisement id

        mTracker.setAppName(AppInstance.getApp().getAppName());

        try
        {
            // ясно, что не лучший подход. пока что так.
            PackageInfo pInfo = AppInstance.getAppContext().getPackageManager().getPackageInfo(AppInstance.getAppContext().getPackageName(), 0);
            mTracker.setAppId(pInfo.packageName);
            mTracker.setAppVersion(pInfo.versionName);
        }
        catch (Exception ex)
        {
        }

        startNewAnalyticSession();
    }

    /**
     * Zeroes the counters, stamps a new session id and clears the last screen name. The next
     * screen view is therefore treated as the first of a session. That view calls sendLaunchEvent,
     * which sends only until the install-wide flag in Settings is set.
     */
    public void startNewAnalyticSession()
    {
        mHitId = 0;
        mScreenId = 0;
        mEventId = 0;

        // session id is the session start time
        SESSION_ID = new DateTime(System.currentTimeMillis()).toString("yyyy-MM-dd HH:mm:ss");
        mCurrentSessionLastScreenName = null;
    }

    /**
     * Builds the action as PLAYER/ followed by the error text; for example, timeout becomes
     * PLAYER/timeout in the Errors category, labelled with the content title. A null error sends
     * nothing.
     */
    public void sendPlayerError(String playerError, String contentTitle)
    {
        if (isDisabled()) { return; }
        if (playerError == null) { return; }

        playerError = Action.PLAYER.getName() + "/" + playerError;
        prepareEventHit(Category.Errors, playerError).setLabel(contentTitle).send();
    }

    /**
     * The label is the DRM mode's API name, so drmMode must be non-null.
     */
    public void sendPlayerAutoDrmChange(DrmMode drmMode)
    {
        if (isDisabled()) { return; }

        prepareEventHit(Category.Player, Action.PlayerAutoDrmChange.getName()).setLabel(drmMode.getApiName()).send();
    }

    /**
     * Same pattern as sendPlayerError, with the prefix Download Error/ ; for example, disk full
     * becomes Download Error/disk full. A null error text sends nothing.
     */
    public void sendDownloadingError(String downloadingError, String contentTitle)
    {
        if (isDisabled()) { return; }
        if (downloadingError == null) { return; }

        downloadingError = Action.DownloadError.getName() + "/" + downloadingError;
        prepareEventHit(Category.Errors, downloadingError).setLabel(contentTitle).send();
    }

    /**
     * Sends First App Launch only while the Settings flag is unset, then saves the flag. It
     * therefore fires once per install, even though the first screen of every session calls it.
     * The flag is saved after send(), which only queues the hit.
     */
    public final void sendLaunchEvent()
    {
        if (isDisabled()) { return; }

        if(!Settings.get().isGAFirstLaunchEventSent()) {
            EventBuilder eventBuilder = buildAppEventHit(Action.FirstAppLaunch);
            eventBuilder.send();
            Settings.get().saveGAFirstLaunchEventSent();
        }

    }

    public void setOnboardingTextButton(String onboardingTextButton) {
        this.onboardingTextButton = onboardingTextButton;
    }

    /**
     * Sends two hits for the same action. The first is labelled with the login context (manual
     * registration only) and carries the recommender type. The second is always labelled Intro.
     * Both go out before the session restarts, so they carry the old session id.
     */
    public void sendRegistrationEvent(boolean automatically)
    {
        if (isDisabled()) { return; }

        Action action = automatically ? Action.AutoRegistration : Action.Registration;
        EventBuilder eventBuilder = buildAppEventHit(action);

        if (!automatically && mLoginContext != null)
            eventBuilder.setLabel(mLoginContext.toString());

        // TODO: add macrocategories

        eventBuilder.setCustomDimension(CUSTOM_DIMENSION_RECOMMENDER_TYPE, customDimensionRecommenderTypeValue());

        eventBuilder.send();

        action = automatically ? Action.AutoRegistration : Action.Registration;
        EventBuilder eventBuilder2 = buildAppEventHit(action);
        eventBuilder2.setLabel("Intro");
        eventBuilder2.send();

        // новый ID сессии
        startNewAnalyticSession();
    }

    /**
     * Sends the given action with the login context label and the recommender type. Unlike the
     * boolean overload, it keeps the current session.
     */
    public void sendLoginEvent(Action action)
    {
        if (isDisabled()) { return; }

        EventBuilder eventBuilder = buildAppEventHit(action);
        if (mLoginContext != null)
            eventBuilder.setLabel(mLoginContext.toString());

        // TODO: add macrocategories
        eventBuilder.setCustomDimension(CUSTOM_DIMENSION_RECOMMENDER_TYPE, customDimensionRecommenderTypeValue());

        eventBuilder.send();
    }

    /**
     * Sends Login or Autologin. The login context label is added only for a manual login. The
     * session restarts after the hit, so the hit still carries the previous session id.
     */
    public void sendLoginEvent(boolean automatically)
    {
        if (isDisabled()) { return; }

        Action action = automatically ? Action.AutoLogin : Action.Login;

        EventBuilder eventBuilder = buildAppEventHit(action);
        if (!automatically && mLoginContext != null)
            eventBuilder.setLabel(mLoginContext.toString());

        // TODO: add macrocategories
        eventBuilder.setCustomDimension(CUSTOM_DIMENSION_RECOMMENDER_TYPE, customDimensionRecommenderTypeValue());

        eventBuilder.send();

        // новый ID сессии
        startNewAnalyticSession();
    }

    /**
     * The logout hit is sent under the old session; the new session id applies only to hits after
     * it.
     */
    public void sendLogoutEvent()
    {
        if (isDisabled()) { return; }

        EventBuilder eventBuilder = buildAppEventHit(Action.Logout);
        eventBuilder.send();

        // новый ID сессии
        startNewAnalyticSession();
    }

    /**
     * The first not-registered state reports notMF and the second reports MF. Any other state,
     * null included, passes null, which suppresses the user type dimension on this event.
     */
    public void sendMobileIdEvent(Action action, CheckMsisdnUseCase.MsisdnState state)
    {
        Boolean nonMegafonUser;
        if (state == CheckMsisdnUseCase.MsisdnState.NOT_REGISTERED) {
            nonMegafonUser = true; // "Stranger"
        } else if (state == CheckMsisdnUseCase.MsisdnState.NOT_REGISTERED_MEGAFON) {
            nonMegafonUser = false; // "MegaFon"
        } else {
            nonMegafonUser = null; // no custom dimension "user type" sent
        }
        sendMobileIdEvent(action, nonMegafonUser);
    }

    /**
     * The override on the builder is always switched on here. Even when the argument is null, the
     * default user type from buildCustomParams is left out and no user type dimension is sent.
     */
    public void sendMobileIdEvent(Action action, Boolean nonMegafonUser)
    {
        if (isDisabled()) { return; }

        EventBuilder eventBuilder = buildAppEventHit(action);
        if (mLoginContext != null)
            eventBuilder.setLabel(mLoginContext.toString());
        eventBuilder.setNonMegafonUser(nonMegafonUser);
        eventBuilder.send();
    }

    /**
     * Download and Downloaded are TV-category events labelled with the analytics content id, with
     * no content dimensions beyond the defaults.
     */
    public void sendDownloadContentEvent(String analyticsContentId)
    {
        if (isDisabled()) { return; }

        EventBuilder eventBuilder = buildAppEventHit(Action.Download);
        eventBuilder.setLabel(analyticsContentId);
        eventBuilder.send();
    }

    public void sendContentDownloadedEvent(String analyticsContentId)
    {
        if (isDisabled()) { return; }

        EventBuilder eventBuilder = buildAppEventHit(Action.Downloaded);
        eventBuilder.setLabel(analyticsContentId);
        eventBuilder.send();
    }

    /**
     * Picture-in-picture actions go to the Player category with the fixed label -.
     */
    public void sendPictureInPictureEvent(Action action)
    {
        if (isDisabled()) { return; }

        EventBuilder eventBuilder = prepareEventHit(Category.Player, action);
        eventBuilder.setLabel("-");
        eventBuilder.send();
    }

    public void sendPlayerOverlayTapEvent(String name, Action action)
    {
        if (isDisabled()) return;

        EventBuilder eventBuilder = prepareEventHit(Category.Player, action);
        eventBuilder.setLabel(name);
        eventBuilder.send();
    }

    /**
     * Appends | new_menu to the label; for example, Films becomes Films | new_menu. There is no
     * isDisabled check here because EventBuilder.send() does it.
     */
    public void reportNewMenuEvent(String action, String label)
    {
        EventBuilder eventBuilder = prepareEventHit(Category.Menu, action);
        eventBuilder.setLabel(label + " | new_menu");
        eventBuilder.send();
    }

    public void reportSettingsEvent(String action, String label)
    {
        EventBuilder eventBuilder = prepareEventHit(Category.Settings, action);
        eventBuilder.setLabel(label);
        eventBuilder.send();
    }

    public void reportNewMenuSectionEvent(Action action) {
        reportNewMenuSectionEvent(action, null);
    }

    /**
     * A null label, as passed by the one-argument overload, is sent as - by EventBuilder.send().
     */
    public void reportNewMenuSectionEvent(Action action, String label)
    {
        EventBuilder eventBuilder = prepareEventHit(Category.Menu, action);
        eventBuilder.setLabel(label);
        eventBuilder.send();
    }

    /**
     * Sends two hits. The first is an Internal Promotions event built directly on HitBuilders, so
     * EventBuilder's content dimensions are not added; it is labelled with the last screen name
     * and positioned at the current product list. The second is a TV-category notification event
     * labelled with the offer text.
     */
    public void sendPromoPersonalOffer(PromoPersonalOffer promoPersonalOffer, boolean isClick)
    {
        if (isDisabled()) { return; }

        Promotion promo = new Promotion();
        promo.setId("Personal_Offer");
        promo.setName(promoPersonalOffer.getText());
        promo.setPosition(FusedAnalyticsHelper.getCurrentProductList());

        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();

        addCustomParams(eventBuilder, buildCustomParams(true));

        eventBuilder.setCategory("Internal Promotions");
        eventBuilder.setAction(isClick ? "click" : "Promotion");
        eventBuilder.addPromotion(promo);
        eventBuilder.setLabel(mCurrentSessionLastScreenName);
        // Only clicks carry the click promotion action and a click product action. Shows go out as
        // plain Promotion events with the promotion attached.
        if (isClick) {
            ProductAction pa = new ProductAction("click");
            eventBuilder.setPromotionAction("click");
            eventBuilder.setProductAction(pa);
        }
        mTracker.send(eventBuilder.build());

        prepareEventHit(Category.TV, isClick ? Action.PersonalOfferClickNotification : Action.PersonalOfferShowNotification)
            .setLabel(promoPersonalOffer.getText())
            .send();
    }

    /**
     * The label joins the name and the position text. For example, name Sale at position 0 on the
     * main screen gives Sale, Баннерокрутилка на главной странице, позиция 1. promoKind must be
     * non-null, because its singular text becomes the creative.
     */
    public void sendTapBannerEvent(BannerScreen bannerScreen, String promoId, String promoName, ContentKind promoKind, int position)
    {
        if (isDisabled()) { return; }

        Promotion promo = new Promotion();
        promo.setId(promoId);
        promo.setName(promoName);
        String positionLabel = makeBannerPositionLabel(bannerScreen, position);
        promo.setPosition(positionLabel);
        promo.setCreative(promoKind.toStringSingle(true));

        ProductAction action = new ProductAction("click");

        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        addCustomParams(eventBuilder, buildCustomParams(true));

        eventBuilder.setCategory("Internal Promotions");
        eventBuilder.setAction("click");
        eventBuilder.addPromotion(promo);
        eventBuilder.setProductAction(action);
        eventBuilder.setLabel(String.format("%s, %s", promoName, positionLabel));
        eventBuilder.setPromotionAction("click");

        mTracker.send(eventBuilder.build());
    }

    /**
     * Impression counterpart of sendTapBannerEvent: category ecommerce, action Promotion, and no
     * label or product action.
     */
    public void sendBannerShowEvent(BannerScreen bannerScreen, String promoId, String promoName, ContentKind promoKind, int position)
    {
        if (isDisabled()) { return; }

        Promotion promo = new Promotion();
        promo.setId(promoId);
        promo.setName(promoName);
        promo.setPosition(makeBannerPositionLabel(bannerScreen, position));
        promo.setCreative(promoKind.toStringSingle(true));

        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        addCustomParams(eventBuilder, buildCustomParams(true));

        eventBuilder.setCategory("ecommerce");
        eventBuilder.setAction("Promotion");
        eventBuilder.addPromotion(promo);

        mTracker.send(eventBuilder.build());
    }

    /**
     * The label is Profile when opened from the profile screen, otherwise Packages.
     */
    public void sendOpenManageSubscriptionsEvent(boolean isFromProfileScreen)
    {
        buildAppEventHit(Action.TapManageSubscription).setLabel(isFromProfileScreen? "Profile" : "Packages").send();
    }

    public void sendBackClickEvent(String screenName)
    {
        prepareEventHit(Category.Menu, "Navigation on page | Back").setLabel(screenName).send();
    }

    public void sendMainCatalogClickEvent(String genreName)
    {
        prepareEventHit(Category.Menu, "Navigation on page | Click").setLabel(genreName).send();
    }

    public void sendTapSupportWriteEvent()
    {
        buildAppEventHit(Action.Support).setLabel("Click write message").send();
    }

    public void sendTapSupportCallEvent()
    {
        buildAppEventHit(Action.Support).setLabel("Click call").send();
    }

    /**
     * The function-block taps are TV-category events labelled with the content id. Content kind
     * and id dimensions stay at their defaults.
     */
    public void sendFunctionBlockDownloadEvent(String contentId) { buildAppEventHit(Action.TapDownloadFunctionBlock).setLabel(contentId).send(); }

    public void sendFunctionBlockFavoriteEvent(String contentId) { buildAppEventHit(Action.TapFavoriteFunctionBlock).setLabel(contentId).send(); }

    public void sendFunctionBlockLikeEvent(String contentId) {buildAppEventHit(Action.TapLikeFunctionBlock).setLabel(contentId).send(); }

    public void sendFunctionBlockDislikeEvent(String contentId) { buildAppEventHit(Action.TapDislikeFunctionBlock).setLabel(contentId).send(); }

    /**
     * The unsubscribe-reasons open and send events are labelled with the subscription name.
     */
    public void eventOpenUnsubscribeForm(String subscriptionName) { buildAppEventHit(Action.UnsubscribeReasonsOpen).setLabel(subscriptionName).send(); }

    public void eventSendUnsubscribeForm(String subscriptionName) { buildAppEventHit(Action.UnsubscribeReasonsSend).setLabel(subscriptionName).send(); }

    /**
     * Sends the price multiplied by 100 as the value; for example, 299 gives 29900. Content and
     * ownership fill the kind, id and purchase-kind dimensions. contentPackage must be non-null.
     */
    public void sendTapUnsubscribeEvent(ContentPackage contentPackage, Ownership ownership)
    {
        get().buildAppEventHit(Action.TapUnsubscribe)
                .setLabel(contentPackage.getName())
                .setValue(contentPackage.getPriceRub() * 100)
                .setContent(contentPackage)
                .setOwnership(ownership)
                .send();
    }

    /**
     * A ContentViewModel is unwrapped into its content, channel and new-episode flag. A plain
     * BaseContent is sent without a channel. Any other object, null included, sends nothing.
     */
    public void sendTapTileEvent(Object o, int position)
    {
        if (isDisabled()) return;
        if (o instanceof ContentViewModel)
        {
            ContentViewModel viewModel = (ContentViewModel) o;
            sendTapTileEvent(viewModel.getContent(), viewModel.getChannel(), position, viewModel.isNewEpisode());
        }
        else if (o instanceof BaseContent)
            sendTapTileEvent((BaseContent) o, null, position, false);
    }

    /**
     * When a channel is given, it supplies the id and kind dimensions, while the label still names
     * the program. For example, channel A and program B give A: B, or Новая серия, A: B for a new
     * episode. The value is the one-based position. If the played item is a favorite, a Favorites
     * Watch event follows.
     */
    public void sendTapTileEvent(BaseContent content, Channel channel, int position, boolean newEpisode)
    {
        if (isDisabled()) return;
        BaseContent playbackContent = channel != null ? channel : content;
        String contentLabel = getContentLabel(content, channel);
        if (newEpisode) {
            contentLabel = "Новая серия, " + contentLabel;
        }
        buildAppEventHit(Action.TapTile)
            .setLabel(contentLabel) // content name
            .setValue(position + 1)
            .setContent(playbackContent)
            .setChannel(channel)
            .send();

        if (playbackContent instanceof IFavorite) {
            IFavorite favorite = (IFavorite)playbackContent;
            if (favorite.isFavorite()) {
                sendFavoriteContentEvent(Action.TapFavoriteContent, content, channel);
            }
        }
    }

    /**
     * Same unwrapping as sendTapTileEvent: view models give content, channel and the new-episode
     * flag, plain content is sent without a channel, and anything else is ignored.
     */
    public void sendTapCollectionTileEvent(String collectionName, Object o, int position)
    {
        if (isDisabled()) return;
        if (o instanceof ContentViewModel)
        {
            ContentViewModel viewModel = (ContentViewModel) o;
            sendTapCollectionTileEvent(collectionName, viewModel.getContent(), viewModel.getChannel(), position, viewModel.isNewEpisode());
        }
        else if (o instanceof BaseContent)
        {
            sendTapCollectionTileEvent(collectionName, (BaseContent) o, null, position, false);
        }
    }

    /**
     * The label is the collection name, a dash, then the content label; for example, Top - A: B.
     * The funnel becomes the static funnel, a slash and the collection name. A favorite item
     * triggers a follow-up Favorites Watch event, as for plain tiles.
     */
    public void sendTapCollectionTileEvent(String collectionName, BaseContent content, Channel channel, int position, boolean newEpisode)
    {
        if (isDisabled()) return;
        BaseContent playbackContent = channel != null ? channel : content;
        String contentName = String.format("%s - %s", collectionName, getContentLabel(content, channel));
        if (newEpisode) {
            contentName = "Новая серия, " + contentName;
        }

        buildAppEventHit(Action.TapCollectionTile).setLabel(contentName)
                .setValue(position + 1)
                .useCollectionNameForScreenFunnel(collectionName)
                .setContent(playbackContent)
                .setChannel(channel)
                .send();

        if (playbackContent instanceof IFavorite) {
            IFavorite favorite = (IFavorite)playbackContent;
            if (favorite.isFavorite()) {
                sendFavoriteContentEvent(Action.TapFavoriteContent, content, channel);
            }
        }
    }

    /**
     * Only a Program with a non-null channel gets the channel: program form; any other content
     * uses just its own name. content must be non-null.
     */
    public String getContentLabel(BaseContent content, Channel channel) {
        return (content instanceof Program && channel != null)
                ? String.format("%s: %s", channel.getName(), content.getName())
                : content.getName();
    }

    public void sendFavoriteContentEvent(Action action, BaseContent content, Channel channel) {
        if (isDisabled()) return;
        BaseContent playbackContent = channel != null ? channel : content;
        buildAppEventHit(action)
                .setLabel(buildFavoriteContentLabel(content, channel))
                .setContent(playbackContent)
                .setChannel(channel)
                .send();
    }

    /**
     * Returns three slash-separated parts: kind text, content label and last screen name. For
     * example, film Z opened from screen S gives Фильм/Z/S. Programs and channels both map to
     * Тв-канал, other kinds to -, and a null last screen name prints as null.
     */
    public final String buildFavoriteContentLabel(BaseContent content, Channel channel) {
        // "контент" + "название контента" + "раздел, в котором добавлено/удалено в/из Избранное"
        String contentTypeName;
        switch (content.getKind()) {
            case Film:
                contentTypeName = "Фильм";
                break;
            case Series:
                contentTypeName = "Сериал";
                break;
            case Programme:
            case Channel:
                contentTypeName = "Тв-канал";
                break;
            default:
                contentTypeName = "-";
        }
        return String.format("%s/%s/%s", contentTypeName, getContentLabel(content, channel), mCurrentSessionLastScreenName);
    }

    /**
     * Same three-part layout, but with the fixed first part Категория контента and plural kind
     * names; for example, Series viewed on S gives Категория контента/Сериалы/S.
     */
    public String buildFavoriteKindLabel(ContentKind contentKind) {
        String category;
        switch (contentKind) {
            case Film:
                category = "Фильмы";
                break;
            case Series:
                category = "Сериалы";
                break;
            case Programme:
            case Channel:
                category = "Тв-каналы";
                break;
            default:
                category = "-";
        }
        return String.format("%s/%s/%s", "Категория контента", category, mCurrentSessionLastScreenName);
    }

    public void sendDownloadTypeEvent(Action action, String downloadType)
    {
        if (isDisabled()) return;
        buildAppEventHit(action).setLabel(downloadType).send();
    }

    /**
     * The code send and re-send taps set no label, so send() reports -.
     */
    public void sendSendCodeEvent()
    {
        if (isDisabled()) return;
        prepareEventHit(Category.TV, Action.SendCode).send();
    }


    public void sendReSendCodeEvent()
    {
        if (isDisabled()) return;
        prepareEventHit(Category.TV, Action.ReSendCode).send();
    }

    /**
     * The label is a fixed text identical to the OptionsStatusErrorDetailed action string.
     */
    public void sendTapLK()
    {
        if (isDisabled()) return;
        buildAppEventHit(Action.TapLK).setLabel("Акция недоступна (детали)").send();
    }

    /**
     * Both options errors are Errors-category events without a label or content.
     */
    public void sendOptionsError()
    {
        if (isDisabled()) return;
        prepareEventHit(Category.Errors, Action.OptionsStatusError).send();
    }

    public void sendOptionsErrorDetailed()
    {
        if (isDisabled()) return;
        prepareEventHit(Category.Errors, Action.OptionsStatusErrorDetailed).send();
    }

    // builds individual event hits
    public final EventBuilder prepareEventHit(Category category, Action action)
    {
        return prepareEventHit(category, action.getName());
    }

    /**
     * Every EventBuilder is created here. The builder only records category and action; nothing
     * reaches the tracker until send() is called.
     */
    public final EventBuilder prepareEventHit(Category category, String action)
    {
        return new EventBuilder(category, action);
    }

    /**
     * Fills the action template before building; for example, OnboardingAuthCustom with Start
     * gives Tap Auth Intro | Custom | Start. A call with no extra arguments resolves to the
     * non-varargs overload, so the name is sent unformatted.
     */
    public EventBuilder buildAppEventHit(Action action, Object ...args)
    {
        return buildAppEventHit(String.format(action.getName(), args));
    }

    public EventBuilder buildAppEventHit(Action action)
    {
        return buildAppEventHit(action.getName());
    }

    /**
     * App events always use the TV category, whatever the action.
     */
    public EventBuilder buildAppEventHit(String action)
    {
        return prepareEventHit(Category.TV, action);
    }

    public EventBuilder buildFiltersEventHit(Action action, Object ...args)
    {
        return buildFiltersEventHit(String.format(action.getName(), args));
    }

    public EventBuilder buildFiltersEventHit(String action)
    {
        return prepareEventHit(Category.Filters, action);
    }

    /**
     * For example, class Movies, parameter Genre and value Drama produce the action Select |
     * Movies and the label Genre | Drama.
     */
    public void reportFilterParamSelected(String filterClass, String filterParamName, String filterParamValue)
    {
        if (isDisabled()) return;

        buildFiltersEventHit(Action.FilterSelect, filterClass)
                .setLabel(String.format("%s | %s", filterParamName, filterParamValue))
                .send();
    }

    public EventBuilder buildNewCardEventHit(String action)
    {
        return prepareEventHit(Category.NewCard, action);
    }

    public EventBuilder buildErrorEventHit(String action)
    {
        return prepareEventHit(Category.Errors, action);
    }

    /**
     * Formats the template before creating the Search-category builder. Search hits later get
     * dimension 38 from send().
     */
    public EventBuilder buildSearchEventHit(Action action, Object ...args)
    {
        return prepareEventHit(Category.Search, String.format(action.getName(), args));
    }

    public EventBuilder buildSearchEventHit(String action)
    {
        return prepareEventHit(Category.Search, action);
    }

    /**
     * Passes the raw description on, so ErrorCodes with placeholders are reported with the
     * placeholder text unfilled.
     */
    public void reportApiRequestError(Call call, ErrorCodes errorCode, BmpApiError apiError)
    {
        if (isDisabled()) return;

        reportApiRequestError(call, errorCode.getDescription(), apiError);
    }

    /**
     * The label layout is session id | request | code | message. With no call and no API error, it
     * becomes sid | - | - | -. The error category goes in after the label, and send() adds the
     * base dimensions on top.
     */
    public void reportApiRequestError(Call call, String errorCode, BmpApiError apiError)
    {
        if (isDisabled()) return;

        EventBuilder eventBuilder = prepareEventHit(Category.Errors, errorCode);

        // call.request().toString() describes the outgoing HTTP request; a null call is written as
        // -.
        String callString = (call != null) ? call.request().toString() : "-";

        // Format: session ID | request | error code | error message
        String label = String.format("%s | %s | ", AuthManager.get().getSessionId(), callString);
        if (apiError != null) {
            label += String.format("%d | %s", apiError.getCode(), apiError.getMessage());
        } else {
            label += "- | -";
        }
        eventBuilder.setLabel(label);

        eventBuilder.setCustomDimension(CUSTOM_DIMENSION_ERROR_CATEGORY, API_ERROR);
        eventBuilder.send();
    }

    /**
     * These search hits carry no content, so dimension 38 is sent as Unknown.
     */
    public void sendStartSearch() { buildSearchEventHit("Start search").send(); }

    public void sendSearchKeyword(String searchString) { buildSearchEventHit("Search keyword").setLabel(searchString).send(); }

    public void sendSearchEmptyResult(String searchString) { buildSearchEventHit(Action.SearchResultsEmpty).setLabel(searchString).send(); }

    /**
     * A null screen name is ignored here; the ScreenName overload would otherwise dereference it.
     */
    public void sendMainSectionViewEvent(ScreenName screenName)
    {
        if (isDisabled()) return;
        if (screenName != null) { sendScreenViewEvent(screenName); }
    }

    /**
     * Sets the funnel before building the event, so the event reports the intro onboarding funnel.
     * withIntro selects the standard show action; otherwise the custom one is used.
     */
    public void sendOnboardingScreenViewEvent(boolean withIntro)
    {
        mLastScreenFunnel = ScreenName.IntroOnboarding.getName();

        buildAppEventHit(withIntro ? Action.OnboardingShowStandard : Action.OnboardingShowCustom).send();
    }

    /**
     * The label is the current Unix time in seconds, and the onboarding type goes into the
     * onboarding-link dimension, 28 or 33 depending on build type.
     */
    public void sendOnboardingCloseButtonEvent(String onboardingTypeValue)
    {
        EventBuilder eventBuilder = buildAppEventHit(Action.OnboardingCloseCustom).setLabel(makeTimestampLabel());
        eventBuilder.setCustomDimension(CUSTOM_DIMENSION_ONBOARDING_LINK, onboardingTypeValue);

        eventBuilder.send();
    }

    public void sendOnboardingButtonEvent(String buttonText, String onboardingType)
    {
        EventBuilder eventBuilder = buildAppEventHit(Action.OnboardingAuthCustom, buttonText).setLabel(makeTimestampLabel());
        eventBuilder.setCustomDimension(CUSTOM_DIMENSION_ONBOARDING_LINK, onboardingType);

        eventBuilder.send();
    }

    public void sendOnboardingAutoLoginEvent(String buttonText, String onboardingType)
    {
        EventBuilder eventBuilder = buildAppEventHit(Action.OnboardingAutologinCustom, buttonText).setLabel("Intro");
        eventBuilder.setCustomDimension(CUSTOM_DIMENSION_ONBOARDING_LINK, onboardingType);

        eventBuilder.send();
    }

    public void sendOnboardingAuthEvent(boolean register, String onboardingType)
    {
        // Takes the button text remembered earlier by setOnboardingTextButton as the %s. register
        // picks the registration action over the login action.
        EventBuilder eventBuilder = buildAppEventHit(register ? Action.OnboardingRegistrationCustom : Action.OnboardingLoginCustom, this.onboardingTextButton).setLabel("Intro");
        eventBuilder.setCustomDimension(CUSTOM_DIMENSION_ONBOARDING_LINK, onboardingType);

        eventBuilder.send();
    }

    public void sendOnboardingSetPasswordScreenEvent(boolean isRegistration, String onboardingType)
    {
        // Fills the action with the remembered button text and labels it with the login context
        // name when one is set; otherwise send() writes -.
        EventBuilder eventBuilder = buildAppEventHit(isRegistration ? Action.RegistrationEnterPassword : Action.LoginEnterPassword, this.onboardingTextButton);
        eventBuilder.setCustomDimension(CUSTOM_DIMENSION_ONBOARDING_LINK, onboardingType);

        if(this.mLoginContext != null) {
            eventBuilder.setLabel(mLoginContext.name());
        }

        eventBuilder.send();
    }

    /**
     * Sends the OnboardingV2 screen view first, which may update the funnel. Only then does it set
     * the intro onboarding funnel, so the following event reports it. The onboarding type goes to
     * dimension 36 on both build types.
     */
    public void sendOnboardingV2Showevent(String onboardingType)
    {
        sendScreenViewEvent(ScreenName.OnboardingV2);
        mLastScreenFunnel = ScreenName.IntroOnboarding.getName();

        EventBuilder eventBuilder = buildAppEventHit(Action.OnboardingV2Show);
        eventBuilder.setCustomDimension(36, onboardingType);

        eventBuilder.send();
    }

    public void sendOnboardingV2PasswordInput()
    {
        buildAppEventHit(Action.RegistrationEnterPassword).setLabel("Onboarding").send();
    }

    /**
     * The filter type fills Open | %s, for example Genre gives Open | Genre, and the panel action
     * becomes the label.
     */
    public void sendOpenFilter(String filterType, String panelAction)
    {
        EventBuilder eventBuilder = buildFiltersEventHit(Action.OpenFilter, filterType).setLabel(panelAction);
        eventBuilder.send();
    }

    // sport
    public void sendSportFilterSelected(String filterType, String collectionName)
    {
        EventBuilder eventBuilder = prepareEventHit(Category.TV, Action.TapSportGenre)
                .setLabel(filterType);
        if (collectionName != null && !collectionName.isEmpty())
            eventBuilder.useCollectionNameForScreenFunnel(collectionName);
        eventBuilder.send();
    }

    /**
     * Channel taps in sport use the Tap Tile action string, shared with ordinary tiles, with the
     * channel name as label.
     */
    public void sendSportChannelSelected(String channelName, String collectionName)
    {
        EventBuilder eventBuilder = prepareEventHit(Category.TV, Action.TapSportChannel)
                .setLabel(channelName);
        if (collectionName != null && !collectionName.isEmpty())
            eventBuilder.useCollectionNameForScreenFunnel(collectionName);
        eventBuilder.send();
    }

    /**
     * Sport tiles are sent with action productClick in the TV category, labelled with the event
     * name.
     */
    public void sendSportCollectionItemSelected(String eventName, String collectionName)
    {
        EventBuilder eventBuilder = prepareEventHit(Category.TV, Action.TapSportTile)
                .setLabel(eventName);
        if (collectionName != null && !collectionName.isEmpty())
            eventBuilder.useCollectionNameForScreenFunnel(collectionName);
        eventBuilder.send();
    }
    /**
     * The label is channel:event; for example, Ch1 and Final give Ch1:Final. A null channel name
     * prints as null.
     */
    public void sendSportWatch(String eventName, String tvChannelName, String collectionName)
    {
        EventBuilder eventBuilder = prepareEventHit(Category.TV, Action.TapWatch)
                .setLabel(tvChannelName + ":" + eventName);
        if (collectionName != null && !collectionName.isEmpty())
            eventBuilder.useCollectionNameForScreenFunnel(collectionName);
        eventBuilder.send();
    }

    /**
     * name must be non-null; its text is passed to the String overload.
     */
    public void sendScreenViewEvent(ScreenName name)
    {
        if (isDisabled()) { return; }
        String screenName = name.getName();
        sendScreenViewEvent(screenName);
    }

    /**
     * Sends a screen view unless it repeats the last screen of this session. It resolves the enum
     * by exact name or card prefix and updates the funnel for menu roots. It then advances the
     * counters, sends the hit, sends the launch event on the first screen and remembers the name.
     * Only after that does it switch the funnel to a card's product category, so the card's own
     * view still reports the funnel it was reached from.
     */
    public void sendScreenViewEvent(String screenName)
    {
        if (isDisabled()) { return; }

        // если прошлое название экрана совпадает с текущим, то событие просмотра экрана не отсылается.
        if (mCurrentSessionLastScreenName != null && mCurrentSessionLastScreenName.equals(screenName)) { return; }

        ScreenName screenNameEnum = null;
        // Constants are scanned in declaration order and the first match wins. The prefix test
        // applies only to constants with a product category; for example, Экран фильма followed by
        // a title matches ContentDetailsMovie.
        for (ScreenName name : ScreenName.values())
        {
            if (name.getName().equals(screenName) || (screenName.startsWith(name.getName()) && name.getProductCategory() != null)) {
                screenNameEnum = name;
                break;
            }
        }

        if (screenNameEnum != null && AppInstance.getApp().isTelevision() &&
                (screenNameEnum == ScreenName.MyContentFavorites || screenNameEnum == ScreenName.MyContentPurchased))
            {
                // Favorites and Purchased are shown as subsections in "Мое"; do not reset product funnel then
                mLastScreenFunnel = ScreenName.MyContent.getName();
            }
        else  if (screenNameEnum != null && screenNameEnum.isMenuSectionRootScreen())
        {
            mLastScreenFunnel = screenNameEnum.getName();
        }

        // первый экран в сессии также отправляет событие запуска приложения
        boolean sendLaunchEvent = false;
        if (mCurrentSessionLastScreenName == null) {
            sendLaunchEvent = true;
        }

        // Also stored on the tracker, so later hits from this tracker carry this screen name until
        // the next view changes it.
        mTracker.setScreenName(screenName);

        // формирование события открытия страницы и отправка в аналитику
        HitBuilders.ScreenViewBuilder eventBuilder = new HitBuilders.ScreenViewBuilder();

        HashMap<Integer, String> customParams = buildCustomParams(true);
        // Pre-increment means the first view after a session start reports 0001 in all three
        // counters, and the second reports 0002.
        customParams.put(CUSTOM_DIMENSION_HIT_COUNTER, formatCounter(++mHitId));
        customParams.put(CUSTOM_DIMENSION_SCREEN_COUNTER, formatCounter(++mScreenId));
        customParams.put(CUSTOM_DIMENSION_EVENT_COUNTER, formatCounter(++mEventId));

        // Only the NewAndBest screen view carries the recommender type dimension.
        if (ScreenName.NewAndBest.getName().equals(screenName)) {
            customParams.put(CUSTOM_DIMENSION_RECOMMENDER_TYPE, customDimensionRecommenderTypeValue());
        }

        addCustomParams(eventBuilder, customParams);
        mTracker.send(eventBuilder.build());

        // The launch check runs after the screen hit, so the first-launch event follows the first
        // screen and sees the funnel that view set.
        if (sendLaunchEvent) {
            sendLaunchEvent();
        }

        // Stored only after sending; a later call with the same name now returns early without a
        // hit.
        mCurrentSessionLastScreenName = screenName;

        // Set after the hit, so events fired from a card report its category, for example Фильм,
        // as their funnel.
        if (screenNameEnum != null && screenNameEnum.getProductCategory() != null) {
            mLastScreenFunnel = screenNameEnum.getProductCategory();
        }
    }

    /**
     * Builds a new map on each call from live profile state: brand (3), model (4), app version
     * (6), auth (7), bundle (8), SML flag (9), session id (10), client id and funnel. Signed-in
     * users also get the user id and, when asked, the user type. As a side effect it sets &uid on
     * the tracker for signed-in users.
     */
    public final HashMap<Integer, String> buildCustomParams(boolean withUserType)
    {
        HashMap<Integer, String> customParams = new HashMap<>();
        if (!AppUtils.isTelevision()) {
            // AB test values are joined with semicolons in map iteration order, skipping empty
            // ones. For example, values a, an empty one and b give a;b.
            StringBuilder abTests= new StringBuilder();
            for(Map.Entry<String, String> entry: abTest.getValue().getAllABTestsValues().entrySet()) {
                if(!TextUtils.isEmpty(entry.getValue())) {
                    if(abTests.length()>0) {
                        abTests.append(';');
                    }
                    abTests.append(entry.getValue());
                }
            }
            customParams.put(CUSTOM_DIMENSION_AB_TESTS, abTests.toString());
        }

        customParams.put(3, customDimensionBrandValue());
        customParams.put(4, customDimensionModelValue());
        customParams.put(6, customDimensionAppVersionValue());
        customParams.put(7, customDimensionAuthValue());
        customParams.put(9, customDimensionSMLValue());
        customParams.put(8, customDimensionBundleValue());

        if (!UserProfileManager.get().isGuestUser()) {
            String userId = userIdValue();
            customParams.put(CUSTOM_DIMENSION_USER_ID, userId);
            if (withUserType) {
                // withUserType is false when an EventBuilder overrides the user type itself, so
                // the default is not written first.
                customParams.put(CUSTOM_DIMENSION_USER_TYPE, customDimensionUserTypeValue(UserProfileManager.get().isNotMegafon()));
            }
            mTracker.set("&uid", userId);
        }

        customParams.put(CUSTOM_DIMENSION_CLIENT_ID, clientIdValue());
        customParams.put(10, SESSION_ID);
        customParams.put(CUSTOM_DIMENSION_FUNNEL, mLastScreenFunnel != null ? mLastScreenFunnel : "Общее"); //default value is always present
        return customParams;
    }

    /**
     * Copies each entry into the builder. A dimension set again later on the same builder replaces
     * the copied value, which is how per-hit funnels override the default.
     */
    public final HitBuilders.EventBuilder addCustomParams(HitBuilders.EventBuilder eventBuilder, Map<Integer, String> customParams)
    {
        for (Map.Entry<Integer, String> entry : customParams.entrySet())
            eventBuilder.setCustomDimension(entry.getKey(), entry.getValue());

        return eventBuilder;
    }

    public final HitBuilders.ScreenViewBuilder addCustomParams(HitBuilders.ScreenViewBuilder eventBuilder, Map<Integer, String> customParams)
    {
        for (Map.Entry<Integer, String> entry : customParams.entrySet())
            eventBuilder.setCustomDimension(entry.getKey(), entry.getValue());

        return eventBuilder;
    }

    /**
     * Reads the &cid value the GA library keeps for this tracker; buildCustomParams reports it as
     * dimension 20.
     */
    public final String clientIdValue() { return mTracker.get("&cid"); }

    // interface to client
    public void setLoginContext(LoginContext context) { mLoginContext = context; }

    /**
     * Converts MEGAFON-specific data type into its GA equivalent
     * @param content a particular content piece
     * @param playbackContentDetails program details; for a program the product is named after its channel
     * @param season season number, may be null
     * @return GA product
     */
    public final Product makeProduct(BaseContent content, Object playbackContentDetails, Integer season)
    {
        // Starts from the content's id and name with quantity 1. For a program shown through its
        // channel, the name is replaced further down.
        Product product = new Product();
        product.setId(content.getId());
        product.setName(content.getName());
        product.setQuantity(1);

        // Package kinds map to fixed category names and other kinds to their singular display
        // text. A null kind leaves the category unset.
        if (content.getKind() != null)
            switch(content.getKind())
            {
                case Mixed:
                case MixedEst:
                    product.setCategory("Смешанные пакеты");
                    break;
                case SeasonsGroup:
                    product.setCategory("Пакеты сериалов");
                    break;
                case ChannelsGroup:
                    product.setCategory("Пакеты ТВ-каналов");
                    break;
                default:
                    product.setCategory(content.getKind().toStringSingle(true));
                    break;
            }

        // The variant is the comma-joined genre names resolved by MetadataManager, for content
        // that carries genre ids.
        if (content instanceof ContentWithGenre) product.setVariant(MetadataManager.get().concatGenres(content.getKind(), ((ContentWithGenre) content).getGenreIds(), ","));

        // Only movies and series supply countries; a missing or empty list leaves the brand unset.
        List<Integer> countryIds = null;
        if      (content instanceof Movie)  countryIds = ((Movie) content).getCountryIds();
        else if (content instanceof Series) countryIds = ((Series) content).getCountryIds();

        if (countryIds != null && !countryIds.isEmpty())
            product.setBrand(MetadataManager.get().concatCountries(countryIds, ","));

        // A season number becomes text; for example, 2 gives Сезон 2. A series without a season
        // number gets -, and other content without one gets no season dimension.
        if (season != null) product.setCustomDimension(CUSTOM_DIMENSION_SEASON_NAME, "Сезон " + season);
        else if (content instanceof Series) product.setCustomDimension(CUSTOM_DIMENSION_SEASON_NAME, "-");

        // название канала как товар, название передачи в отдельном параметре
        if (playbackContentDetails instanceof ProgramDetails && content instanceof Program)
        {
            BaseContent playbackContent = ((ProgramDetails) playbackContentDetails).getChannel();
            if (playbackContent != null)
            {
                product.setName(playbackContent.getName());
                product.setCustomDimension(27, content.getName());
            }
        }

        return product;
    }

    /**
     * The index fills the %d of the action and the subscription id is the label.
     */
    public void reportPromoSubscriptionStart(String subscriptionId, int index)
    {
        buildAppEventHit(Action.PromoSubscription, index).setLabel(subscriptionId).send();
    }

    @Deprecated
    public void sendContentTapEcommerce(Object data, Integer value, boolean favorite)
    {
        // Resolves the content from a view model, from plain content, or from a schedule's
        // channel; any other data returns without a hit. The value is the one-based position when
        // given. The funnel dimension is overwritten with the current product list after the base
        // dimensions.
        if (isDisabled()) { return; }
        BaseContent content;
        if (data instanceof ContentViewModel) {
            content = ((ContentViewModel) data).getContent();
        } else if (data instanceof BaseContent) {
            content = (BaseContent) data;
        } else if (data instanceof ChannelScheduleViewModel) {
            content = ((ChannelScheduleViewModel) data).getChannel();
        } else {
            return;
        }

        Product purchaseProduct = makeProduct(content, null, null);
        String screenName = FusedAnalyticsHelper.getCurrentProductList();

        ProductAction productAction = new ProductAction("click");
        productAction.setProductActionList(screenName);

        HitBuilders.EventBuilder hitBuilder = new HitBuilders.EventBuilder();
        hitBuilder.setAction("productClick");
        hitBuilder.setCategory("ecommerce");
        addCustomParams(hitBuilder, buildCustomParams(true));
        hitBuilder.addProduct(purchaseProduct);

        hitBuilder.setProductAction(productAction);

        if (value != null) { hitBuilder.setValue(value + 1); }
        hitBuilder.setCustomDimension(CUSTOM_DIMENSION_FUNNEL, FusedAnalyticsHelper.getCurrentProductList());

        mTracker.send(hitBuilder.build());
    }

    public void sendSelectPaymentMethod(String paymentMethod, String checkoutOption)
    {
        // Checkout step 1 of the current transaction. The action is checkOut1_ plus the mode, the
        // revenue comes from mCurrentTransactionPrice, and the checkout option is both the step
        // option and the label. Nothing is sent until a purchase product has been stored.
        if (isDisabled()) { return; }
        if (mCurrentTransactionRealPurchaseProduct == null) { return; }

        String screenName = FusedAnalyticsHelper.getCurrentProductList();
        String playbackType = "checkOut1_" + mCurrentTransactionMode;

        ProductAction productAction = new ProductAction("checkout");
        productAction.setProductActionList(screenName);
        productAction.setTransactionRevenue(mCurrentTransactionPrice);
        productAction.setCheckoutStep(1);
        productAction.setCheckoutOptions(checkoutOption);

        HitBuilders.EventBuilder hitBuilder = new HitBuilders.EventBuilder();
        addCustomParams(hitBuilder, buildCustomParams(true));
        hitBuilder.addProduct(mCurrentTransactionRealPurchaseProduct);
        if (mCurrentTransactionDualProducts) {
            hitBuilder.addProduct(mLastProductDetailsEventProduct); // serial or season group
        }

        hitBuilder.setProductAction(productAction);
        hitBuilder.setCategory("ecommerce");
        hitBuilder.setAction(playbackType);
        hitBuilder.setLabel(checkoutOption);
        hitBuilder.setCustomDimension(CUSTOM_DIMENSION_ERROR_CATEGORY, mCurrentTransactionFunnel);
        hitBuilder.setCustomDimension(CUSTOM_DIMENSION_FUNNEL, screenName);

        mTracker.send(hitBuilder.build());
    }

    public void sendPurchaseConfirmation(BaseContent content, String checkoutOption)
    {
        // Step 2 counterpart of sendSelectPaymentMethod, with product action checkout_option, step
        // 2 and action prefix checkOut2_. Products, revenue and dimensions are filled in the same
        // order.
        if (isDisabled()) { return; }
        if (mCurrentTransactionRealPurchaseProduct == null) { return; }

        String screenName = FusedAnalyticsHelper.getCurrentProductList();
        String playbackType = "checkOut2_" + mCurrentTransactionMode;

        ProductAction productAction = new ProductAction("checkout_option");
        productAction.setProductActionList(screenName);
        productAction.setTransactionRevenue(mCurrentTransactionPrice);
        productAction.setCheckoutStep(2);
        productAction.setCheckoutOptions(checkoutOption);

        HitBuilders.EventBuilder hitBuilder = new HitBuilders.EventBuilder();
        addCustomParams(hitBuilder, buildCustomParams(true));
        hitBuilder.addProduct(mCurrentTransactionRealPurchaseProduct);
        if (mCurrentTransactionDualProducts) {
            hitBuilder.addProduct(mLastProductDetailsEventProduct); // serial or season group
        }

        hitBuilder.setProductAction(productAction);
        hitBuilder.setCategory("ecommerce");
        hitBuilder.setAction(playbackType);
        hitBuilder.setLabel(checkoutOption);
        hitBuilder.setCustomDimension(CUSTOM_DIMENSION_ERROR_CATEGORY, mCurrentTransactionFunnel);
        hitBuilder.setCustomDimension(CUSTOM_DIMENSION_FUNNEL, screenName);

        mTracker.send(hitBuilder.build());
    }

    /**
     * Event hit builder; label, value and custom dimensions are applied in {@link #send()}.
     */
    public class EventBuilder extends HitBuilders.EventBuilder
    {
        /**
         * Keeps the category enum so send() can add the content-kind dimension 38 for Search hits
         * only.
         */
        public EventBuilder(Category category, String action)
        {
            eventCategory = category;
            setCategory(category.toString());
            setAction(action);
        }

        public EventBuilder setContent(BaseContent content)
        {
            // Null content leaves any kind and id set earlier unchanged.
            if (content != null)
            {
                mContentKind = content.getKind();
                mContentId = content.getId();
            }

            return this;
        }

        public EventBuilder setContentId(String contentId)
        {
            mContentId = contentId;
            return this;
        }

        public EventBuilder setContentKind(ContentKind contentKind)
        {
            mContentKind = contentKind;
            return this;
        }

        /**
         * At send time the funnel becomes the static funnel, a slash and this name. When the name
         * is null, the current product list from FusedAnalyticsHelper is used instead.
         */
        public EventBuilder useCollectionNameForScreenFunnel(String name)
        {
            this.collectionName = name;
            this.useCollectionNameInScreenDimension = true;
            return this;
        }

        public EventBuilder setTrailerKind(boolean enable)
        {
            mTrailerKind = enable;
            return this;
        }

        public EventBuilder setSeason(Season season)
        {
            // A null season clears any season name set before, and send() then reports -.
            mSeasonName = season != null ? season.getName() : null;
            return this;
        }

        public EventBuilder setSeasonName(String seasonName)
        {
            mSeasonName = seasonName;
            return this;
        }

        public EventBuilder setEpisode(Episode episode)
        {
            mEpisodeName = episode != null ? episode.getName() : null;
            return this;
        }

        public EventBuilder setEpisodeName(String episodeName)
        {
            mEpisodeName = episodeName;
            return this;
        }

        public EventBuilder setChannel(Channel channel)
        {
            mChannelName = channel != null ? channel.getName() : null;
            return this;
        }

        public EventBuilder setChannelName(String channelName)
        {
            mChannelName = channelName;
            return this;
        }

        public EventBuilder setOwnership(Ownership ownership)
        {
            // Null ownership keeps the payment and ownership types already recorded; with none
            // recorded, the purchase kind is sent as -.
            if (ownership != null) {
                mPaymentType = ownership.getPaymentType();
                mOwnershipType = ownership.getOwnershipType();
            }
            return this;
        }

        public final String checkNotEmpty(String s)
        {
            // Null and empty strings both become -, so each content dimension always has a value.
            return TextUtils.isEmpty(s) ? "-" : s;
        }

        @Override
        public EventBuilder setValue(long value)
        {
            // Only records the value. send() forwards it unless it equals -1, so -1 can never be
            // reported as an event value.
            mValue = value;

            return this;
        }

        @Override
        public EventBuilder setLabel(String label)
        {
            // Stored and applied in send(), where a null or empty label is replaced by -.
            mLabel = label;

            return this;
        }

        public EventBuilder setNonMegafonUser(Boolean nonMegafonUser) {
            // Turns the override on even for null. send() then builds the base map without the
            // default user type, and null leaves the dimension out entirely.
            isNonMegafon = nonMegafonUser;
            forceOverrideUserType = true;
            return this;
        }

        public EventBuilder setTimestampLabel() { return setLabel(makeTimestampLabel()); }

        public EventBuilder setCheckoutOption(CheckoutOption option)
        {
            // The unknown option is treated like no option: send() writes the checkout-option
            // dimension only for other values.
            mCheckoutOption = option;

            return this;
        }

        /**
         * Order matters. Base dimensions go in first, then the user-type override, the content
         * dimensions, the value, the funnel override and the label, so per-event values replace
         * base ones such as the funnel. The hit is built and handed to the tracker only on the
         * last line.
         */
        public void send()
        {
            if (GAHelper.this.isDisabled()) { return; }

            // add custom dimensions
            HashMap<Integer, String> customParams = buildCustomParams(!forceOverrideUserType);
            addCustomParams(this, customParams);

            if (forceOverrideUserType && isNonMegafon != null) {
                setCustomDimension(CUSTOM_DIMENSION_USER_TYPE, customDimensionUserTypeValue(isNonMegafon));
            }

            // These five dimensions are set on every event, with - for anything never set. The
            // purchase kind is also - unless setOwnership supplied both types.
            setCustomDimension(CUSTOM_DIMENSION_CONTENT_KIND, getContentKindAnalyticValue());
            setCustomDimension(CUSTOM_DIMENSION_CONTENT_ID, checkNotEmpty(mContentId));
            setCustomDimension(CUSTOM_DIMENSION_SEASON_NAME, checkNotEmpty(mSeasonName));
            setCustomDimension(CUSTOM_DIMENSION_EPISODE_NAME, checkNotEmpty(mEpisodeName));
            setCustomDimension(CUSTOM_DIMENSION_CHANNEL_NAME, checkNotEmpty(mChannelName));
            setCustomDimension(CUSTOM_DIMENSION_PURCHASE_KIND, customDimensionPaymentTypeValue(mPaymentType, mOwnershipType));
            if (mCheckoutOption != null && mCheckoutOption != CheckoutOption.unknown) {
                setCustomDimension(CUSTOM_DIMENSION_CHECKOUT_OPTION, mCheckoutOption.name());
            }

            if (mValue != -1) {
                super.setValue(mValue);
            }
            if (useCollectionNameInScreenDimension) {
                // Collection funnel example: static funnel Фильмы and collection Top give
                // Фильмы/Top. If the static funnel is still null, the text starts with null.
                String funnel = collectionName != null ? mLastScreenFunnel + "/" + collectionName : FusedAnalyticsHelper.getCurrentProductList();
                setCustomDimension(CUSTOM_DIMENSION_FUNNEL, funnel);
            }
            super.setLabel(checkNotEmpty(mLabel));

            // Dimension 38 names the content kind for Search hits. Kinds not listed, including the
            // default Unknown, report Unknown.
            if (eventCategory == Category.Search) {
                String value;
                if (mContentKind == ContentKind.Film) {
                    value = "Фильм";
                } else if (mContentKind == ContentKind.Series) {
                    value = "Сериал";
                } else if (mContentKind == ContentKind.Channel) {
                    value = "Канал";
                } else if (mContentKind == ContentKind.Programme) {
                    value = "ТВ-передача";
                } else if (mContentKind == ContentKind.Person) {
                    value = "Персона";
                } else {
                    value = "Unknown";
                }
                setCustomDimension(38, value);
            }
            mTracker.send(this.build());
        }

        /**
         * When playbackAnalyticsData is set, it alone decides: its subtype picks фильм, сериал, тв
         * or трейлер, and any other subtype gives -. Otherwise the trailer flag wins, then the
         * content kind: films, series-like kinds and TV-like kinds get their texts, and everything
         * else gets -.
         */
        public String getContentKindAnalyticValue()
        {
            if(playbackAnalyticsData != null) {

                if(playbackAnalyticsData instanceof PlaybackAnalyticsData.Movie
                        || playbackAnalyticsData instanceof PlaybackAnalyticsData.OfflineMovie) {
                    return "фильм";
                }

                if(playbackAnalyticsData instanceof PlaybackAnalyticsData.Series
                        || playbackAnalyticsData instanceof PlaybackAnalyticsData.OfflineEpisode) {
                    return "сериал";
                }

                if(playbackAnalyticsData instanceof PlaybackAnalyticsData.Channel) {
                    return "тв";
                }

                if(playbackAnalyticsData instanceof PlaybackAnalyticsData.Trailer) {
                    return "трейлер";
                }

                return "-";
            }

            if (mTrailerKind) {
                return "трейлер";
            }

            switch (this.mContentKind) {
                case Film:
                    return "фильм";
                case Series:
                case SeasonsGroup:
                case Season:
                    return "сериал";
                case Programme:
                case Channel:
                case ChannelsGroup:
                    return "тв";
            }

            return "-";
        }



        public Category eventCategory;
        public String mContentId;
        public ContentKind mContentKind = ContentKind.Unknown;
        /**
         * -1 marks that no value was set, and send() then leaves the GA value out.
         */
        public long mValue = -1;

        public String collectionName;
        /**
         * Switched on only by useCollectionNameForScreenFunnel; while false, the funnel comes from
         * buildCustomParams.
         */
        public boolean useCollectionNameInScreenDimension = false;
        public boolean mTrailerKind;

        // printed in GA UI
        public String mLabel;
        public String mSeasonName, mEpisodeName, mChannelName;
        public CheckoutOption mCheckoutOption;
        public PaymentType mPaymentType;
        public OwnershipType mOwnershipType;

        /**
         * There is no setter in this class; callers assign it directly, and when it is non-null it
         * overrides both the trailer flag and the content kind in the kind dimension.
         */
        public PlaybackAnalyticsData playbackAnalyticsData;

        public boolean forceOverrideUserType; // forces to use isNonMegafon for user type, always
        public Boolean isNonMegafon; // user type value
    }
}
