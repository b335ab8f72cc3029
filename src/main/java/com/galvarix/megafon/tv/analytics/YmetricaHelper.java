/*
 * Sends analytics events to Yandex Metrica through one shared instance that must be activated
 * before most report methods do anything. activate configures and starts the SDK and sets mActive,
 * which reportEvent and the send methods check first. Every event starts from
 * getBasicEventAttributes, which adds the household user ID and a deeplink source that is stored
 * in Settings and expires after five days. Purchase events share state: sendStartPurchase records
 * the mode suffix, funnel, price and hashed phone, and the later CheckOut1, CheckOut2 and
 * Transaction events reuse them, so it must run first for each purchase.
 */
package com.galvarix.megafon.tv.analytics;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.IConfig;
import com.galvarix.megafon.tv.Settings;
import com.galvarix.megafon.tv.lib.R;
import com.galvarix.megafon.tv.model.data_manager.MetadataManager;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.PurchaseButton;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.ChannelScheduleViewModel;
import com.galvarix.megafon.tv.model.entity.content.ContentWithGenre;
import com.galvarix.megafon.tv.model.entity.content.Movie;
import com.galvarix.megafon.tv.model.entity.content.Series;
import com.galvarix.megafon.tv.model.entity.purchases.Order;
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus;
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipType;
import com.galvarix.megafon.tv.model.entity.purchases.Price;
import com.galvarix.megafon.tv.model.entity.user.Household;
import com.galvarix.megafon.tv.utils.CryptoUtils;
import com.galvarix.megafon.tv.utils.JsonUtils;
import com.yandex.metrica.PreloadInfo;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public final class YmetricaHelper {
    /**
     * Created lazily by get(); nothing in this class clears it.
     */
    public static YmetricaHelper sInstance;

    /**
     * Set only by activate when the API key is non-empty; until then reportEvent and the send
     * methods that check it return without reporting.
     */
    public boolean mActive;
    /**
     * Set together with the name below on each sendProductDetailsEvent call, to the content of
     * that call.
     */
    public BaseContent mLastProductDetailsEventContent;
    public String mLastProductDetailsEventContentName = "";
    /**
     * One of "_buy", "_rent" or "_subscribe", appended to the checkout and transaction event
     * names; empty until the first sendStartPurchase, which gives names such as plain "CheckOut1".
     */
    public String mCurrentTransactionMode = "";
    /**
     * Empty until sendStartPurchase sets it; addPurchaseTransactionAttributes adds it only when
     * non-empty.
     */
    public String mCurrentTransactionFunnel = "";
    /**
     * Rubles taken from Price.getAmountRub in sendStartPurchase and sent as "Product Price".
     */
    public int mCurrentTransactionPrice;
    /**
     * Holds "none" or the MD5 string of a phone number, as set by setCurrentTransactionMsisdn.
     */
    public String mCurrentTransactionMsisdn;
    /**
     * getBasicEventAttributes treats null, or a source older than five days, as "(empty)".
     */
    public DeeplinkSource mDeeplinkSource;

    /**
     * Synchronized so that threads calling this at the same time for the first time all get the
     * same instance.
     */
    public static synchronized YmetricaHelper get() {
        if (sInstance == null) {
            sInstance = new YmetricaHelper();
        }
        return sInstance;
    }

    public YmetricaHelper() {
        // Restores the JSON that setDeeplinkSource saved, so the source and its age survive an app
        // restart.
        mDeeplinkSource = JsonUtils.fromJson(Settings.get().getPreference("pref_deeplink_source"), DeeplinkSource.class);
    }

    /**
     * Stamps the source with the current time and saves it at once, so the five-day window in
     * isValid counts from this call.
     */
    public void setDeeplinkSource(String deeplinkSource) {
        mDeeplinkSource = new DeeplinkSource(deeplinkSource);
        Settings.get().setPreference("pref_deeplink_source", JsonUtils.toJson(mDeeplinkSource));
    }

    public void activate(Application application) {
        // The Application must implement IConfig, or this cast throws; an empty key leaves the
        // helper inactive and every gated report a no-op.
        final String apiKey = ((IConfig) application).getYandexMetricaApiKey();
        if (!TextUtils.isEmpty(apiKey)) {

            final YandexMetricaConfig.Builder configBuilder = YandexMetricaConfig
                    .newConfigBuilder(apiKey)
                    .withLogs();
            // Preload info is attached only when the tracking ID resource is non-empty.
            final String trackingId = application.getResources().getString(R.string.preinstall_partner_tracking_id);
            if (!TextUtils.isEmpty(trackingId)) {
                configBuilder.withPreloadInfo(
                        PreloadInfo.newBuilder(trackingId).build());
            }

            // Location tracking is switched off on set-top boxes and left at the SDK default
            // elsewhere.
            if (AppInstance.getApp().isSTB()) {
                configBuilder.withLocationTracking(false);
            }

            final YandexMetricaConfig config = configBuilder.build();

            YandexMetrica.activate(application.getApplicationContext(), config);
            // Auto tracking is enabled only after activate, since it relies on the SDK already
            // being configured.
            YandexMetrica.enableActivityAutoTracking(application);

            // Must be set before updateUserId below, whose guard would otherwise skip setting the
            // profile ID.
            mActive = true;

            updateUserId(UserProfileManager.get().getHousehold().getId());
        }
    }

    /**
     * No effect before activate; activate calls this itself with the household ID.
     */
    public void updateUserId(String userId) {
        if (mActive) {
            YandexMetrica.setUserProfileID(userId);
        }
    }

    public void reportAppOpen(Activity activity) {
        if (mActive) {
            YandexMetrica.reportAppOpen(activity);
        }
    }

    public void reportEvent(String message, Map<String, Object> attrs) {
        if (mActive) {
            YandexMetrica.reportEvent(message, attrs);
        }
    }

    /**
     * Sends the message with the basic user and deeplink attributes.
     */
    public void reportEvent(String message) {
        if (mActive) {
            YandexMetrica.reportEvent(message, getBasicEventAttributes());
        }
    }

    public void sendDeeplinkOpenEvent() {
        reportEvent("Open Deeplink");
    }

    public void sendRegistrationEvent(boolean auto) {
        reportEvent(auto ? "Autoregistration" : "Registration");
    }

    public void sendLoginEvent(boolean auto) {
        reportEvent(auto ? "Autologin" : "Login");
    }

    /**
     * Calls the SDK directly rather than reportEvent, so it does not depend on mActive and sends
     * only the UserID attribute, with no deeplink source.
     */
    public void sendMobileIdLoginSuccess(String userId) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("UserID", userId);
        YandexMetrica.reportEvent("Login", parameters);
    }

    public void sendMobileIdRegistrationSuccess(String userId) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("UserID", userId);
        YandexMetrica.reportEvent("Registration", parameters);
    }

    /**
     * The label is added on top of the basic attributes.
     */
    public void sendSubscriptionEvent(String label) {
        Map<String, Object> attributes = getBasicEventAttributes();

        attributes.put("Label", label);

        reportEvent("Subscription", attributes);
    }

    /**
     * Kept from code shrinking because Jackson reads and writes its fields by reflection when the
     * preference is loaded and saved.
     */
    @Keep
    public static class DeeplinkSource {
        @JsonProperty
        private String value;
        @JsonProperty
        private DateTime timestamp;

        public DeeplinkSource(String term) {
            this(term, DateTime.now());
        }

        @JsonCreator
        public DeeplinkSource(@JsonProperty String value,
                              @JsonProperty DateTime timestamp) {
            this.value = value;
            this.timestamp = timestamp;
        }

        /**
         * True for five days after the timestamp: a source set at noon on day 0 counts until just
         * before noon on day 5.
         */
        public boolean isValid() {
            return timestamp.plusDays(5).isAfter(DateTime.now());
        }
    }

    /**
     * Durations under 90 days give "TnB": 30 gives "TnB", while 90 or more gives "TnB-90andmore".
     */
    public void reportPromoSubscriptionStart(int rentalDurationDays) {
        final String eventKey = rentalDurationDays < 90
                ? "TnB"
                : "TnB-90andmore";
        reportEvent(eventKey, getBasicEventAttributes());
    }

    /**
     * Every event uses this as its base; UserID is left out when the profile has no household, and
     * DeeplinkSource is always present, as the stored value or "(empty)".
     */
    public final Map<String, Object> getBasicEventAttributes() {
        final Map<String, Object> attrs = new HashMap<>();

        Household household = UserProfileManager.get().getProfileData().getHousehold();
        if (household != null) {
            attrs.put("UserID", household.getId());
        }

        attrs.put("DeeplinkSource", mDeeplinkSource != null && mDeeplinkSource.isValid() ? mDeeplinkSource.value : "(empty)");
        return attrs;
    }

    /**
     * Builds name, ID and category from the content, then joins country and genre names looked up
     * in MetadataManager with commas.
     */
    @Deprecated
    public final void addProductInfoAttributes(Map<String, Object> attrs, BaseContent content) {
        attrs.put("Product Name", content.getKind().toStringSingle(true) + " " + content.getName());
        attrs.put("Product ID", content.getId());
        if (content.getKind() != null) {
            attrs.put("Product Category", content.getKind().toStringSingle(true));
        }

        List<Integer> countryIds = null;
        if (content instanceof Movie) {
            countryIds = ((Movie) content).getCountryIds();
        } else if (content instanceof Series) {
            countryIds = ((Series) content).getCountryIds();
        }

        if (countryIds != null && !countryIds.isEmpty()) {
            String countries = "";
            // Country IDs [1, 2] become "name1,name2": a comma is added only once the string
            // already holds a name.
            for (int countryId : countryIds) {
                final String country = MetadataManager.get().getCountryName(countryId);
                if (!countries.isEmpty()) {
                    countries += ",";
                }
                countries += country;
            }
            attrs.put("Product Country", countries);
        }

        List<Integer> genreIds = null;
        // Only content implementing ContentWithGenre supplies genre IDs; names are looked up per
        // content kind.
        if (content instanceof ContentWithGenre) {
            genreIds = ((ContentWithGenre) content).getGenreIds();
        }

        if (genreIds != null && !genreIds.isEmpty()) {
            String genres = "";
            for (int genreId : genreIds) {
                final String genre = MetadataManager.get().getGenreName(content.getKind(), genreId);
                if (!genres.isEmpty()) {
                    genres += ",";
                }
                genres += genre;
            }
            attrs.put("Product Genre", genres);
        }

        // The current list is read from FusedAnalyticsHelper each time, so it reflects the screen
        // active when the event fires.
        attrs.put("Product List", FusedAnalyticsHelper.getCurrentProductList());
    }

    /**
     * Counterpart for EcommerceProduct, whose countries and genres are already prepared; each of
     * those keys is added only when non-null.
     */
    public final void addProductInfoAttributes(Map<String, Object> attrs, EcommerceProduct ecommerceProduct) {
        attrs.put("Product Name", ecommerceProduct.getKind().toStringSingle(true) + " " + ecommerceProduct.getName());
        attrs.put("Product ID", ecommerceProduct.getId());
        attrs.put("Product Category", ecommerceProduct.getKind().toStringSingle(true));

        if (ecommerceProduct.getCountries() != null) {
            attrs.put("Product Country", ecommerceProduct.getCountries());
        }

        if (ecommerceProduct.getGenres() != null) {
            attrs.put("Product Genre", ecommerceProduct.getGenres());
        }

        attrs.put("Product List", FusedAnalyticsHelper.getCurrentProductList());
    }

    /**
     * Accepts a view model wrapping content, plain content, or a channel schedule (which reports
     * its channel); any other object is ignored.
     */
    public void sendTapTileEvent(Object content, String currentProductList) {
        if (!mActive) {
            return;
        }
        BaseContent baseContent;
        if (content instanceof ContentViewModel) {
            baseContent = ((ContentViewModel) content).getContent();
        } else if (content instanceof BaseContent) {
            baseContent = (BaseContent) content;
        } else if (content instanceof ChannelScheduleViewModel) {
            baseContent = ((ChannelScheduleViewModel) content).getChannel();
        } else {
            return;
        }
        final Map<String, Object> attrs = getBasicEventAttributes();
        addProductInfoAttributes(attrs, baseContent);
        attrs.put("Product List", FusedAnalyticsHelper.getCurrentProductList());
        reportEvent("ProductClick", attrs);
    }

    /**
     * Reports a detail-page view and remembers its content; prices are keyed by purchase type so
     * one event can carry several offers.
     */
    public void sendProductDetailsEvent(BaseContent content, OwnershipStatus ownershipStatus, Integer s3Position) {
        if (!mActive) {
            return;
        }
        final Map<String, Object> attrs = getBasicEventAttributes();
        addProductInfoAttributes(attrs, content);
        mLastProductDetailsEventContent = content;
        mLastProductDetailsEventContentName = content.getKind().toStringSingle(true) + " " + content.getName();
        // With a position of 3 the name becomes "Kind Name | 3"; either branch replaces the
        // Product Name that addProductInfoAttributes set.
        if (s3Position != null) {
            attrs.put("Product Name", mLastProductDetailsEventContentName + " | " + s3Position);
        } else {
            attrs.put("Product Name", mLastProductDetailsEventContentName);
        }
        // A null status adds no price keys; an owned item reports a watch price of 0 and skips the
        // buttons.
        if (ownershipStatus != null) {
            if (ownershipStatus.hasOwnership()) {
                attrs.put("Product Price Watch", 0);
            } else if (ownershipStatus.getPurchaseButtons() != null) {
                int subscribeButtonIndex = 0;
                int rentButtonIndex = 0;
                int buyButtonIndex = 0;
                for (PurchaseButton purchaseButton : ownershipStatus.getPurchaseButtons()) {
                    final Price price = purchaseButton.getPurchasePrice();
                    // Buttons without a price are skipped and do not advance any index.
                    if (price == null) {
                        continue;
                    }
                    switch (price.getOwnershipType()) {
                        case SUBSCRIPTION_FOR_BUNDLE:
                        case SUBSCRIPTION_DAILY_CHARGE:
                        case PROMO_SUBSCRIPTION: {
                            // The first subscribe price goes under "Product Price Subscribe", the
                            // second under "Product Price Subscribe 1", and so on; rent and buy
                            // prices follow the same pattern.
                            final String priceKey = subscribeButtonIndex > 0
                                    ? "Product Price Subscribe " + subscribeButtonIndex
                                    : "Product Price Subscribe";
                            attrs.put(priceKey, price.getAmountRub());
                            subscribeButtonIndex++;
                            break;
                        }
                        case PROMO_RENT:
                        case RENT_SHORT_TERM:
                        case RENT_LONG_TERM: {
                            final String priceKey = rentButtonIndex > 0
                                    ? "Product Price Rent " + rentButtonIndex
                                    : "Product Price Rent";
                            attrs.put(priceKey, price.getAmountRub());
                            rentButtonIndex++;
                            break;
                        }
                        case LIFETIME_PURCHASE: {
                            final String priceKey = buyButtonIndex > 0
                                    ? "Product Price Buy " + buyButtonIndex
                                    : "Product Price Buy";
                            attrs.put(priceKey, price.getAmountRub());
                            buyButtonIndex++;
                            break;
                        }
                    }
                }
            }
        }
        attrs.put("Product List", FusedAnalyticsHelper.getCurrentProductList());
        reportEvent("ProductDetails", attrs);
    }

    /**
     * Phone is added whenever set, including the "none" that sendStartPurchase leaves, and is
     * absent only before any transaction has started.
     */
    public final void addPurchaseTransactionAttributes(Map<String, Object> attrs) {
        attrs.put("Product Price", mCurrentTransactionPrice);
        if (!TextUtils.isEmpty(mCurrentTransactionMsisdn)) {
            attrs.put("Order Phone", mCurrentTransactionMsisdn);
        }
        if (!mCurrentTransactionFunnel.isEmpty()) {
            attrs.put("Funnel", mCurrentTransactionFunnel);
        }
    }

    /**
     * Starts a purchase funnel; a null price returns before any state changes, leaving the
     * previous transaction's values in place.
     */
    public void sendStartPurchase(EcommerceProduct product, Price price) {
        if (!mActive || price == null) {
            return;
        }
        // The funnel prefix is "sub_" when isNotMegafon() is false and "unsub_" otherwise.
        final boolean isMegafonHousehold = !UserProfileManager.get().isNotMegafon();
        // Lifetime purchase is checked first, then rent, and anything else counts as a
        // subscription: a rent price with prefix "sub_" gives mode "_rent", funnel "sub_rent" and
        // the event "AddToCart_rent".
        if (price.getOwnershipType() == OwnershipType.LIFETIME_PURCHASE) {
            mCurrentTransactionMode = "_buy";
            mCurrentTransactionFunnel = isMegafonHousehold ? "sub_buy" : "unsub_buy";
        } else if (price.getOwnershipType().isRent()) {
            mCurrentTransactionMode = "_rent";
            mCurrentTransactionFunnel = isMegafonHousehold ? "sub_rent" : "unsub_rent";
        } else {
            mCurrentTransactionMode = "_subscribe";
            mCurrentTransactionFunnel = isMegafonHousehold ? "sub_subscribe" : "unsub_subscribe";
        }
        // Resets the phone to "none" so a number from an earlier transaction is not reported with
        // this one.
        setCurrentTransactionMsisdn(null);
        mCurrentTransactionPrice = price.getAmountRub();
        final Map<String, Object> attrs = getBasicEventAttributes();
        addProductInfoAttributes(attrs, product);
        addPurchaseTransactionAttributes(attrs);

        reportEvent("AddToCart" + mCurrentTransactionMode, attrs);
    }

    /**
     * Null or empty input stores "none"; any other number is stored only as its MD5 string.
     */
    public void setCurrentTransactionMsisdn(String msisdn) {
        mCurrentTransactionMsisdn = (msisdn == null || msisdn.isEmpty())
                ? "none"
                : CryptoUtils.getMD5String(msisdn);
    }

    /**
     * Uses the mode and funnel from the last sendStartPurchase, so the event name reads
     * "CheckOut1" plus that mode suffix.
     */
    public void sendSelectPaymentMethod(BaseContent content, String paymentMethod) {
        if (!mActive) {
            return;
        }
        final Map<String, Object> attrs = getBasicEventAttributes();
        attrs.put("PaymentMethod", paymentMethod);
        addProductInfoAttributes(attrs, content);
        addPurchaseTransactionAttributes(attrs);
        reportEvent("CheckOut1" + mCurrentTransactionMode, attrs);
    }

    public void sendSelectPaymentMethod(EcommerceProduct ecommerceProduct, String paymentMethod) {
        if (!mActive) {
            return;
        }
        final Map<String, Object> attrs = getBasicEventAttributes();
        attrs.put("PaymentMethod", paymentMethod);
        addProductInfoAttributes(attrs, ecommerceProduct);
        addPurchaseTransactionAttributes(attrs);
        reportEvent("CheckOut1" + mCurrentTransactionMode, attrs);
    }

    @Deprecated
    public void sendPurchaseConfirmation(BaseContent content, String paymentMethod) {
        if (!mActive) {
            return;
        }
        final Map<String, Object> attrs = getBasicEventAttributes();
        attrs.put("PaymentMethod", paymentMethod);
        addProductInfoAttributes(attrs, content);
        addPurchaseTransactionAttributes(attrs);
        reportEvent("CheckOut2" + mCurrentTransactionMode, attrs);
    }

    /**
     * Second checkout step; same attributes as the first, sent as "CheckOut2" plus the mode
     * suffix.
     */
    public void sendPurchaseConfirmation(EcommerceProduct ecommerceProduct, String paymentMethod) {
        if (!mActive) {
            return;
        }
        final Map<String, Object> attrs = getBasicEventAttributes();
        attrs.put("PaymentMethod", paymentMethod);
        addProductInfoAttributes(attrs, ecommerceProduct);
        addPurchaseTransactionAttributes(attrs);
        reportEvent("CheckOut2" + mCurrentTransactionMode, attrs);
    }

    public void sendPurchaseCompleted(EcommerceProduct ecommerceProduct, Order order) {
        if (!mActive) {
            return;
        }
        final Map<String, Object> attrs = getBasicEventAttributes();
        // PaymentMethod is the enum constant name that TransactionAffiliation maps the order's
        // payment type to.
        String affiliationName = TransactionAffiliation.from(order.getPaymentType()).name();
        attrs.put("PaymentMethod", affiliationName);
        attrs.put("Transaction ID", order.getId());

        addProductInfoAttributes(attrs, ecommerceProduct);
        addPurchaseTransactionAttributes(attrs);
        reportEvent("Transaction" + mCurrentTransactionMode, attrs);
    }

    /**
     * Sent straight to the SDK without the mActive check, under "In-app updates" with the action
     * as an attribute.
     */
    public void reportShowUpdateNotification() {
        final Map<String, Object> attrs = getBasicEventAttributes();
        attrs.put("action", "Show Notification");

        YandexMetrica.reportEvent("In-app updates", attrs);
    }

    public void reportTapUpdate(String updateKind) {
        final Map<String, Object> attrs = getBasicEventAttributes();
        // The update kind is joined after a bar, for example "Tap Notification | flexible" for a
        // kind of "flexible".
        attrs.put("action", "Tap Notification | " + updateKind);

        YandexMetrica.reportEvent("In-app updates", attrs);
    }
}
