/*
 * JSON-mapped API error. The thousands part of its code holds a status-like class, and its message
 * prefers error_text.
 */
package com.galvarix.megafon.tv.rest.bmp;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Entity;

import lombok.Getter;
import lombok.Setter;

public class BmpApiError implements Entity {
    @JsonProperty @Setter
    private int code;
    @JsonProperty
    private String message;
    @JsonProperty("error_text")
    private String errorText;
    @JsonProperty @Getter
    private boolean megafon;

    public BmpApiError() {
    }

    public BmpApiError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        // Falls back to message when error_text is null or empty.
        return TextUtils.isEmpty(errorText) ? message : errorText;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getErrorClass() {
        // Integer division, so 401040 gives 401 and 400005 gives 400.
        return code / 1000;
    }

    public String getErrorText() {
        return errorText;
    }
}
