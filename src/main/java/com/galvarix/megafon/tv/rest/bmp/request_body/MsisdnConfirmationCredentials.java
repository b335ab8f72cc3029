/*
 * Request body with a single "code" field holding a confirmation code, stored exactly as given,
 * null included.
 */
package com.galvarix.megafon.tv.rest.bmp.request_body;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Класс для отправки кода подтверждения
 */
public class MsisdnConfirmationCredentials {

    @JsonProperty
    private String code;


    public MsisdnConfirmationCredentials(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
