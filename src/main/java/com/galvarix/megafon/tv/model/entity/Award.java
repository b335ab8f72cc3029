/*
 * Serializable name and number pair filled by Jackson from its fields.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Award implements Serializable {

    @JsonProperty
    private String name;
    @JsonProperty
    private int number;

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Builds a fixed sample with the name "Fake award" and the number 98, without reading any
     * JSON.
     */
    public static Award makeFakeAward() {
        Award award = new Award();
        award.name = "Fake award";
        award.number = 98;
        return award;
    }
}
