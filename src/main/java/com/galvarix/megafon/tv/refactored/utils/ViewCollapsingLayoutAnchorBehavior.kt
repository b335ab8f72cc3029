/*
 * Pins a view across the bottom edge of an AppBarLayout and fades it out as the bar collapses,
 * back in as it expands. On each bar change the view is moved first, then the fade direction is
 * chosen from how far the bar has scrolled. isAlphaAnimation, set by the animation listener, keeps
 * a running fade from being started again in the same direction.
 */
package com.galvarix.megafon.tv.refactored.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener

import com.google.android.material.appbar.AppBarLayout

/**
 * The behavior for making a View anchored to a collapsing layout.
 */
class ViewCollapsingLayoutAnchorBehavior(context: Context? = null, attrs: AttributeSet? = null) : CoordinatorLayout.Behavior<View>(context, attrs) {

    /**
     * Null when no fade runs, true while fading in, false while fading out.
     */
    private var isAlphaAnimation: Boolean? = null

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val appBarLayout = dependency as AppBarLayout
        // Centers the view on the bar's bottom edge: for a bar 400 tall at y -100 and a view 60
        // tall, y = 400 - 100 - 30 = 270.
        child.y = appBarLayout.height + appBarLayout.y - child.height / 2
        child.requestLayout()

        val offset = Math.abs(appBarLayout.y)
        val availableHeight = Math.abs(appBarLayout.height - appBarLayout.minimumHeightForVisibleOverlappingContent)
        // For a bar 400 tall with a minimum visible height of 112, the limit is 288; once the bar
        // has scrolled 300 up, the view fades out.
        if (offset > availableHeight) {
            if (isAlphaAnimation != false && child.alpha == 1f) {
                ViewCompat.animate(child).alpha(0f).setListener(createAnimationListener(false)).start()
            }
        } else {
            if (isAlphaAnimation != true && child.alpha < 1f) {
                ViewCompat.animate(child).alpha(1f).setListener(createAnimationListener(true)).start()
            }
        }

        return false
    }

    private fun createAnimationListener(startValue: Boolean): ViewPropertyAnimatorListener {
        return object : ViewPropertyAnimatorListener {
            override fun onAnimationEnd(view: View) {
                isAlphaAnimation = null
            }

            override fun onAnimationCancel(view: View) {
                isAlphaAnimation = null
            }

            override fun onAnimationStart(view: View) {
                isAlphaAnimation = startValue
            }
        }
    }
}
