/*
 * Holds counter parameters parsed from JSON under short keys and exposes them only through
 * getters. Apart from deserialization, the static factory is the only way to fill the fields.
 */
package com.galvarix.megafon.tv.model.entity.meta;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Entity;

public class BigTvCounterParams implements Entity {
    @JsonProperty("id")
    private String contentId;
    @JsonProperty("catid")
    private int catId;
    @JsonProperty("vcid")
    private int vcId;
    @JsonProperty("vcver")
    private int vcVersion;
    @JsonProperty("accountname")
    private String accountName;
    @JsonProperty("tmsec")
    private String tmsecName;

    /**
     * Builds a fixed parameter set for a single channel in code, with no JSON involved; vcVersion
     * is not assigned here and stays 0.
     */
    public static BigTvCounterParams getForMatchTV() {
        BigTvCounterParams params = new BigTvCounterParams();
        params.contentId = "Channel_MatchTV";
        params.catId = 25;
        params.vcId = 1;
        params.accountName = "match_tv";
        params.tmsecName = "matchtv_match-hb30-megafon";
        return params;
    }

    public String getContentId() {
        return contentId;
    }

    public int getCatId() {
        return catId;
    }

    public int getVcId() {
        return vcId;
    }

    public int getVcVersion() {
        return vcVersion;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getTmsecName() {
        return tmsecName;
    }
}
