/*
 * JSON model of a personal offer shown as a collection element. It covers the name, description,
 * sticker text and colors, images and a mechanic type. Getters fill in display defaults: a gray
 * background when no color was read, and white or black sticker text by theme. Image URLs come
 * from fixed Images keys. Identity uses the id and content equality uses the sticker text.
 */
package com.galvarix.megafon.tv.model.entity.user;

import android.graphics.Color;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.galvarix.megafon.tv.misc.json_deserializers.ColorDeserializer;
import com.galvarix.megafon.tv.model.entity.Images;
import com.galvarix.megafon.tv.model.entity.content.ICollectionElement;

import java.io.Serializable;

public class PersonalOffer implements Serializable, ICollectionElement {
    @JsonProperty("id") private String id;
    @JsonProperty("name") private String name;

    @JsonDeserialize(using = ColorDeserializer.class)
    private int color;
    @JsonProperty("sticker_text") private String stickerText;
    @JsonProperty("sticker_theme") private String stickerTheme;

    @JsonProperty("sticker_color")
    @JsonDeserialize(using = ColorDeserializer.class)
    private int stickerColor;

    @JsonProperty("description") private String description;
    @JsonProperty("images") private Images images;
    @JsonProperty("mechanics") private Mechanic mechanics;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        // Zero, the int default when no color was read, falls back to gray #505050. A parsed color
        // whose int value is 0 is replaced too.
        return color == 0 ? Color.parseColor("#505050") : color;
    }

    public String getStickerText() {
        return stickerText;
    }

    public int getStickerTextColor() {
        // A null or dark theme gives white text; any other value gives black.
        return stickerTheme == null || stickerTheme.equals("dark") ? Color.WHITE : Color.BLACK;
    }

    public int getStickerColor() {
        return stickerColor;
    }

    public String getDescription() {
        return description;
    }

    public String getSliderImageUrl() {
        // Null when images is absent, otherwise the URL stored under the personal_offer_tile key.
        return images != null ? images.getImage("personal_offer_tile") : null;
    }

    public String getPosterImageUrl() {
        return images != null ? images.getImage("personal_offer_poster") : null;
    }

    public Mechanic getMechanics() {
        return mechanics;
    }

    @Override
    public boolean isTheSame(Object object) {
        // Identity is the id alone, so this object's id must be non-null.
        return object instanceof PersonalOffer && id.equals(((PersonalOffer) object).id);
    }

    @Override
    public boolean isContentsTheSame(Object object) {
        // Only the sticker text is compared, so changes to other fields do not count as content
        // changes. This object's stickerText must be non-null.
        return object instanceof PersonalOffer && stickerText.equals(((PersonalOffer) object).stickerText);
    }

    public enum Mechanic {
        partner_offer,
        subscription,
        unknown
    }
}
