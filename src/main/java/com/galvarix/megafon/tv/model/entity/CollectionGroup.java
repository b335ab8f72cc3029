/*
 * Collection tile read from JSON with a link, a name and images. getImageUrl picks the first
 * available image from three tile kinds. The two comparison methods let list diffing treat groups
 * with the same link as the same item and compare their name and resolved image.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.content.ICollectionElement;
import com.galvarix.megafon.tv.refactored.domain.utils.CommonUtils;

public class CollectionGroup implements ICollectionElement {

    @JsonProperty("link")
    private String linkData;

    @JsonProperty("name")
    private String name;

    /**
     * Starts as an empty Images object so getImageUrl has something to query when JSON omits
     * "images".
     */
    @JsonProperty("images")
    private Images images = new Images();

    public CollectionGroup() {
    }

    public String getLinkData() {
        return linkData;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        // Fallback order: vertical tile, then vertical collection-group tile, then
        // collection-group tile; the result is null when all three are missing.
        String image = images.getVerticalTile();
        if (image == null) {
            image = images.getTileCollectionGroupVertical();
        }
        if (image == null) {
            image = images.getTileCollectionGroup();
        }
        return image;
    }

    @Override
    public boolean isTheSame(Object other) {
        // Identity is the link alone; other must be a CollectionGroup or the cast throws.
        return CommonUtils.equals(getLinkData(), ((CollectionGroup) other).getLinkData());
    }

    @Override
    public boolean isContentsTheSame(Object other) {
        // Compares the resolved URL rather than the raw images, so a change from one tile kind to
        // another with the same URL counts as unchanged.
        return CommonUtils.equals(getName(), ((CollectionGroup) other).getName())
                && CommonUtils.equals(getImageUrl(), ((CollectionGroup) other).getImageUrl());
    }
}
