/*
 * Jackson request body holding a rating and a flag saying whether it came from a helper, sent as
 * "rating" and "from_helper".
 */
package com.galvarix.megafon.tv.rest.bmp.request_body;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ContentRating {

    /**
     * A -1 rating constant; the constructor takes any int, so callers must pass it themselves.
     */
    public static final int SKIP_RATE = -1;

    @JsonProperty("from_helper")
    private boolean fromHelper;

    @JsonProperty
    private int rating;


    public ContentRating(int rating, boolean fromHelper) {
        this.fromHelper = fromHelper;
        this.rating = rating;
    }

    @JsonProperty("from_helper")
    public boolean isFromHelper() {
        return fromHelper;
    }

    public int getRating() {
        return rating;
    }

}
