/*
 * Request body that serializes the push id, through its getter, under the "push_id" key.
 */
package com.galvarix.megafon.tv.refactored.data.bmp.rest

import com.fasterxml.jackson.annotation.JsonProperty

data class PushReportBody(
    @get:JsonProperty("push_id")
    val pushId: String
)
