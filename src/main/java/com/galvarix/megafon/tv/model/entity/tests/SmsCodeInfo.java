/*
 * Jackson-mapped holder for an SMS code and its kind, exposed through read-only getters.
 */
package com.galvarix.megafon.tv.model.entity.tests;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SmsCodeInfo {
    @JsonProperty private String code;
    @JsonProperty private String kind;

    public String getCode() { return code; }

    public String getKind() { return kind; }
}
