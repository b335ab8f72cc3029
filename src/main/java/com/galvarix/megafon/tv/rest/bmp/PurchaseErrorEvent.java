/*
 * Wraps a BmpApiError in its own ApiErrorEvent subtype, so listeners can pick out these events by
 * class.
 */
package com.galvarix.megafon.tv.rest.bmp;

public class PurchaseErrorEvent extends ApiErrorEvent {

    public PurchaseErrorEvent(BmpApiError e) {
        super(e);
    }

}
