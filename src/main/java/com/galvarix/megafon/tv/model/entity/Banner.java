/*
 * Banner read from JSON with read-only getters. It can refer to a channel, package or event by id,
 * and it carries a sticker in two forms: legacy plain text and a structured Sticker object.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Banner implements Entity {

    @JsonProperty("id")
    private int bannerId;
    @JsonProperty
    private String title;
    @JsonProperty
    private String description;
    @JsonProperty
    private String color;
    /**
     * Older plain-text sticker, exposed only through the deprecated getter; getSticker in
     * BannerItem uses the structured sticker instead.
     */
    @JsonProperty("sticker")
    private String legacyStickerText;
    @JsonProperty("banner_sticker")
    private Sticker sticker;
    @JsonProperty("channel_id")
    private String channelId;
    @JsonProperty("package_id")
    private String packageId;
    @JsonProperty("event_id")
    private String eventId;
    /**
     * Mapped from processed_image_ids rather than from an images key.
     */
    @JsonProperty("processed_image_ids")
    private Images images;

    public int getBannerId() {
        return bannerId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getColor() {
        return color;
    }

    @Deprecated
    public String getLegacyStickerText() {
        return legacyStickerText;
    }

    public Sticker getSticker() {
        return sticker;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getPackageId() {
        return packageId;
    }

    public Images getImages() {
        return images;
    }

    public String getEventId() {
        return eventId;
    }
}
