/*
 * Jackson-mapped, Serializable reply to a package unsubscribe, carrying the household package id,
 * an optional popup and an optional toast; every field is nullable.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty
import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import java.io.Serializable

data class UnsubscribePackageResponse(
        @JsonProperty("household_package_id")
        val householdPackageId: Int?,
        @JsonProperty("popup")
        val popup: Popup?,
        @JsonProperty("toast")
        val toast: ToastEntity?
): Serializable
