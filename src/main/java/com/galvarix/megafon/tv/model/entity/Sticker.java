/*
 * Describes a label with text, a background colour and a theme that picks the text colour, read
 * from JSON or built locally through the factory methods. The colour goes through custom Jackson
 * colour serializers and is stored as an int. A null or dark theme gives white text, and anything
 * else gives the black_primary resource colour. For list diffing, items match by text and their
 * contents compare by theme and colour.
 */
package com.galvarix.megafon.tv.model.entity;

import android.graphics.Color;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.galvarix.megafon.tv.lib.R;
import com.galvarix.megafon.tv.misc.json_deserializers.ColorDeserializer;
import com.galvarix.megafon.tv.misc.json_deserializers.ColorSerializer;
import com.galvarix.megafon.tv.refactored.domain.entity.IDiffUtilsItem;
import com.galvarix.megafon.tv.refactored.domain.utils.CommonUtils;
import com.galvarix.megafon.tv.utils.ResHelper;

import java.io.Serializable;

public class Sticker implements IDiffUtilsItem, Entity, Serializable {

    private static final String THEME_DARK = "dark";
    private static final String THEME_LIGHT = "light";

    @JsonProperty
    private String text;

    @JsonProperty
    @JsonDeserialize(using = ColorDeserializer.class)
    @JsonSerialize(using = ColorSerializer.class)
    private int color_2;

    @JsonProperty
    private String theme;

    public Sticker() {
    }

    public String getText() {
        return text;
    }

    public int getBackgroundColor() {
        return color_2;
    }

    public int getTextColor() {
        return isDarkTheme() ? Color.WHITE : ResHelper.getColor(R.color.black_primary);
    }

    /**
     * background is a colour resource id resolved here, and withLightText maps to the dark theme,
     * so makeSticker(t, c, true) gives white text.
     */
    public static Sticker makeSticker(String text, int background, boolean withLightText) {
        Sticker sticker = new Sticker();
        sticker.text = text;
        sticker.color_2 = ResHelper.getColor(background);
        sticker.theme = withLightText ? THEME_DARK : THEME_LIGHT;
        return sticker;
    }

    public static Sticker makePaymentLabelSticker(String text, String buttonProduct) {
        // buttonProduct must be non-null. "buy" gives a black background with light text, and any
        // other value gives a white background with dark text.
        boolean buy = buttonProduct.equals("buy");
        int color = buy ? R.color.black_primary : R.color.white;
        return makeSticker(text, color, buy);
    }

    @Override
    public boolean isTheSame(Object other) {
        // Both diff checks cast other to Sticker and assume that type.
        return CommonUtils.equals(text, ((Sticker) other).text);
    }

    @Override
    public boolean isContentsTheSame(Object other) {
        return CommonUtils.equals(theme, ((Sticker) other).theme) && color_2 == ((Sticker) other).color_2;
    }

    private boolean isDarkTheme() {
        return theme == null || theme.equals(THEME_DARK);
    }
}
