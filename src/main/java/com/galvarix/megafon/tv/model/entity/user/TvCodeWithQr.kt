/*
 * Groups the QR and URL activation options so they travel together.
 */
package com.galvarix.megafon.tv.model.entity.user

data class TvCodeWithQr(
    val activationMethodQr: ActivationMethodQr,
    val activationMethodUrl: ActivationMethodUrl
)
