/*
 * Top-level notifications response: the notification list plus a count of unread personal offers,
 * with unknown keys ignored.
 */
package com.galvarix.megafon.tv.model.entity.dialogs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Entity;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationsCollection implements Entity {
    @JsonProperty("personal_offers_unread")
    private Integer unreadOffers;

    @JsonProperty("notifications")
    private List<Notification> notificationList;

    public List<Notification> getNotifications() {
        return notificationList;
    }

    public Integer getUnreadOffers() {
        return unreadOffers;
    }
}
