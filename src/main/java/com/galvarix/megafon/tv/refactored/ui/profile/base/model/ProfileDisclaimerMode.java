/*
 * Lists the kinds of disclaimer a profile screen can show.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.base.model;

public enum ProfileDisclaimerMode {
    TrafficCost,
    PromotionDetails,
    PromoCodeDetails
}
