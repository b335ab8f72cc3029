/*
 * Turns AppBarLayout offset callbacks into a collapse fraction and ties the subscription to a
 * Lifecycle. attachTo stores the layout and observes the lifecycle; ON_RESUME adds the offset
 * listener and ON_PAUSE removes it. Subclasses implement only the three-argument onOffsetChanged.
 */
package com.galvarix.megafon.tv.refactored.ui.views

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.android.material.appbar.AppBarLayout

/**
 * Слушатель смещения [AppBarLayout] в процентах.
 * Подписка управляется через [OnLifecycleEvent], прикрепить нужно вручную через [attachTo].
 */
abstract class PercentOffsetChangedListener : AppBarLayout.OnOffsetChangedListener, LifecycleObserver {
    protected var appBarLayout: AppBarLayout? = null

    fun attachTo(appBarLayout: AppBarLayout, lifecycle: Lifecycle) {
        // Detaching first leaves a single layout and a single observer registration when attachTo
        // is called again.
        this.detachFrom(lifecycle)
        this.appBarLayout = appBarLayout
        lifecycle.addObserver(this)
    }

    fun detachFrom(lifecycle: Lifecycle) {
        lifecycle.removeObserver(this)
        appBarLayout?.removeOnOffsetChangedListener(this)
        appBarLayout = null
    }

    final override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Uses the absolute offset because it is negative while collapsing. A range of 200 with an
        // offset of -50 gives 0.25. Values past the range are capped at 1, and a zero range
        // reports 1.
        val scrollPercent = if (appBarLayout.totalScrollRange != 0)
            (Math.abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange)
                .coerceAtMost(1f)
        else 1f
        onOffsetChanged(appBarLayout.totalScrollRange, Math.abs(verticalOffset), scrollPercent)
    }

    abstract fun onOffsetChanged(collapseSize: Int, offset: Int, percent: Float)

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun start() {
        appBarLayout?.addOnOffsetChangedListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun stop() {
        appBarLayout?.removeOnOffsetChangedListener(this)
    }
}
