package com.galvarix.megafon.tv.refactored.data.bmp.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Entity;

import java.io.Serializable;

/**
 * A personal offer shown as a promo item: its text, the deep link a tap opens, its 1-based place
 * among the collections of a screen and the colour of its icon.
 */
public class PromoPersonalOffer implements Entity, Serializable {
    @JsonProperty
    private String text;
    @JsonProperty
    private String link;
    @JsonProperty
    private int position;
    @JsonProperty("icon_style")
    private IconStyle iconStyle;

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public int getPosition() {
        return position;
    }

    public IconStyle getIconStyle() {
        return iconStyle;
    }

    public enum IconStyle {
        red, yellow, white
    }
}
