/*
 * Genre item with an optional Style read from JSON. The constructors build a genre from an id and
 * names or copy an existing one, and Style converts to and from lowercase names through one static
 * map.
 */
package com.galvarix.megafon.tv.model.entity.meta;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public class Genre extends MetaInfoItem {
    public static final int ID_ALL = -1;
    public static final int ID_FAVORITES = -2;

    @JsonProperty
    private Style style;

    // is used by jackson!
    @SuppressWarnings("unused")
    public Genre() { }

    public Genre(int id, String name) {
        this(id, name, name);

    }

    public Genre(int id, String name, Style style) {
        this(id, name, name);
        this.style = style;
    }

    public Genre(int id, String name, String displayName) {
        super(id, name, displayName);
    }

    /**
     * Copies the id, name and display name only; the style is not carried over.
     */
    public Genre(Genre g) {
        this(g.getId(), g.getName(), g.getDisplayName());
    }

    public Genre(Genre g, String displayName) {
        this(g.getId(), g.getName(), displayName);
    }

    public Style getStyle() {
        return style;
    }

    public enum Style {
        All, Favorites, History, Available,
        HD, Football, Kids, Sport, Pvr, Cinema,
        Entertainment, News, Music, Cognitive, Federal,
        Erotic, Radio;

        /**
         * Keys are the lowercase JSON names; forValue and toValue both read this one map.
         */
        private static Map<String, Style> namesMap = new HashMap<>(13);
        static {
            namesMap.put("hd", HD);
            namesMap.put("all", All);
            namesMap.put("favorites", Favorites);
            namesMap.put("history", History);
            namesMap.put("football", Football);
            namesMap.put("kids", Kids);
            namesMap.put("sport", Sport);
            namesMap.put("pvr", Pvr);
            namesMap.put("cinema", Cinema);
            namesMap.put("entertainment", Entertainment);
            namesMap.put("news", News);
            namesMap.put("music", Music);
            namesMap.put("cognitive", Cognitive);
            namesMap.put("federal", Federal);
            namesMap.put("erotic", Erotic);
            namesMap.put("radio", Radio);
        }

        @JsonCreator
        public static Style forValue(String value) {
            // Lowercases the input first, so "HD" and "hd" both give HD; a name not in the map
            // gives null.
            return namesMap.get(value.toLowerCase());
        }

        @JsonValue
        public String toValue() {
            // Finds the key by scanning the map for this constant, so the written name is the
            // lowercase key; for example, HD is written as "hd".
            for (Map.Entry<String, Style> entry : namesMap.entrySet()) {
                if (entry.getValue() == this) {
                    return entry.getKey();
                }
            }

            return null;
        }
    }
}
