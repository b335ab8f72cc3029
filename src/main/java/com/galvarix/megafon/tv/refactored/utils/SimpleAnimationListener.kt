package com.galvarix.megafon.tv.refactored.utils

import android.view.animation.Animation

/**
 * An AnimationListener that does nothing, so a subclass overrides only the callbacks it needs.
 */
open class SimpleAnimationListener : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
