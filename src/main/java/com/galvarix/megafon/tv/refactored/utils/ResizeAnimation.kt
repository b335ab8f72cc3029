package com.galvarix.megafon.tv.refactored.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Changes the width of the view from its width at creation to targetWidth.
 */
class ResizeAnimation(private val view: View, private val targetWidth: Int) : Animation() {

    private val startWidth = view.width

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        view.layoutParams.width = (startWidth + (targetWidth - startWidth) * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds() = true
}
