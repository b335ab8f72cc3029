/*
 * Request body written by Jackson. @JsonProperty on each private field puts it in the JSON under
 * its field name, msisdn and password, and the getters read the values back.
 */
package com.galvarix.megafon.tv.rest.bmp.request_body;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Тело запроса с МСИСДН и паролем
 */
public class MsisdnCredentials {

    @JsonProperty
    private String msisdn;

    @JsonProperty
    private String password;

    public MsisdnCredentials(String msisdn, String password) {
        this.msisdn = msisdn;
        this.password = password;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPassword() {
        return password;
    }
}
