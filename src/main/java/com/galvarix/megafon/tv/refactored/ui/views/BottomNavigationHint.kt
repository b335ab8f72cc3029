/*
 * Shows a full-width hint window above a BottomNavigationView, with its arrow moved under a chosen
 * item. The constructor sets the layout, text and size. show() waits for the bar's next global
 * layout, reads the item's screen position, pads the arrow to that x and then shows the window
 * over the bar.
 */
package com.galvarix.megafon.tv.refactored.ui.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.refactored.extension.asDpToPx
import com.galvarix.megafon.tv.ui.HintWindow

class BottomNavigationHint(context: Context, @StringRes hintTextRes: Int) :
    HintWindow(context) {

    init {
        setLayout(R.layout.view_bottom_nav_hint)
        setAutoCloseDelay(5000)
        contentView.findViewById<TextView>(R.id.text)?.setText(hintTextRes)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = context.resources.getDimension(R.dimen.bottom_nav_hint_height).toInt()
    }

    fun show(viewId: Int, bottomBar: BottomNavigationView): BottomNavigationHint {

        val vto = bottomBar.viewTreeObserver
        // Global layout fires on every layout pass, so the listener removes itself first. That
        // positions and shows the hint once per show() call, even when it bails out below.
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (vto.isAlive) {
                    vto.removeOnGlobalLayoutListener(this)
                } else {
                    bottomBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }

                val view = bottomBar.findViewById<View>(viewId)
                // A missing or hidden item leaves the hint unshown, and because the listener is
                // already removed, a later layout won't retry.
                if (view == null || !view.isShown) {
                    return
                }

                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val x = location[0] + view.measuredWidth / 2f

                contentView.apply {
                    findViewById<View>(R.id.arrow).setPadding(
                        (x - ARROW_WIDTH / 2 - findViewById<View>(R.id.container).paddingLeft).toInt(),
                        0,
                        0,
                        0
                    )
                }

                showAsDropDown(bottomBar, 0, -bottomBar.measuredHeight - 64.asDpToPx())
            }
        })
        return this
    }

    companion object {
        @JvmField
        val ARROW_WIDTH = 16.asDpToPx()
    }
}
