/*
 * Abstract event that holds one BmpApiError and exposes both the error and its numeric code.
 */
package com.galvarix.megafon.tv.rest.bmp;

public abstract class ApiErrorEvent {
    private final BmpApiError error;

    public ApiErrorEvent(BmpApiError error) {
        this.error = error;
    }

    public int getErrorCode() {
        return error.getCode();
    }

    public BmpApiError getError() {
        return error;
    }
}
