/*
 * Holds two QR code strings, one per theme, mapped from the JSON keys light_theme and dark_theme.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class QrData(
        @get:JsonProperty("light_theme") val lightQrCode: String,
        @get:JsonProperty("dark_theme") val darkQrCode: String) : Serializable
