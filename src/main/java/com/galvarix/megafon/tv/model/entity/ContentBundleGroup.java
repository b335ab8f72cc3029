/*
 * Named group of content bundles read from JSON, with an emptiness check and a category image
 * lookup.
 */
package com.galvarix.megafon.tv.model.entity;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ContentBundleGroup implements Entity {

    @JsonProperty
    private String id;
    @JsonProperty
    private String name;
    @JsonProperty
    private List<ContentBundle> bundles;
    @JsonProperty
    private Images images;

    public ContentBundleGroup() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ContentBundle> getBundles() {
        return bundles;
    }

    public boolean isEmpty() {
        // A missing list and an empty list both count as empty.
        return bundles == null || bundles.isEmpty();
    }

    /**
     * @return URL of category image or null
     */
    @Nullable
    public String getBundleCategoryImage() {
        // Looks up the "bundle_category_icon" image key, or returns null when images are absent.
        return images != null ? images.getImage("bundle_category_icon") : null;
    }
}
