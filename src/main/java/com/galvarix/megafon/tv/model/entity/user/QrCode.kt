/*
 * Wraps the QR string, which Jackson fills from the JSON field light_theme.
 */
package com.galvarix.megafon.tv.model.entity.user

import com.fasterxml.jackson.annotation.JsonProperty

data class QrCode(@JsonProperty("light_theme") val qrBase64: String)
