/*
 * Request body with one field sent as "code", because the annotation renames mCode; the
 * constructor goes through setCode.
 */
package com.galvarix.megafon.tv.rest.bmp.request_body;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SmartTvCodeData {

    @JsonProperty("code")
    private String mCode;

    public SmartTvCodeData(String code) {
        setCode(code);
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

}
