/*
 * Analytics context read from JSON, holding an event type and purchase metadata. The event type
 * defaults to unknown in the constructor, and the setter maps null to unknown.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * This class represents entity <b>AnalyticsContext</b>
 * <pre>
 * {
 *     "type": "EventType",
 *     "purchase_meta": { ... }
 * }
 * </pre>
 */
public class AnalyticsContext {

    public enum EventType {
        checkout1, unknown
    }

    @JsonProperty("type")
    private EventType eventType;

    @JsonProperty("purchase_meta")
    private PurchaseMeta purchaseMeta;

    public AnalyticsContext() {
        // The default stays until JSON or setEventType replaces it, so a missing "type" reads as
        // unknown.
        this.eventType = EventType.unknown;
    }

    public void setEventType(EventType type) {
        // Null is replaced with unknown rather than stored.
        eventType = type == null ? EventType.unknown : type;
    }

    public EventType getEventType() {
        return eventType;
    }

    public PurchaseMeta getPurchaseMeta() {
        return purchaseMeta;
    }

}
