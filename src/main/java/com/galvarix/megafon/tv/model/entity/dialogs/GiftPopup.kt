/*
 * Popup subtype that carries a nullable bonus string and an optional list of extra bonus lines,
 * read from the JSON keys bonus and additional_bonus.
 */
package com.galvarix.megafon.tv.model.entity.dialogs

import com.fasterxml.jackson.annotation.JsonProperty

data class GiftPopup(
    @JsonProperty("bonus") val bonus: String?,
    @JsonProperty("additional_bonus") val additionalBonus: List<String>?
) : Popup()
