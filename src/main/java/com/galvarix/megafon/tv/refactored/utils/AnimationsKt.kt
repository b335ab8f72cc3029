/*
 * Fade helpers for views, all built on doWithAlpha. doWithAlpha runs the view's property animator
 * toward a target alpha after a delay and calls optional callbacks at the start and end.
 * showWithAlpha sets alpha to 0 and makes the view visible as the fade to 1 begins. hideWithAlpha
 * fades to 0, then sets alpha to 0 and hides the view with gone. Caller callbacks run after these
 * steps.
 */
@file:JvmName("AnimationsKt")

package com.galvarix.megafon.tv.refactored.utils

import android.view.View

import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible

fun View.showWithAlpha(
    startDelay: Long = 0L,
    duration: Long = 150L,
    startAction: (() -> Unit)? = null,
    endAction: (() -> Unit)? = null
) {
    doWithAlpha(1f, startDelay, duration,
        startAction = {
            alpha = 0f
            visible()
            startAction?.invoke()
        }, endAction = endAction
    )
}

fun View.hideWithAlpha(
    startDelay: Long = 0L,
    duration: Long = 150L,
    startAction: (() -> Unit)? = null,
    endAction: (() -> Unit)? = null
) {
    doWithAlpha(0f, startDelay, duration, startAction = startAction,
        endAction = {
            alpha = 0f
            gone()

            endAction?.invoke()
        }
    )
}

fun View.doWithAlpha(
    alpha: Float,
    startDelay: Long,
    duration: Long,
    startAction: (() -> Unit)?,
    endAction: (() -> Unit)?
) {
    animate()
        .setStartDelay(startDelay)
        .setDuration(duration)
        .alpha(alpha)
        .withStartAction { startAction?.invoke() }
        .withEndAction { endAction?.invoke() }
        .start()
}
