/*
 * Holds the caption, header and QR data for activation by QR code.
 */
package com.galvarix.megafon.tv.model.entity.user

data class ActivationMethodQr(
    val caption: String,
    val header: String,
    val qrCode: QrCode
)
