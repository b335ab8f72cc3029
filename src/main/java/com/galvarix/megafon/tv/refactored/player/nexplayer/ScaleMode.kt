package com.galvarix.megafon.tv.refactored.player.nexplayer

/**
 * Ignored until the video size is known; the surface is stretched until then.
 */
enum class ScaleMode {
    SCALE_FIT_TO_SCREEN,        // Scale to fit position of screen(within aspect ratio(no crop, stretch))
    SCALE_ORIGINAL,                // Original Size(within aspect ratio)
    SCALE_STRETCH_TO_SCREEN,    // Stretch to full size of screen(ignore aspect ratio)
    SCALE_ZOOM_TO_FILL,            // Scale to fill position of screen(within aspect ratio)
}
