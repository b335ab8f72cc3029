/*
 * Collapsing toolbar layout that reads a title font, a toolbar ID and an ignore-margin flag from
 * XML. When the flag is set, it resets its minimum height after each layout to the height of its
 * toolbar or of the direct child wrapping it. ensureToolbar() finds and caches those views once,
 * and changeMinHeight() reads their heights.
 */
package com.galvarix.megafon.tv.refactored.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.galvarix.megafon.tv.R

class CustomCollapsingToolbarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CollapsingToolbarLayout(context, attrs, defStyleAttr) {

    private var toolbar: Toolbar? = null
    private var toolbarDirectChild: View? = null

    private var toolbarId: Int = 0
    private var isIgnoreToolbarMargin: Boolean = false

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CustomCollapsingToolbarLayout, defStyleAttr, 0)
            try {
                if (a.hasValue(0)) {
                    setFont(a.getResourceId(0, 0))
                }
                if (a.hasValue(21)) {
                    toolbarId = a.getResourceId(21, -1)
                }
                if (a.hasValue(1)) {
                    isIgnoreToolbarMargin = a.getBoolean(
                        1,
                        false
                    )
                }
            } finally {
                a.recycle()
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after super.onLayout so the heights read in changeMinHeight() come from this layout
        // pass.
        if (isIgnoreToolbarMargin) changeMinHeight()
    }

    fun changeMinHeight() {
        ensureToolbar()
        toolbar?.let {
            // A toolbar found by the fallback scan, or one that is itself a direct child, gives
            // its own height. A toolbar nested in a wrapper gives the wrapper's height.
            val minHeight = when {
                toolbarDirectChild == null || toolbarDirectChild == this -> it.height
                else -> toolbarDirectChild!!.height
            }
            setMinimumHeight(minHeight)
        }
    }

    private fun ensureToolbar() {
        // Lookup happens only once: after a toolbar is cached, later calls return here.
        if (toolbarDirectChild != null || toolbar != null) {
            return
        }

        if (toolbarId != -1) {
            // Let's first try the ID if set
            toolbar = findViewById(toolbarId)
            if (toolbar != null) {
                toolbarDirectChild = findDirectChild(toolbar!!)
            }
        }

        // The fallback scans direct children only, so a Toolbar nested deeper is not found this
        // way.
        if (toolbar == null) {
            // Else, we'll use the first Toolbar child which we find
            var i = 0
            val count = childCount
            while (i < count) {
                val child = getChildAt(i)
                if (child is Toolbar) {
                    toolbar = child
                    break
                }
                i++
            }
        }
    }

    /**
     * Walks up from the descendant and returns its ancestor just below this layout; for example,
     * this > FrameLayout > Toolbar yields the FrameLayout. If this layout is never reached, the
     * topmost View ancestor is returned.
     */
    private fun findDirectChild(descendant: View): View {
        var directChild: View = descendant
        var p = descendant.parent
        while (p !== this && p != null) {
            if (p is View) {
                directChild = p
            }
            p = p.parent
        }
        return directChild
    }

    private fun setFont(fontId: Int) {
        if (fontId == 0) {
            return
        }
        try {
            val font = ResourcesCompat.getFont(context, fontId)
            setCollapsedTitleTypeface(font)
            setExpandedTitleTypeface(font)
        } catch (e: Exception) {

        }
    }
}
