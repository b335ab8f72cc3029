/*
 * Holds one notification setting: key and the set flag are required, while name, disabled and
 * action default to null.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class NotificationOption(
    @JsonProperty var name: String?=null,
    @get:JsonProperty @set:JsonProperty var key: String,
    @get:JsonProperty @set:JsonProperty var set: Boolean,
    @JsonProperty var disabled: Boolean?=null,
    @JsonProperty var action: NotificationAction?=null)
