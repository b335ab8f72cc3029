/*
 * Sends each user or purchase event to several analytics back ends at once: GAHelper,
 * YmetricaHelper and an injected FirebaseAnalyticsCore. Each method chooses which of them receive
 * the event and in what form. All members are static, and the only mutable state is sProductList.
 * Tile and search tap methods set it before sending, so the current list is available through
 * getCurrentProductList. The Firebase core is resolved lazily through Koin on first use.
 */
package com.galvarix.megafon.tv.analytics;

import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.ContentPackage;
import com.galvarix.megafon.tv.model.entity.purchases.CardPaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.MsisdnPaymentMethod;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public final class FusedAnalyticsHelper {

    /**
     * Name of the list the last tapped item came from, never null because setCurrentProductList
     * turns null into an empty string.
     */
    public static String sProductList = "";

    /**
     * Koin resolves the instance on the first getValue(), so Koin must be started before any
     * method that uses it runs.
     */
    public static final Lazy<FirebaseAnalyticsCore> firebaseAnalytics = KoinJavaComponent.inject(FirebaseAnalyticsCore.class);

    /**
     * Card-flow steps whose name field holds the label that is sent instead of the constant's own
     * name; for example, TapAddNewCard sends "ClickAdd".
     */
    public enum Action {
        TapAddNewCard("ClickAdd"),
        ShowUnipayCardPopup("UnipayCardInput"),
        UnipayCardAdded("UnipayCardAdded"),
        ShowNewCardDataInput("CardDataInput"),
        NewCardSubmitError("CardDataError"),
        NewCardSubmitSuccess("CardDataSuccess"),
        CardPaymentSuccess("CardPaymentSuccess"),
        RemoveCard("Remove Card");

        public final String name;

        Action(final String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * Sends the label to GAHelper as a new-card hit and to YmetricaHelper as "NewCard | label", so
     * ShowUnipayCardPopup reports "NewCard | UnipayCardInput".
     */
    public static void sendNewCardEvent(Action action) {
        GAHelper.get().buildNewCardEventHit(action.getName())
                .send();
        YmetricaHelper.get().reportEvent(String.format("%s | %s", "NewCard", action.getName()));
    }

    /**
     * Отправить данные в событие - начало покупки/подписки
     *
     * @param content - контент
     * @param paymentMethod - способ оплаты. Может быть null
     */
    @Deprecated
    public static void sendFirstCheckoutStep(BaseContent content, com.galvarix.megafon.tv.model.entity.purchases.PaymentMethod paymentMethod) {

        // A null content sends nothing to any back end.
        if (content == null) {
            return;
        }

        String transactionMsisdn = null;

        if (paymentMethod instanceof MsisdnPaymentMethod) {
            MsisdnPaymentMethod msisdnPaymentMethod = (MsisdnPaymentMethod) paymentMethod;
            transactionMsisdn = msisdnPaymentMethod.getMsisdn();
        }
        // Set on every call, so a null or non-MSISDN method clears a number left over from an
        // earlier checkout.
        YmetricaHelper.get().setCurrentTransactionMsisdn(transactionMsisdn);
        // Both back ends receive the same checkout type string, derived from the payment method.
        String type = CheckoutOption.from(paymentMethod).toString();

        GAHelper.get().sendSelectPaymentMethod(content.getName(), type);
        YmetricaHelper.get().sendSelectPaymentMethod(content, type);
    }

    /**
     * Отправить данные в событие - подтверждение покупки
     *
     * @param content - контент
     * @param paymentMethod - способ оплаты
     */
    @Deprecated
    public static void sendSecondCheckoutStep(BaseContent content, com.galvarix.megafon.tv.model.entity.purchases.PaymentMethod paymentMethod) {

        if (content == null) {
            return;
        }

        String type = CheckoutOption.from(paymentMethod).toString();

        GAHelper.get().sendPurchaseConfirmation(content, type);
        YmetricaHelper.get().sendPurchaseConfirmation(content, type);
    }

    public static void sendDetailsOfflineClick(String contentName) {
        firebaseAnalytics.getValue().sendDetailsOfflineClick();
        GAHelper.get().sendFunctionBlockDownloadEvent(contentName);
    }

    public static void sendAddFavoriteClick(String contentName) {
        firebaseAnalytics.getValue().sendAddFavoriteClick();
        GAHelper.get().sendFunctionBlockFavoriteEvent(contentName);
    }

    public static void sendOnCatalogClick(String catalogName, boolean newMenu) {
        // Firebase receives the menu flag itself, while GAHelper receives a different event for
        // the new menu and the old one.
        firebaseAnalytics.getValue().sendOnCatalogClick(newMenu);
        if (newMenu) {
            GAHelper.get().reportNewMenuEvent("catalog | Click", catalogName);
        } else {
            GAHelper.get().sendMainCatalogClickEvent(catalogName);
        }
    }


    public static void sendLikeClick(String contentName) {
        firebaseAnalytics.getValue().sendDetailsLikeClick();
        GAHelper.get().sendFunctionBlockLikeEvent(contentName);
    }

    public static void sendDislikeClick(String contentName) {
        firebaseAnalytics.getValue().sendDetailsDislikeClick();
        GAHelper.get().sendFunctionBlockDislikeEvent(contentName);
    }

    public static void sendPackageUnsubscribeEvent(ContentPackage cp) {
        firebaseAnalytics.getValue().sendPackageUnsubscribeEvent();
        // cp must be non-null. The value is the ruble price times 100, so a price of 299 is sent
        // as 29900.
        GAHelper.get().buildAppEventHit(GAHelper.Action.Unsubscription).setLabel(cp.getName()).setValue(cp.getPriceRub() * 100).setContent(cp).send();
    }

    public static void reportPaymentMethodDeleteIntent(com.galvarix.megafon.tv.model.entity.purchases.PaymentMethod paymentMethod) {
        // Only card methods are reported; null and other methods send nothing. The intent goes to
        // GAHelper alone, unlike the confirmation below.
        if (paymentMethod instanceof CardPaymentMethod) {
            String action = Action.RemoveCard.getName();
            GAHelper.get()
                    .buildAppEventHit(action)
                    .setLabel("Click to delete")
                    .send();
        }
    }

    public static void reportPaymentMethodDeleteAction(com.galvarix.megafon.tv.model.entity.purchases.PaymentMethod paymentMethod) {
        if (paymentMethod instanceof CardPaymentMethod) {
            final String action = Action.RemoveCard.getName();
            GAHelper.get()
                    .buildAppEventHit(action)
                    .setLabel("Confirm")
                    .send();
            // YmetricaHelper receives the action and label joined, here "Remove Card | Confirm".
            YmetricaHelper.get().reportEvent(String.format("%s | %s", action, "Confirm"));
        }
    }

    public static void reportToGoogleAndFirebase(final String action, final String label) {
        // A null label is replaced, so both back ends receive the same non-null "(empty)" label.
        final String eventLabel = label != null ? label : "(empty)";
        GAHelper.get().buildAppEventHit(action)
                .setLabel(eventLabel)
                .send();
        firebaseAnalytics.getValue().sendEvent(action, eventLabel);
    }

    public static String getCurrentProductList() {
        return sProductList;
    }

    public static void setCurrentProductList(String productList) {
        sProductList = productList == null ? "" : productList;
    }

    public static void sendSearchTapEvent(Object searchResult, int searchPosition, String productList) {
        // The list is stored before the hit is sent, so getCurrentProductList returns this tap's
        // list while the send runs.
        setCurrentProductList(productList);
        GAHelper.get().sendContentTapEcommerce(searchResult, searchPosition, false);
    }

    /**
     * @param content - контент
     * @param tilePosition позиция тайла в списке
     * @param productList - список контента
     */
    public static void sendTapTileEvent(Object content, int tilePosition, String productList) {
        setCurrentProductList(productList);
        GAHelper.get().sendTapTileEvent(content, tilePosition);
        // YmetricaHelper gets a null collection name here, whereas sendTapCollectionTileEvent
        // passes its collection name to the same method.
        YmetricaHelper.get().sendTapTileEvent(content, null);
    }

    public static void sendTapSupportCallEvent() {
        firebaseAnalytics.getValue().sendTapSupportCallEvent();
        GAHelper.get().sendTapSupportCallEvent();
    }

    public static void sendTapSupportWriteEvent() {
        firebaseAnalytics.getValue().sendTapSupportWriteEvent();
        GAHelper.get().sendTapSupportWriteEvent();
    }

    /**
     * @param collectionName - название коллекции
     * @param content - контент
     * @param tilePosition позиция тайла в списке
     * @param productList - список контента
     */
    public static void sendTapCollectionTileEvent(String collectionName, Object content, int tilePosition, String productList) {
        // The list is stored first, as in the other tap methods, before either back end is called.
        setCurrentProductList(productList);
        GAHelper.get().sendTapCollectionTileEvent(collectionName, content, tilePosition);
        YmetricaHelper.get().sendTapTileEvent(content, collectionName);
    }

    public static void sendTVContentClicked() {
        // Only Firebase receives this event, and its label is null.
        firebaseAnalytics.getValue().sendEvent("tv_click_view", null);
    }
}
