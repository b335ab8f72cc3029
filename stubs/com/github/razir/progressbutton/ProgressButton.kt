// Stands in for the razir progress-button library: a spinner drawn in a button's text while work runs.
package com.github.razir.progressbutton

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import java.util.WeakHashMap

object DrawableButton {
    const val GRAVITY_TEXT_END = 1
    const val GRAVITY_CENTER = 2
}

/**
 * Holds only colour and gravity, unlike the library's ProgressParams, which also takes the button
 * text and the spinner's radius and stroke.
 */
class ProgressParams {
    var progressColor: Int = Color.BLACK
    /** GRAVITY_CENTER shows the spinner alone; otherwise it follows the button's text. */
    var gravity: Int = DrawableButton.GRAVITY_TEXT_END
}

private val spinners = WeakHashMap<TextView, CircularProgressDrawable>()

fun TextView.showProgress(params: ProgressParams.() -> Unit) {
    val progress = ProgressParams().apply(params)
    spinners.remove(this)?.stop()
    val size = textSize.toInt()
    val spinner = CircularProgressDrawable(context).apply {
        setColorSchemeColors(progress.progressColor)
        strokeWidth = size / 8f
        centerRadius = size * 3 / 8f
        setBounds(0, 0, size, size)
        callback = object : Drawable.Callback {
            override fun invalidateDrawable(who: Drawable) = invalidate()
            override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {}
            override fun unscheduleDrawable(who: Drawable, what: Runnable) {}
        }
    }
    spinners[this] = spinner
    val label = SpannableStringBuilder(if (progress.gravity == DrawableButton.GRAVITY_CENTER) "" else "$text ")
    label.append(" ", ImageSpan(spinner), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = label
    spinner.start()
}

fun TextView.hideProgress(newText: String?) {
    spinners.remove(this)?.stop()
    text = newText
}

/** Stops the button's spinner when the owner is destroyed. */
fun LifecycleOwner.bindProgressButton(button: TextView) {
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) spinners.remove(button)?.stop()
    })
}
