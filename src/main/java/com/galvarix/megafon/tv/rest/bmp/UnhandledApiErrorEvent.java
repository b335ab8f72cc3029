/*
 * Wraps a BmpApiError in its own ApiErrorEvent subtype, so listeners can select these events by
 * class.
 */
package com.galvarix.megafon.tv.rest.bmp;

public class UnhandledApiErrorEvent extends ApiErrorEvent {

    public UnhandledApiErrorEvent(BmpApiError e) {
        super(e);
    }

}
