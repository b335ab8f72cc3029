/*
 * Shows a rating string in this text view, then after eight seconds fades it out over one second
 * and hides it. Each call to show cancels any pending timer and fade, so the newest rating always
 * gets a full display period. Detaching from the window disposes the timer and cancels the fade.
 */
package com.galvarix.megafon.tv.refactored.player.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.ViewPropertyAnimator
import androidx.appcompat.widget.AppCompatTextView
import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.refactored.extension.color
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class PlayerParentalRatingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    init {
        setTextColor(context.color(R.color.white_op_70))
    }

    private var subs: Disposable? = null
    private var animation: ViewPropertyAnimator? = null

    fun show(rating: String) {
        // Cancel the earlier fade and timer first, so an old timer cannot start fading out the new
        // rating before its eight seconds are up.
        animation?.cancel()
        subs?.dispose()

        // A cancelled fade can leave the view partly transparent, so opacity is restored before it
        // is shown.
        alpha = 1.0f
        visible()
        text = rating

        // The timer emits once after eight seconds and is moved to the main thread, because view
        // animations are started on the UI thread; errors are ignored by the empty handler.
        subs = Observable
                .timer(8, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    animation = animate()
                            .setDuration(1000L)
                            .alpha(0.0f)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    // Hide first, then reset alpha, so the view is fully opaque
                                    // whenever it is made visible again.
                                    gone()
                                    alpha = 1.0f
                                }
                            })
                            .also { it.start() }
                }, {})
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposing the timer keeps it from starting a fade on a view that is no longer attached.
        subs?.dispose()
        animation?.cancel()
        animation = null
    }
}
