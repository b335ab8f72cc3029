/*
 * Season reads one season's "meta" and "year" from JSON and exposes awards, ratings, sticker and
 * Full HD status through meta, each returning null or false when meta is absent.
 */
package com.galvarix.megafon.tv.model.entity.content;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Award;
import com.galvarix.megafon.tv.model.entity.Sticker;
import com.galvarix.megafon.tv.model.entity.VideoContentMeta;

import java.util.List;
import java.util.Map;

public class Season extends ContentWithGenre implements ISticker {
    @JsonProperty
    private VideoContentMeta meta;

    @JsonProperty("year")
    private int year;

    public Season() {
    }

    /**
     * A stub with only the Season kind and the id; meta stays null, so every meta-based getter
     * returns its empty value.
     */
    public Season(String id) {
        super(ContentKind.Season, id);
    }

    public VideoContentMeta getMeta() {
        return meta;
    }

    public List<Award> getAwards() {
        return meta != null ? meta.getAwards() : null;
    }

    public Map<String, Float> getRatings() {
        return meta != null ? meta.getRatings() : null;
    }

    @Override
    public Sticker getSticker() {
        return meta != null ? meta.getSticker() : null;
    }

    public boolean isFullHd() {
        return meta != null && meta.hasFullHD();
    }

    public int getYear() {
        return year;
    }
}
