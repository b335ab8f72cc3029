/*
 * Title and logo URL must be passed explicitly even though nullable; description and program
 * default to null.
 */
package com.galvarix.megafon.tv.refactored.player.chromecast

import com.galvarix.megafon.tv.model.entity.content.Program

data class ChromeCastContentData(
        val title: String?,
        val description: String? = null,
        val logoUrl: String?,
        val program: Program? = null
)
