/*
 * Package entry inside a bundle, read from JSON, with content counts and an optional trial text.
 * isService delegates to ContentPackage using the id. isPermanent treats a null or empty trial
 * text as permanent; ContentBundle uses this to filter packages and sum their counts.
 */
package com.galvarix.megafon.tv.model.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.content.ContentKind;
import com.galvarix.megafon.tv.model.entity.content.ContentPackage;

public class BundlePackageInfo implements Entity {

    @JsonProperty
    private String id;

    @JsonProperty
    private ContentKind kind;

    @JsonProperty
    private String name;

    @JsonProperty("vod_count")
    private int moviesCount;

    @JsonProperty("series_count")
    private int seriesCount;

    @JsonProperty("channel_count")
    private int channelsCount;

    /**
     * Text from the "about" field, which doubles as the marker for a non-permanent package.
     */
    @JsonProperty("about")
    private String tnbDescription;

    public String getId() {
        return id;
    }

    public ContentKind getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public int getMoviesCount() {
        return moviesCount;
    }

    public int getSeriesCount() {
        return seriesCount;
    }

    public int getChannelsCount() {
        return channelsCount;
    }

    public String getTnBDescription() {
        return tnbDescription;
    }

    public boolean isService() {
        // Decided entirely by ContentPackage.isService from the id string.
        return ContentPackage.isService(id);
    }

    /**
     * @return Determines package is permanent (i.e. not TnB)
     */
    public boolean isPermanent() {
        // TextUtils.isEmpty is true for both null and "", so a package without any "about" text
        // counts as permanent.
        return TextUtils.isEmpty(tnbDescription);
    }
}
