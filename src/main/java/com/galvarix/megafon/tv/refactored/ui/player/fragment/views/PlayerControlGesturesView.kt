/*
 * Turns single-finger touches on the player into actions. Vertical drags over the brightness or
 * volume zone change those values, and horizontal flings report left or right swipes. Quick
 * repeated taps on the rewind or forward zone seek, a held press fills a lock bar, and a lone tap
 * is reported as a click 500 ms after release. onTouchEvent drives all of this and records which
 * gesture owns the touch in actionState, which update can also reset. Two RxJava timers run beside
 * the touch stream: the lock timer starts on each press and the click timer on release, and both
 * post back on the main thread.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPlayerVolumeBrightnessControlBinding
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlGestureActions
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

class PlayerControlGesturesView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewPlayerVolumeBrightnessControlBinding = bindingInflate(R.layout.view_player_volume_brightness_control)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val rect = Rect()
    /**
     * Compared on release with the tracker's velocity in pixels per second.
     */
    private val minFlingVelocity = 600.toPx
    private val maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity
    private var velocityTracker = VelocityTracker.obtain()
    var gestureControlListener: GestureControlListener? = null
    /**
     * Brightness, Volume and Lock are cleared on release. Rewind and Forward stay set across taps
     * until update hides that indicator, so a seek series stays on one side while the other side's
     * double tap is blocked.
     */
    private var actionState = ActionState.None
    /**
     * Set on press and moved to each applied move position, so every move adds only its increment.
     * It is null after release, so moves without a press are ignored.
     */
    private var currentChangingPoint: PointF? = null
    var rewindListener: (() -> Unit)? = null
    var forwardListener: (() -> Unit)? = null
    private var lastClickTime: Long = 0
    /**
     * A drag of this length changes the value by 100 percent. Example: a 500 px bar gives 200 px,
     * and verticalScrollThreshold is then 20 px.
     */
    private val maxValueSwipeDistance: Float
        get() = binding.brightnessProgress.height * 2 / 5f

    private val verticalScrollThreshold: Float
        get() = maxValueSwipeDistance / 10
    private var lockScreenTimerDisposable: Disposable? = null
    private var clickScreenTimerDisposable: Disposable? = null
    private var isVisiblePlayerControls = false

    private var isDoubleClickLeftEnabled = true
    private var isDoubleClickRightEnabled = true
    private var isSwipeEnabled = true
    private var verticalScrollDetected = false

    init {
        binding.brightnessProgress.invisible(true)
        binding.volumeProgress.invisible(true)
        // 200 ticks at 10 ms after the 1 s delay means a press held about 3 s locks the screen.
        binding.lockProgressBar.max = maxValueLockSwipe
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only events whose action index is 0 are handled; other pointers' down and up events fall
        // through.
        if (event.actionIndex != 0) return super.onTouchEvent(event)
        velocityTracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                currentChangingPoint = PointF(event.x, event.y)
                verticalScrollDetected = false
                addLockScreenSubscription()
                // A second tap within 500 ms on the left/right zone seeks back/forward
                if (System.currentTimeMillis() - lastClickTime < 500 && !isVisiblePlayerControls) {
                    currentChangingPoint?.also {
                        // disposeClickSubscription cancels the click that the previous release
                        // scheduled, so a double tap seeks without also firing onClick.
                        if (binding.viewRewind.contains(it.x, it.y) && isDoubleClickLeftEnabled && setOf(ActionState.Rewind, ActionState.None).contains(actionState)) {
                            disposeClickSubscription()
                            actionState = ActionState.Rewind
                            rewindListener?.invoke()
                        } else if (binding.viewForward.contains(it.x, it.y) && isDoubleClickRightEnabled && setOf(ActionState.Forward, ActionState.None).contains(actionState)) {
                            disposeClickSubscription()
                            actionState = ActionState.Forward
                            forwardListener?.invoke()
                        }
                    }
                }
                // Stored on every press, so a chain of taps each under 500 ms apart seeks again on
                // each tap.
                lastClickTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_MOVE -> {
                val point = currentChangingPoint ?: return false
                val deltaY = point.y - event.y
                val deltaX = point.x - event.x
                // Within touch slop, or mostly horizontal, the move is dropped without moving the
                // point, so the delta keeps growing from the last applied position.
                if ((Math.abs(deltaY) < touchSlop && Math.abs(deltaX) < touchSlop) ||
                        Math.abs(deltaX) > Math.abs(deltaY)
                ) {
                    return false
                }

                var adjustedDeltaY = deltaY

                // The first vertical move must pass the threshold, which is then subtracted so the
                // value starts from zero. Example: threshold 20 and deltaY 26 give 6. Upward
                // movement gives a positive delta.
                if (!verticalScrollDetected) {
                    if (Math.abs(adjustedDeltaY) < verticalScrollThreshold) return false
                    verticalScrollDetected = true
                    adjustedDeltaY -= Math.signum(adjustedDeltaY) * verticalScrollThreshold
                }

                // The zone is picked by the last applied point, which on the first such move is
                // still the press position. The pending lock is cancelled here. Outside both zones
                // the state stays None, but later moves skip the threshold.
                if (actionState == ActionState.None) {
                    gestureControlListener?.onStartSwipeChanging()
                    disposeLockProgress()
                    when {
                        binding.brightnessProgress.contains(point.x, point.y) -> {
                            actionState = ActionState.Brightness
                            binding.brightnessProgress.visible(true)
                        }
                        binding.volumeProgress.contains(point.x, point.y) -> {
                            actionState = ActionState.Volume
                            binding.volumeProgress.visible(true)
                        }
                        else -> return false
                    }
                }

                // A touch already owned by Lock, Rewind or Forward never changes brightness or
                // volume.
                if (actionState !in setOf(ActionState.Brightness, ActionState.Volume)) {
                    return false
                }

                // A zero bar height, as before layout, would make the step meaningless, so the
                // move is dropped.
                val maxValue = maxValueSwipeDistance.takeIf { it > 0f } ?: return false
                point.x = event.x
                point.y = event.y
                // roundToInt throws on NaN, and the move is then dropped. Example: 6 px over 200
                // px gives a 3 percent step.
                val currentValue = try {
                    ((adjustedDeltaY / maxValue) * 100).roundToInt()
                } catch (e: IllegalArgumentException) {
                    return false
                }
                when (actionState) {
                    ActionState.Brightness -> {
                        onChangingBrightness(currentValue)?.let { progress ->
                            binding.brightnessProgress.setProgress(progress)
                        }
                    }
                    ActionState.Volume -> {
                        // The listener applies the volume step itself and returns the bar
                        // progress, or null to leave the bar unchanged.
                        gestureControlListener?.onChangingVolume(currentValue)?.let { progress ->
                            binding.volumeProgress.setProgress(progress)
                        }
                    }
                    else -> Unit
                }
            }
            MotionEvent.ACTION_UP -> {
                disposeLockProgress()
                currentChangingPoint = null
                val pointerId = event.getPointerId(0)
                // Units of 1000 give pixels per second, capped at the system maximum fling
                // velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                val velocityX = velocityTracker.getXVelocity(pointerId)
                val velocityY = velocityTracker.getYVelocity(pointerId)
                // A fling counts only if no other gesture claimed the touch and horizontal speed
                // is both above minFlingVelocity and greater than vertical speed. Positive X
                // velocity means the finger moved right. Returning here schedules no click.
                if (actionState == ActionState.None && isSwipeEnabled && Math.abs(velocityX) > minFlingVelocity && Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (velocityX > 0) {
                        gestureControlListener?.onSwipeRight()
                    } else {
                        gestureControlListener?.onSwipeLeft()
                    }
                    return true
                }
                // A tap or drag that claimed nothing fires onClick after 500 ms, unless a
                // following double tap on a seek zone cancels it.
                if (actionState == ActionState.None) {
                    addClickScreenSubscription()
                }
                binding.brightnessProgress.invisible(true)
                binding.volumeProgress.invisible(true)
                // Rewind and Forward are kept so the next taps continue the same seek series.
                if (actionState in setOf(ActionState.Brightness, ActionState.Volume, ActionState.Lock)) {
                    actionState = ActionState.None
                }
            }
            else -> {
                // Other actions, such as cancel, stop the lock timer and get the FrameLayout
                // default handling.
                disposeLockProgress()
                return super.onTouchEvent(event)
            }
        }
        return true
    }

    /**
     * Copies the gesture flags. For the two seek indicators it applies enabled state, visibility
     * and text, and hiding an indicator ends its seek series so either side can start a new one.
     */
    fun update(data: PlayerControlGestureActions) {
        isVisiblePlayerControls = data.isPlayerControlsVisible
        isDoubleClickLeftEnabled = data.isDoubleClickLeftEnabled
        isDoubleClickRightEnabled = data.isDoubleClickRightEnabled
        isSwipeEnabled = data.isSwipeEnabled
        data.actions.forEach {
            when (it.key) {
                PlayerControlGestureActions.NotificationView.FORWARD_10_SEC -> {
                    binding.viewForward.isEnabled = it.value.state.isEnabled
                    binding.viewForward.invisible(!it.value.state.isVisible)
                    binding.seekForwardIndicator.text = it.value.text
                    if (actionState == ActionState.Forward && !it.value.state.isVisible) {
                        actionState = ActionState.None
                    }
                }
                PlayerControlGestureActions.NotificationView.REWIND_10_SEC -> {
                    binding.viewRewind.isEnabled = it.value.state.isEnabled
                    binding.viewRewind.invisible(!it.value.state.isVisible)
                    binding.seekRewindIndicator.text = it.value.text
                    if (actionState == ActionState.Rewind && !it.value.state.isVisible) {
                        actionState = ActionState.None
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Disposing both timers keeps a pending click or lock tick from reaching the listener after
     * detach.
     */
    override fun onDetachedFromWindow() {
        lockScreenTimerDisposable?.dispose()
        clickScreenTimerDisposable?.dispose()
        velocityTracker.clear()
        super.onDetachedFromWindow()
    }

    // Long press: after 1 s the lock progress advances every 10 ms until the screen is locked
    fun addLockScreenSubscription() {
        // interval emits 0, 1, 2 and so on, starting after 1000 ms and then every 10 ms, and each
        // emitted count becomes the bar progress.
        lockScreenTimerDisposable = Observable.interval(1000, 10, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { invalidateProgress(it) }
    }

    fun addClickScreenSubscription() {
        disposeClickSubscription()
        // Replaces any pending click, so only the latest release can fire onClick.
        clickScreenTimerDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { gestureControlListener?.onClick() }
    }

    /**
     * The first tick claims an unowned touch as Lock and tells the listener. If another gesture
     * already owns the touch, the bar still fills. At 200 the timer stops and lockScreenView is
     * called.
     */
    fun invalidateProgress(time: Long) {
        binding.lockLayout.visible(true)
        if (actionState == ActionState.None) {
            gestureControlListener?.onStartLockScreen()
            actionState = ActionState.Lock
        }
        binding.lockProgressBar.apply {
            progress = time.toInt()
            if (progress >= maxValueLockSwipe) {
                disposeLockProgress()
                gestureControlListener?.lockScreenView()
            }
        }
    }

    /**
     * currentValue is a signed percent step. Returns the new bar progress, or null when the
     * context is not an Activity, leaving the bar unchanged.
     */
    fun onChangingBrightness(currentValue: Int): Int? {
        val context = context
        return if (context is Activity) {
            val window = context.window
            val layoutParams = window.attributes

            val progress: Int
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val minBrightness = 0.3f
                // Window alpha is clamped to 0.3 to 1 and mapped to 0 to 100 progress. Example:
                // alpha 0.65 gives progress 50.
                layoutParams.alpha = (layoutParams.alpha + currentValue / 100f).coerceIn(minBrightness, 1f)
                progress = ((layoutParams.alpha - minBrightness) / (1f - minBrightness) * 100).roundToInt()
            } else {
                // A negative value means no override, so the step starts from the system
                // brightness. The result is clamped to 0..1.
                val startBrightness = layoutParams.screenBrightness.takeIf { it >= 0f }
                        ?: Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0) / 255f
                // Example: a system value of 128 gives about 0.502, and a step of +3 gives 0.532,
                // which is progress 53.
                layoutParams.screenBrightness = (startBrightness + currentValue / 100f).coerceIn(0f, 1f)
                progress = (layoutParams.screenBrightness * 100).roundToInt()
            }

            // Assigning the attributes back makes the window apply the new value.
            window.attributes = layoutParams
            progress
        } else {
            null
        }
    }

    /**
     * Runs on every release as well, so the lock layout is hidden and onDisposeLockScreen is
     * called even when no lock timer was running. The bar is reset only if a timer existed.
     */
    fun disposeLockProgress() {
        lockScreenTimerDisposable?.let {
            it.dispose()
            binding.lockProgressBar.progress = 0
        }
        binding.lockLayout.gone(true)
        lockScreenTimerDisposable = null
        gestureControlListener?.onDisposeLockScreen()
    }

    fun disposeClickSubscription() {
        clickScreenTimerDisposable?.dispose()
        clickScreenTimerDisposable = null
    }

    interface GestureControlListener {
        /**
         * Returns the volume bar progress to show, or null to leave the bar as it is.
         */
        fun onChangingVolume(percent: Int): Int?

        fun onStartSwipeChanging()

        fun lockScreenView()

        fun onStartLockScreen()

        fun onDisposeLockScreen()

        fun onSwipeLeft()

        fun onSwipeRight()

        fun onClick()
    }

    /**
     * Turns the child's global visible rectangle into this view's local coordinates by subtracting
     * this view's window position, so it can be tested against event x and y. It reuses the shared
     * rect field.
     */
    fun View.contains(x: Float, y: Float): Boolean {
        getGlobalVisibleRect(rect)
        val origin = IntArray(2)
        this@PlayerControlGesturesView.getLocationInWindow(origin)
        rect.offset(-origin[0], -origin[1])
        return rect.contains(x.toInt(), y.toInt())
    }

    enum class ActionState {
        Brightness, Volume, Rewind, Forward, Lock, None
    }

    companion object {
        private const val maxValueLockSwipe = 200
    }
}
