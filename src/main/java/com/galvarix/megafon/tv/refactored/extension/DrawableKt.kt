/*
 * Builds a SpannableString that shows a drawable as an ImageSpan next to the text or in its place.
 * A single space is added for the span to cover, placed before the text, after it or alone, as
 * gravity selects. The drawable's bounds are set to its intrinsic size first so the span has a
 * size to draw.
 */
@file:JvmName("DrawableKt")

package com.galvarix.megafon.tv.refactored.extension

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan

/**
 * [gravity]: 0 - drawable before the text, 1 - after the text, 2 - drawable only
 */
fun getDrawableSpannable(drawable: Drawable, text: String?, gravity: Int): SpannableString {
    // Mutates the passed drawable, so a shared instance keeps these bounds.
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val iconSpan = ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)

    // A gravity outside 0..2 throws IllegalArgumentException; a null text is treated as empty.
    return when (gravity) {
        0 -> {
            val iconSpannableString = " ${text ?: ""}"
            SpannableString(iconSpannableString).apply {
                // set left drawable
                setSpan(iconSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        1 -> {
            // Example: text "HD" gives "HD " and the span covers index 2 to 3.
            val iconSpannableString = "${text ?: ""} "
            SpannableString(iconSpannableString).apply {
                // set right drawable
                setSpan(iconSpan, length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        2 -> {
            val iconSpannableString = " "
            SpannableString(iconSpannableString).apply {
                // set center drawable
                setSpan(iconSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        else -> throw IllegalArgumentException("Please set the correct gravity")
    }
}
