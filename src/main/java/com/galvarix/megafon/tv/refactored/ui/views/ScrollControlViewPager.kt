/*
 * ViewPager whose swiping can be switched off. With isScrollEnabled false it neither intercepts
 * nor consumes touches, so they are left to other views. It has only the constructor used for XML
 * inflation.
 */
package com.galvarix.megafon.tv.refactored.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class ScrollControlViewPager : ViewPager {
    public var isScrollEnabled: Boolean = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (isScrollEnabled) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isScrollEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }
}
