/*
 * A styled link with text, link data and a color int that custom serializers convert for JSON. In
 * list diffs, two links are the same item when link data and text match. They have the same
 * contents when style and color match.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.galvarix.megafon.tv.misc.json_deserializers.ColorDeserializer;
import com.galvarix.megafon.tv.misc.json_deserializers.ColorSerializer;
import com.galvarix.megafon.tv.model.entity.content.ICollectionElement;
import com.galvarix.megafon.tv.refactored.domain.entity.IDiffUtilsItem;
import com.galvarix.megafon.tv.refactored.domain.utils.CommonUtils;

public class Link implements ICollectionElement, IDiffUtilsItem {
    @JsonProperty
    private LinkStyle style;
    @JsonProperty("link")
    private String linkData;
    @JsonProperty("text")
    private String linkText;

    @JsonProperty("color")
    @JsonSerialize(using = ColorSerializer.class)
    @JsonDeserialize(using = ColorDeserializer.class)
    private int color;

    public Link() {
    }

    /**
     * Copies data, text and style but not color, so the copy's color is 0. isContentsTheSame
     * against a source with a non-zero color therefore gives false.
     */
    public Link(Link another) {
        linkData = another.linkData;
        linkText = another.linkText;
        style = another.style;
    }

    public String getLinkText() {
        return linkText;
    }

    public LinkStyle getStyle() {
        return style;
    }

    public String getLinkData() {
        return linkData;
    }

    public void setLinkText(String pLinkText) {
        linkText = pLinkText;
    }

    public void setStyle(LinkStyle pStyle) {
        style = pStyle;
    }

    public void setLinkData(String pLinkData) {
        linkData = pLinkData;
    }

    public void setColor(int pColor) {
        color = pColor;
    }

    public int getColor() {
        return color;
    }

    /**
     * The instanceof check makes both methods return false for null or for any argument that is
     * not a Link.
     */
    @Override
    public boolean isTheSame(Object o) {
        return o instanceof Link && CommonUtils.equals(linkData, ((Link) o).linkData) && CommonUtils.equals(linkText, ((Link) o).linkText);
    }

    @Override
    public boolean isContentsTheSame(Object o) {
        return o instanceof Link && style == ((Link) o).style && color == ((Link) o).color;
    }
}
