/*
 * Kotlin extensions for Android views and windows: a hidden-state check for bottom sheets,
 * colouring the window area below the display height, showing sticker labels on text views with a
 * text colour chosen per device and theme, and toggling a shimmer effect.
 */
package com.galvarix.megafon.tv.extensions

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Window
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.entity.Sticker
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.isDarkTheme
import com.galvarix.megafon.tv.refactored.extension.isXiaomi
import com.galvarix.megafon.tv.refactored.extension.tintBackgroundColor
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.ResHelper

val BottomSheetBehavior<*>.isHidden: Boolean
    get() = state == BottomSheetBehavior.STATE_HIDDEN


/**
 * Only the second layer is coloured, and it is inset from the top by the display height that
 * getMetrics reports, so it paints just the part of the window background below that height; the
 * first layer is an empty drawable.
 */
fun Window.setNavigationColor(color: Int) {
    val metrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(metrics)

    val noAlpha = GradientDrawable()
    val alpha = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(color)
    }
    val twoLayers = LayerDrawable(arrayOf(noAlpha, alpha))
    twoLayers.setLayerInsetTop(1, metrics.heightPixels)
    setBackgroundDrawable(twoLayers)
}

fun TextView?.applyBannerSticker(sticker: Sticker?) {
    // A null receiver or context does nothing; a missing or empty sticker text hides the view.
    if(this == null || context == null) { return}
    val text = sticker?.text
    if(text.isNullOrEmpty()){ gone() }
    else{
        val maxLength = 30
        // sticker cannot be null here because text was read from it.
        var finalText = sticker!!.text
        // Text over 30 characters is cut and given "...": 45 characters become 30 plus three dots,
        // 33 in all.
        if(finalText.length > maxLength){
            finalText = finalText.substring(0, maxLength) + "..."
        }
        // With the Yota feature, the sticker's own background colour is replaced by a fixed
        // resource colour.
        val backgroundColor = if (AppInstance.getFeatures().isYota) ResHelper.getColor(R.color.dark_sky_blue) else sticker.backgroundColor
        tintBackgroundColor(backgroundColor)
        this.text = finalText
        ellipsize = TextUtils.TruncateAt.END
        applyAdaptiveTextColor(sticker)
        visible()
    }
}

/**
 * Unlike applyBannerSticker, it neither truncates the text nor hides the view for empty text.
 */
fun TextView?.applySticker(sticker: Sticker) {
    if(this == null || context == null) return
    this.text = sticker.text
    tintBackgroundColor(sticker.backgroundColor)
    applyAdaptiveTextColor(sticker)
    visible(true)
}

fun ShimmerFrameLayout.displayShimmer(isShow: Boolean) {
    // isForceDarkAllowed exists from API 29; it is turned off only while the shimmer shows.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        isForceDarkAllowed = !isShow
    }
    if (isShow) {
        showShimmer(true)
    } else {
        hideShimmer()
    }
}

fun TextView.applyAdaptiveTextColor(sticker: Sticker) {
    // Gray text applies only on Xiaomi devices in dark theme when the sticker background equals
    // the white resource colour; otherwise the sticker's text colour is used.
    if (isXiaomi() && context.isDarkTheme() && sticker.backgroundColor == ResHelper.getColor(R.color.white)) {
        setTextColor(Color.GRAY)
    } else {
        setTextColor(sticker.textColor)
    }
}
