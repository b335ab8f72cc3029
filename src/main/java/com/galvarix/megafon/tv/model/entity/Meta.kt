/*
 * Wraps an optional list of dialog buttons read from the "buttons" JSON field, and is
 * Serializable.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty
import com.galvarix.megafon.tv.model.entity.dialogs.DialogButton
import java.io.Serializable

data class Meta(
        @JsonProperty("buttons")
        val buttons: List<DialogButton>?
) : Serializable
