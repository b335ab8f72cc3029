/*
 * Maps the JSON action strings "fill_email" and "check_push_system_settings" to enum constants.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

enum class NotificationAction {
    @JsonProperty("fill_email") FILL_EMAIL,
    @JsonProperty("check_push_system_settings") CHECK_PUSH_PERMISSION
}
