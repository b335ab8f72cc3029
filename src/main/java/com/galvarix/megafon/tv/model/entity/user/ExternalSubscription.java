/*
 * Read-only JSON model of a subscription held with an outside provider. It carries a title,
 * subtitle, provider string, an active flag and an optional action button with text, link and
 * type.
 */
package com.galvarix.megafon.tv.model.entity.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Entity;

public final class ExternalSubscription implements Entity {
    @JsonProperty("title") private String title;
    @JsonProperty("subtitle") private String subTitle;
    @JsonProperty("button") private Button button;
    @JsonProperty("provider") private String provider;
    @JsonProperty("is_active") private boolean isActive;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isActive() {
        return isActive;
    }

    public String getProvider() {
        return provider;
    }

    public Button getButton() {
        return button;
    }

    /**
     * Declared as an inner class, so each instance is tied to an enclosing ExternalSubscription.
     */
    public class Button implements Entity {
        @JsonProperty("text") private String text;
        @JsonProperty("link") private String link;
        @JsonProperty("type")
        private String type;

        public String getLink() {
            return link;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Holds a provider string constant that can be compared with getProvider.
     */
    public static class Provider {
        public static String PROVIDER_MAILRU = "mailru";
    }
}
