/*
 * Screen categories that each DeepLink subclass reports through getType.
 */
package com.galvarix.megafon.tv.misc.deep_links;

public enum DeepLinkScreenType {
    Auth,
    MainScreenSection,
    ContentDetails,
    CollectionDetails,
    Promotions,
    PersonalOffer,
    Search, PromoCode, Profile
}
