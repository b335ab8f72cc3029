/*
 * Describes a playback position report for one content item and turns it into a log string or a
 * three-entry property map keyed by the Property names.
 */
package com.galvarix.megafon.tv.model.entity.content.playback;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public interface IScrobblingData {
    String getContentId();

    int getPositionSec();
    /**
     * signal of absence of any reliable position time
     */
    boolean positionUnknown();

    /**
     * @return whether the data refers to a trailer
     */
    boolean isTrailer();

    /**
     * Formats, for example, "{contentId: 42, position: 90, trailer: false}".
     */
    default String stringValue() {
        return String.format("{contentId: %s, position: %d, trailer: %b}", getContentId(), getPositionSec(), isTrailer());
    }

    /**
     * @return data as map of properties
     */
    default Map<String, Object> asJsonPropertiesMap() {
        // Example: contentId "42", position 90, not a trailer gives package_id "42", stream_type
        // "encrypted", position_sec 90; a trailer gets stream_type "trailer" instead.
        final Map<String, Object> map = new HashMap<>(3);
        map.put(Property.PACKAGE_ID, getContentId());
        map.put(Property.STREAM_TYPE, isTrailer() ? "trailer" : "encrypted");
        map.put(Property.POSITION, getPositionSec());
        return map;
    }

    class Property {
        public static final String PACKAGE_ID = "package_id";
        public static final String POSITION = "position_sec";
        public static final String STREAM_TYPE = "stream_type";
        public static final String EVENT = "event";
        public static final String ERROR = "error";
    }
}
