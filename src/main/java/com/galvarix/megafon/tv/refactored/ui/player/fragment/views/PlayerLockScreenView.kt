/*
 * Implements a press-and-hold unlock for the player's lock screen. A first-pointer touch down
 * starts an RxJava interval whose ticks fill a progress bar on the main thread, and lifting the
 * finger clears that subscription and resets the bar and the lock icon. When the bar reaches
 * MAX_COUNT, the hold is cancelled the same way and unlockListener fires. Running timers live in
 * subs, which is disposed when the view leaves the window.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPlayerLockScreenBinding
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class PlayerLockScreenView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) :
        FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewPlayerLockScreenBinding = bindingInflate(R.layout.view_player_lock_screen)

    init {
        binding.lockProgressBar.max = MAX_COUNT
    }

    val subs: CompositeDisposable = CompositeDisposable()

    var unlockListener: (() -> Unit)? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only events whose actionIndex is 0 are consumed here; events for other pointers go to
        // the FrameLayout default handling.
        return if (event.actionIndex == 0x0) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> addSubscription()
                MotionEvent.ACTION_UP -> disposeLockProgress()
            }
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    override fun onDetachedFromWindow() {
        subs.dispose()
        super.onDetachedFromWindow()
    }

    fun addSubscription() {
        binding.imageLock.setImageResource(R.drawable.ico_player_unlock)
        // The first tick comes after 1000 ms and then one every 10 ms, emitting 0, 1, 2 and so on;
        // tick 200 arrives at about 1000 + 200 × 10 = 3000 ms, so the finger must stay down
        // roughly three seconds to unlock.
        Observable.interval(1000, 10, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { t -> invalidateProgress(t) }
                .addTo(subs)
    }

    fun invalidateProgress(t: Long) {
        binding.progressLayout.visible(true)
        binding.lockProgressBar.progress = t.toInt()

        if (binding.lockProgressBar.progress >= MAX_COUNT) {
            disposeLockProgress()
            unlockListener?.invoke()
        }

    }

    fun disposeLockProgress() {
        if (subs.size() > 0) {
            subs.clear()
            binding.lockProgressBar.progress = 0
        }
        binding.progressLayout.gone(true)
        binding.imageLock.setImageResource(R.drawable.ico_player_lock_alpha)
    }

    companion object {
        private const val MAX_COUNT = 200
    }
}
