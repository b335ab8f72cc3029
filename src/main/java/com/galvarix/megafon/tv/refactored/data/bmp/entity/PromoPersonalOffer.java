package com.galvarix.megafon.tv.refactored.data.bmp.entity;

import com.galvarix.megafon.tv.model.entity.Entity;

/**
 * A personal offer the server puts among a screen's collections or on a content card: its text,
 * the deep link it opens, the colour of its icon, and its 1-based place in the list.
 * Names follow the mapper's snake_case strategy: text, link, icon_style, position.
 */
public class PromoPersonalOffer implements Entity {

    public enum IconStyle {
        red, yellow, white
    }

    private String text;
    private String link;
    private IconStyle iconStyle;
    private int position;

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public IconStyle getIconStyle() {
        return iconStyle;
    }

    public int getPosition() {
        return position;
    }
}
