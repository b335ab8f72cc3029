/*
 * JSON model of a promotion intro: header, body, image and button styling. The optional meta
 * object carries a button theme. Getters fall back to the standard theme when parts are missing.
 */
package com.galvarix.megafon.tv.model.entity.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.Images;

public class Promotion implements Entity {
    @JsonProperty("name") private String name;
    @JsonProperty("intro_header") private String introHeader;
    @JsonProperty("intro_body") private String introBody;
    @JsonProperty("images") private Images images;
    @JsonProperty private Meta meta;

    public String getName() {
        return name;
    }

    public String getIntroHeader() {
        return introHeader;
    }

    public String getIntroBody() {
        return introBody;
    }

    public String getImageUrl() {
        return images != null ? images.getImage("tile_onboarding") : null;
    }

    public ButtonStyle.Theme getButtonTheme() {
        // Returns standard when meta or its button is absent. Otherwise it returns the theme,
        // which its setter keeps non-null.
        return meta == null || meta.button == null ? ButtonStyle.Theme.standard : meta.button.theme;
    }

    public boolean hasSpecialIntroStyle() {
        // name must be non-null; it is compared with the API name of
        // PromotionId.TECHNICAL_STYLING.
        return name.equals(PromotionId.TECHNICAL_STYLING.getApiName());
    }

    public static class Meta {
        @JsonProperty private ButtonStyle button;

        private Meta() {}
    }

    public static class ButtonStyle {
        @JsonProperty private Theme theme = Theme.standard;

        private ButtonStyle() {}

        /**
         * Maps a null theme to standard, matching the field default.
         */
        public void setTheme(Theme theme) {
            this.theme = theme == null ? Theme.standard : theme;
        }

        public enum Theme {
            standard,
            gift
        }
    }
}
