/*
 * Base model for content items mapped from JSON by Jackson: kind, id, name, description, watch
 * progress, parental rating, hidden flag and images, with unknown JSON fields ignored. The image
 * getters all read from the Images object held here. isTheSame compares ids only, while
 * isContentsTheSame compares the displayed fields, so list diffing can tell a moved item from a
 * changed one. Subclasses widen the content comparison by calling super first.
 */
package com.galvarix.megafon.tv.model.entity.content;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.Images;
import com.galvarix.megafon.tv.refactored.domain.entity.IDiffUtilsItem;
import com.galvarix.megafon.tv.refactored.domain.utils.CommonUtils;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseContent implements IDiffUtilsItem, Entity, Serializable {
    /**
     * Percentage threshold for hasWatched: progress 97 or above counts as watched, 96 does not.
     */
    private static final int WATCHED_PERCENTAGE = 97;
    /**
     * Stamped with the wall-clock time in milliseconds when the object is constructed, including
     * through the no-arg constructor Jackson uses.
     */
    private long instanceCreatedAtTime = System.currentTimeMillis();

    @JsonProperty(value = "kind")
    private ContentKind kind;

    @JsonProperty(value = "id")
    private String id;

    @JsonProperty(value = "name")
    private String name;

    @JsonProperty(value = "description")
    private String description;

    @JsonProperty(value = "watch_progress")
    private Integer watchProgress;

    @JsonProperty(value = "parental_rating")
    private Integer parentalRating;

    @JsonProperty
    private boolean hidden;

    /**
     * Starts non-null so the image getters below can dereference it even when the JSON has no
     * images object.
     */
    @JsonProperty(value = "images")
    private Images images = new Images();

    public BaseContent() {
    }

    public BaseContent(ContentKind kind, String id) {
        this.kind = kind;
        this.id = id;
    }

    public long getInstanceCreatedAtTime() {
        return instanceCreatedAtTime;
    }

    /**
     * A name is the marker that the full record is present; an item built only from kind and id
     * reports false.
     */
    public boolean hasData() {
        return name != null;
    }

    @JsonProperty(value = "id")
    public String getId() {
        return id;
    }

    @JsonProperty(value = "id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty(value = "name")
    public String getName() {
        return name;
    }

    @JsonProperty(value = "name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty(value = "description")
    public String getDescription() {
        return description;
    }

    @JsonProperty(value = "description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty(value = "watch_progress")
    public Integer getWatchProgress() {
        return watchProgress;
    }

    /**
     * Takes a primitive int, so this setter cannot put watch progress back to null.
     */
    @JsonProperty(value = "watch_progress")
    public void setWatchProgress(int watchProgress) {
        this.watchProgress = watchProgress;
    }

    public boolean hasWatched() {
        // Null progress counts as not watched.
        return watchProgress != null && watchProgress >= WATCHED_PERCENTAGE;
    }

    @JsonProperty(value = "kind")
    public ContentKind getKind() {
        return kind;
    }

    @JsonProperty(value = "kind")
    public void setKind(ContentKind kind) {
        // A null kind is stored as ContentKind.Unknown; the two-argument constructor assigns
        // directly and can still leave kind null.
        if (kind == null) {
            kind = ContentKind.Unknown;
        }
        this.kind = kind;
    }

    public String getTileImage() {
        return getImages().getVerticalTile();
    }

    public String getWideTileImage() {
        return getImages().getTileWideCollection();
    }

    public String getLargeTileImage() {
        return getImages().getLargeTileImage();
    }

    public String getTVTileImage() {
        return getImages().getTVTileImage();
    }

    public String getPosterImage() {
        return getImages().getPosterImage();
    }

    // for vertical posters
    public String getPosterVertical() {
        // Falls back to getPosterImage when the 2020 poster is missing; subclasses that override
        // getPosterImage, such as Channel, therefore change this fallback too.
        String poster = getImages().getPoster2020();
        return poster == null ? getPosterImage() : poster;
    }

    // for horizontal posters
    public String getBannerPosterImage() {
        return getImages().getPosterImage();
    }

    public String getLogoTransparentPlayerImage() {
        return getImages().getLogoTransparentPlayer();
    }

    public Images getImages() {
        return images;
    }

    public void clearNameSearchTags() {
        if (getName() != null) {
            // Removes bold tags from the name, e.g. "<b>Mat</b>rix" becomes "Matrix"; a null name
            // is left as is.
            setName(getName().replace("<b>", "").replace("</b>", ""));
        }
    }

    public boolean equalIds(Object that) {
        // Requires the same runtime class and equal ids; `that` and this item's id must both be
        // non-null, or a NullPointerException is thrown.
        return this.getClass().equals(that.getClass()) && this.getId().equals(((BaseContent)that).getId());
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public boolean isTheSame(Object otherObject) {
        // Casts the argument, so it must be a BaseContent; ids are compared through
        // CommonUtils.equals.
        return CommonUtils.equals(getId(), ((BaseContent)otherObject).getId());
    }

    public Integer getParentalRating() {
        return parentalRating;
    }

    public String getParentalRatingString() {
        // E.g. a rating of 16 gives "16+"; no rating gives null.
        return (getParentalRating() != null) ? getParentalRating() + "+" : null;
    }

    @Override
    public boolean isContentsTheSame(Object otherObject) {
        BaseContent otherContent = (BaseContent)otherObject;
        // Watch progress and parental rating are not compared, so changes to them alone do not
        // mark the item as changed.
        return CommonUtils.equals(name, otherContent.name)
               && CommonUtils.equals(description, otherContent.description)
               && kind == otherContent.kind
               && hidden == otherContent.hidden
               && (IDiffUtilsItem.isContentsTheSame(images, otherContent.images));
    }
}
