/*
 * Card details held as plain strings with no validation, written to and read from JSON under the
 * keys pan, expire_month, expire_year and cvv. The accessors use camel-case names, while the
 * fields keep the JSON key spelling.
 */
package com.galvarix.megafon.tv.model.entity.purchases;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Entity;

public class NewCard implements Entity {
    @JsonProperty
    private String pan;
    @JsonProperty
    private String expire_month;
    @JsonProperty
    private String expire_year;
    @JsonProperty
    private String cvv;

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getExpireMonth() {
        return expire_month;
    }

    public void setExpireMonth(String expire_month) {
        this.expire_month = expire_month;
    }

    public String getExpireYear() {
        return expire_year;
    }

    public void setExpireYear(String expire_year) {
        this.expire_year = expire_year;
    }

    public String getCVV() {
        return cvv;
    }

    public void setCVV(String cvv) {
        this.cvv = cvv;
    }
}
