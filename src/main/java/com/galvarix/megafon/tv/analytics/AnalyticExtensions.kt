/*
 * Maps a banner screen to the analytics funnel used for it.
 */
package com.galvarix.megafon.tv.analytics

import com.galvarix.megafon.tv.model.entity.BannerScreen

/**
 * Five screens map to their section funnels; any other value, such as a screen not listed here,
 * falls back to ScreenFunnel.Other.
 */
fun BannerScreen.toScreenFunnel() = when (this) {
    BannerScreen.main -> SectionFunnel.Main
    BannerScreen.kids -> SectionFunnel.Kids
    BannerScreen.films -> SectionFunnel.Movies
    BannerScreen.series -> SectionFunnel.Series
    BannerScreen.sport -> SectionFunnel.Sport
    else -> ScreenFunnel.Other
}
