package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * A short message the server asks to show as a toast.
 */
data class ToastEntity(
        @JsonProperty("text")
        val text: String?
) : Serializable
