/*
 * Declares four string constants naming purchase parameters: payment type, ownership type,
 * promocode and personal offer id.
 */
package com.galvarix.megafon.tv.refactored.data.bmp.rest;

public final class PurchaseParams {
    public static final String PAYMENT_TYPE = "payment_type";
    public static final String OWNERSHIP_TYPE = "ownership_type";
    public static final String PROMOCODE = "promocode";
    public static final String PERSONAL_OFFER_ID = "personal_offer_id";
}
