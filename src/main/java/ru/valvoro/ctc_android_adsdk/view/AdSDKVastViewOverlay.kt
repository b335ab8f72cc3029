/*
 * Draws the controls shown over a VAST video: title, countdown, skip, close, open-ad link, play
 * button and loading spinner. The player drives it through the VastViewOverlay setters. Each
 * setter shows or hides one control and often moves focus to it. Taps go to the listener set by
 * setActionListener, and touch-area go-to taps also go to trackingListener. The constructor must
 * inflate vast_overlay_v before any child is used, because every child property calls findViewById
 * each time it is read.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import ru.valvoro.ctc_android_adsdk.R
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewGoToContext
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlay
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlayListener

open class AdSDKVastViewOverlay : FrameLayout, VastViewOverlay {
    override val view: View
        get() = this

    /**
     * Gets the skip, close, go-to and play actions; while it is null, taps do nothing.
     */
    private var listener: VastViewOverlayListener? = null
    /**
     * touchArea and countdownTextV are nullable, so if the layout lacks them, the ?. calls on them
     * do nothing.
     */
    private val touchArea: View? get() = findViewById(R.id.touchArea)
    private val adTitleV: TextView get() = findViewById(R.id.adTitleV)
    private val countdownTextV: TextView? get() = findViewById(R.id.countdownTextV)
    private val closeAdV: TextView get() = findViewById(R.id.closeAdV)
    private val playButtonV: ImageView get() = findViewById(R.id.playButtonV)
    private val progressBarV: ProgressBar get() = findViewById(R.id.progressBarV)
    private val openAdV: TextView get() = findViewById(R.id.openAdV)
    private val skipAdV: TextView get() = findViewById(R.id.skipAdV)
    /**
     * JvmField exposes this to Java as a plain field; only the touch-area go-to path reports to
     * it.
     */
    @JvmField
    var trackingListener: OverlayTrackingListener? = null
    /**
     * Changes only the root's clickability; the children keep their own click listeners.
     */
    override fun isInteractive(value: Boolean) {
        isClickable = value
    }

    override fun isPlaying(value: Boolean) {
        if (value) {
            // Focus moves off the play button before it is hidden: close comes first, then skip,
            // then the overlay itself.
            calculateFocus()
            playButtonV.clearAnimation()
            playButtonV.visibility = View.GONE
        } else {
            playButtonV.visibility = View.VISIBLE
            // While paused, the play button is shown and given focus.
            playButtonV.requestFocus()
        }
    }

    override fun isLoading(value: Boolean) {
        progressBarV.visibility = if (value) View.VISIBLE else View.GONE
    }

    override fun canGoto(value: Boolean) {
        openAdV.visibility = if (value) View.VISIBLE else View.GONE
        if (value) {
            // Touch-area taps report Fullscreen, while taps on the openAdV label report Label, so
            // the listener can tell the two apart.
            touchArea?.setOnClickListener {
                listener?.onGoto(
                    VastViewGoToContext.Fullscreen
                )
                trackingListener?.trackGoTo()
            }
            openAdV.requestFocus()
        } else {
            touchArea?.setOnClickListener(null)
            // Setting a click listener made the view clickable, and removing the listener does not
            // undo that, so clickability is cleared here as well.
            touchArea?.isClickable = false
        }
    }

    override fun canSkip(value: Boolean) {
        skipAdV.visibility = if (value) View.VISIBLE else View.GONE
        if (value) skipAdV.requestFocus()
    }

    override fun canClose(value: Boolean) {
        closeAdV.visibility = if (value) View.VISIBLE else View.GONE
        if (value) closeAdV.requestFocus()
    }

    override fun adTitleText(value: String?) {
        adTitleV.text = value
    }

    override fun adLinkText(value: String?) {
        openAdV.text = value
    }

    override fun updateCounter(remaining: Double, duration: Double) {
        // VASTVideoView passes the time played as the first argument, so this shows the seconds
        // left, truncated toward zero: duration 30 and 12.7 played give 17.
        val seconds: Int = (duration - remaining).toInt()
        // getQuantityString picks the plural form from the first count and formats the string with
        // the second, so 17 chooses the form and fills the placeholder.
        countdownTextV?.text = resources.getQuantityString(R.plurals.seconds, seconds, seconds)
    }

    override fun setActionListener(listener: VastViewOverlayListener?) {
        this.listener = listener
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // attachToRoot true adds the inflated views under this FrameLayout; the lambdas below read
        // listener at tap time, so setActionListener can be called afterwards.
        LayoutInflater.from(context).inflate(R.layout.vast_overlay_v, this, true)
        skipAdV.setOnClickListener { listener?.onSkip() }
        closeAdV.setOnClickListener { listener?.onClose() }
        openAdV.setOnClickListener { listener?.onGoto(VastViewGoToContext.Label) }
        playButtonV.setOnClickListener { listener?.onPlay() }
        setOnFocusAnimation(skipAdV)
        setOnFocusAnimation(closeAdV)
        setOnFocusAnimation(openAdV)
        setOnFocusAnimation(playButtonV)
    }

    /**
     * Gaining focus plays scale_in and, on API 21 and up, raises elevation to 12; losing focus
     * plays scale_out and sets it back to 0. fillAfter keeps the scale the animation ends on.
     */
    private fun setOnFocusAnimation(currentView: View) {
        currentView.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val scaleDown: Animation = AnimationUtils.loadAnimation(v.context, R.anim.scale_in)
                currentView.startAnimation(scaleDown)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    currentView.elevation = 12f
                }
                scaleDown.fillAfter = true
            } else {
                val scaleOut: Animation = AnimationUtils.loadAnimation(v.context, R.anim.scale_out)
                currentView.startAnimation(scaleOut)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    currentView.elevation = 0f
                }
                scaleOut.fillAfter = true
            }
        }
    }

    /**
     * Focuses the first visible control in the order close, skip; if neither is visible, the
     * overlay root takes focus. When both are visible, close wins.
     */
    fun calculateFocus() {
        if (closeAdV.visibility == View.VISIBLE) {
            closeAdV.requestFocus()
        } else if (skipAdV.visibility == View.VISIBLE) {
            skipAdV.requestFocus()
        } else {
            this.requestFocus()
        }
    }
}
