/*
 * Jackson model for a list of notification groups, defaulting to an empty list.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class NotificationsSettingsGroups(
        @get:JsonProperty val groups: List<NotificationGroup> = emptyList()
)
