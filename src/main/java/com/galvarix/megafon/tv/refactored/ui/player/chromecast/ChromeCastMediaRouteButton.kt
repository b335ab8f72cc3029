/*
 * A media route button that tints its remote indicator and lets a listener veto clicks. The
 * constructor installs a wrapped white indicator, which the tint setters later recolor. Disabling
 * the button also hides it, and detaching it drops the listener.
 */
package com.galvarix.megafon.tv.refactored.ui.player.chromecast

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TintableImageSourceView
import androidx.mediarouter.app.MediaRouteButton
import com.galvarix.megafon.tv.R

class ChromeCastMediaRouteButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : MediaRouteButton(context, attrs, defStyleAttr), TintableImageSourceView {

    var listener: ChromeCastButtonListener? = null
    /**
     * Wrapped copy of the indicator; the tint setters modify this object, so it must be assigned
     * before they run.
     */
    lateinit var indicatorDrawable: Drawable
    var colorTint: ColorStateList? = null

    init {
        ContextCompat.getDrawable(context, R.drawable.ic_chromecast_white)?.apply {
            setRemoteIndicatorDrawable(this)
        }
        colorTint = ContextCompat.getColorStateList(context, R.color.white)
    }

    /**
     * Because the listener is cleared here, a reattached button ignores clicks until a listener is
     * set again.
     */
    override fun onDetachedFromWindow() {
        listener = null
        super.onDetachedFromWindow()
    }

    override fun setRemoteIndicatorDrawable(d: Drawable) {
        indicatorDrawable = DrawableCompat.wrap(d)
        super.setRemoteIndicatorDrawable(indicatorDrawable)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // GONE rather than INVISIBLE, so a disabled button also gives up its layout space.
        visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * The base click handling runs only when a listener exists and returns true; otherwise the
     * click is reported as unhandled.
     */
    override fun performClick(): Boolean {
        return listener?.let {
            if (it.performClick()) {
                super.performClick()
            } else false
        }
        ?: false
    }

    /**
     * A null mode is ignored and the previous mode stays in place.
     */
    override fun setSupportImageTintMode(tintMode: PorterDuff.Mode?) {
        tintMode?.let {
            DrawableCompat.setTintMode(indicatorDrawable, it)
        }
    }

    fun setImageTintColor(@ColorRes tintRes: Int) {
        supportImageTintList = ContextCompat.getColorStateList(context, tintRes)
    }

    override fun setSupportImageTintList(tint: ColorStateList?) {
        colorTint = tint
        tint.let { DrawableCompat.setTintList(indicatorDrawable, it) }
    }

    override fun getSupportImageTintList(): ColorStateList? = null

    override fun getSupportImageTintMode(): PorterDuff.Mode? = null

    interface ChromeCastButtonListener {
        fun performClick(): Boolean
    }

}
