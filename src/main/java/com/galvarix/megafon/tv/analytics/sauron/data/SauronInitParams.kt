package com.galvarix.megafon.tv.analytics.sauron.data

import java.io.Serializable

/**
 * @param packageId package id that is used to play
 * @param duration playback duration
 */
data class SauronInitParams(
    val packageId: String,
    val contentType: SauronView.ContentType,
    val duration: Int? = null
) : Serializable
