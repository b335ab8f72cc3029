/*
 * Holds a notification group with mutable fields: id and options are required, while name and
 * description default to null.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class NotificationGroup(
    @get:JsonProperty @set:JsonProperty var id: Long,
    @JsonProperty var name: String?=null,
    @JsonProperty var description: String?=null,
    @get:JsonProperty @set:JsonProperty var options: List<NotificationOption>)
