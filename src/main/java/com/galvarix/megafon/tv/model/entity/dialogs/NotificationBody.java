/*
 * Structured notification body from the newer API, with main and additional text, an icon-hiding
 * flag, a background image set and a list of bundle features. The feature helpers either read only
 * the first feature or filter the whole list by feature type. When the list is absent they return
 * null or an empty list. Unknown keys are ignored at both levels.
 */
package com.galvarix.megafon.tv.model.entity.dialogs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.Images;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationBody implements Entity {

    @JsonProperty
    private String text;

    /**
     * Text under header block
     */
    @JsonProperty("additional_text")
    private String additionalText;

    @JsonProperty("no_pictogram")
    private boolean iconHidden;

    @JsonProperty
    private Images background;

    @JsonProperty("bundle_features")
    private ArrayList<BundleFeature> bundleFeatures;

    public String getText() {
        return text;
    }

    public String getAdditionalText() {
        return additionalText;
    }

    public boolean isIconHidden() {
        return iconHidden;
    }

    public String getHeaderImage() {
        if (background != null) return background.getImage("tile_notification");
        return null;
    }

    /**
     * Get first feature background.
     * Image with tile_carousel_notification_smrtv.
     */
    public String getBundleFeaturesBackgroundImage() {
        // Uses the first feature whatever its type, with a different image key than
        // BundleFeature.getBackgroundImage; also null when that feature has no images.
        if (bundleFeatures != null && !bundleFeatures.isEmpty() && bundleFeatures.get(0).images != null) {
            return bundleFeatures.get(0).images.getImage("tile_carousel_notification_smrtv");
        }
        return null;
    }

    /**
     * Get first feature bottom text.
     */
    public String getBundleFeaturesBottomText() {
        if (bundleFeatures != null && !bundleFeatures.isEmpty()) {
            return bundleFeatures.get(0).getBottomText();
        }
        return null;
    }

    /**
     * Get content features.
     */
    public List<BundleFeature> getContentFeatures() {
        // Without features this returns the immutable empty list; otherwise it returns a new list
        // in the original order, e.g. types [content, traffic, content] give the two content
        // entries.
        if (bundleFeatures == null) return Collections.emptyList();

        List<BundleFeature> contentFeatures = new ArrayList<>();
        for (BundleFeature feature : bundleFeatures) {
            // A feature whose JSON had no type key keeps a null type and is never selected here or
            // in getTrafficFeature.
            if (feature.getType() == BundleFeature.Type.content) contentFeatures.add(feature);
        }
        return contentFeatures;
    }

    /**
     * Return the first traffic feature, or null if there is none.
     */
    public BundleFeature getTrafficFeature() {
        if (bundleFeatures == null) return null;

        for (BundleFeature feature : bundleFeatures) {
            if (feature.getType() == BundleFeature.Type.traffic) return feature;
        }
        return null;
    }

    public ArrayList<BundleFeature> getBundleFeatures() {
        return bundleFeatures;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BundleFeature implements Entity, Serializable {

        @JsonProperty
        private String title;

        @JsonProperty
        private String description;

        @JsonProperty("bottom_text")
        private String bottomText;

        @JsonProperty
        private Images images;

        @JsonProperty("type")
        private Type type;

        public String getTitle() {
            return title;
        }

        public boolean isInfinitySignTitle() {
            // Exact, case-sensitive comparison that is also false when title is null.
            return "infinity".equals(title);
        }

        public String getDescription() {
            return description;
        }

        public String getBottomText() {
            return bottomText;
        }

        /**
         * Work only for background images. {@link #images} with key "tile_carousel_notification".
         */
        public String getBackgroundImage() {
            return images != null ? images.getImage("tile_carousel_notification") : null;
        }

        public enum Type {
            content,
            traffic,
            unknown
        }

        @JsonProperty("type")
        private void setType(Type type) {
            // An explicit null type becomes unknown, while a missing type key bypasses this setter
            // and leaves the field null.
            this.type = type == null ? Type.unknown : type;
        }

        public Type getType() {
            return type;
        }
    }
}
