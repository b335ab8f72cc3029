/*
 * Concrete ApiErrorEvent subtype that adds nothing beyond the wrapped error.
 */
package com.galvarix.megafon.tv.rest.bmp;

public class AuthErrorEvent extends ApiErrorEvent {
    public AuthErrorEvent(BmpApiError error) {
        super(error);
    }
}
