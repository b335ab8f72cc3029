/*
 * Extension functions for Android views: visibility switches, margin and padding setters,
 * window-inset handling, tinting, RecyclerView layout-manager presets, and HTML or linked text
 * with clickable URL spans. doOnApplyWindowInsets snapshots the padding, installs an insets
 * listener that hands that snapshot to the caller's lambda, then requests insets now or once the
 * view attaches. setTextAsHtml and linkify both end in setTextWithCustomUrlSpan, which swaps every
 * URLSpan for a CustomURLSpan carrying the click callback.
 */
@file:JvmName("ViewKt")

package com.galvarix.megafon.tv.refactored.extension

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import androidx.core.text.util.LinkifyCompat
import androidx.core.util.PatternsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galvarix.megafon.tv.ui.CustomURLSpan

/**
 * True only for VISIBLE; INVISIBLE and GONE both read as false.
 */
inline val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/**
 * The same as view.visible(b), for calls that pass the view.
 */
@JvmName("visibleView")
fun visible(view: View, b: Boolean) = view.visible(b)

/**
 * visible(false) uses GONE, so the view gives up its layout space.
 */
fun View.visible(b: Boolean = true) {
    visibility = if (b) View.VISIBLE else View.GONE
}

/**
 * invisible(true) sets INVISIBLE, which keeps the view's space, and invisible(false) sets VISIBLE.
 */
fun View.invisible(b: Boolean = true) {
    visibility = if (b) View.INVISIBLE else View.VISIBLE
}

fun View.gone(b: Boolean = true) {
    visibility = if (b) View.GONE else View.VISIBLE
}

fun View.toggleVisibility() {
    // An INVISIBLE view counts as not visible here, so toggling makes it VISIBLE.
    visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
}

/**
 * Does nothing unless layoutParams is MarginLayoutParams; reassigning layoutParams makes the view
 * lay out again with the new margin.
 */
fun View.setMarginTop(value: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin = value
        layoutParams = it
    }
}

/**
 * Sets all four margins at once, with the same MarginLayoutParams requirement as the single-side
 * setters.
 */
fun View.setMargin(left: Int, top: Int, right: Int, bottom: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.leftMargin = left
        it.topMargin = top
        it.rightMargin = right
        it.bottomMargin = bottom
        layoutParams = it
    }
}

fun View.setMarginBottom(value: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.bottomMargin = value
        layoutParams = it
    }
}

fun View.setMarginLeft(value: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.leftMargin = value
        layoutParams = it
    }
}

fun View.setMarginRight(value: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.rightMargin = value
        layoutParams = it
    }
}

/**
 * Does nothing while the view has no layout params.
 */
fun View.setWidth(value: Int) {
    layoutParams?.let {
        it.width = value
        layoutParams = it
    }
}

fun View.setPadding(padding: Int) {
    setPadding(padding, padding, padding, padding)
}

/**
 * Each default is the current padding, so updatePadding(top = 8) changes only the top.
 */
fun View.updatePadding(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) {
    setPadding(left, top, right, bottom)
}

/**
 * The Rect given to block always holds the padding from when this was called, so block can add
 * insets to a fixed base on each pass instead of piling them onto padding it set before.
 */
fun View.doOnApplyWindowInsets(
    block: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat
) {
    // Create a snapshot of the view's padding state
    val initialPadding = recordInitialPaddingForView(this)
    // Set an actual OnApplyWindowInsetsListener which proxies to the given
    // lambda, also passing in the original padding state
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        block(v, insets, initialPadding)
    }
    // request some insets
    requestApplyInsetsWhenAttached(this)
}

private fun recordInitialPaddingForView(view: View) = Rect(
    view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom
)

private fun requestApplyInsetsWhenAttached(view: View) {
    // isAttachedToWindow exists only from API 19, so older versions return without requesting
    // insets.
    if (Build.VERSION.SDK_INT < 19) {
        return
    }
    if (view.isAttachedToWindow) {
        // We're already attached, just request as normal
        ViewCompat.requestApplyInsets(view)
    } else {
        // We're not attached to the hierarchy, add a listener to
        // request when we are
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing itself first means insets are requested on the first attach only, not
                // on each later reattach.
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(v)
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}


/**
 * With attachToRoot false the inflated view is returned unattached, but its layout params are
 * built from this group.
 */
fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean): View = LayoutInflater.from(context)
    .inflate(layoutId, this, attachToRoot)

fun Drawable.tint(@ColorInt color: Int) {
    DrawableCompat.wrap(this).let { DrawableCompat.setTint(it, color) }
}

fun ImageView.tintImage(@ColorInt color: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
}

fun View.tintBackgroundColor(@ColorInt color: Int) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
}

fun RecyclerView.vertical() {
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
}

fun RecyclerView.horizontal() {
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
}

fun RecyclerView.horizontalChildWidth(provideChildWidth: (columnWidth: Int) -> Int) {
    layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
        // Returning true keeps these params instead of having RecyclerView replace them; each
        // width becomes provideChildWidth of the list's width.
        override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
            lp.width = provideChildWidth.invoke(width)
            return true
        }
    }
}

fun RecyclerView.grid(spanCount: Int) {
    layoutManager = GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false)
}

/**
 * spanSizeAt maps an adapter position to how many of spanCount columns it takes, e.g. spanCount 2
 * with size 2 makes an item full width.
 */
fun RecyclerView.gridSpanLookup(spanCount: Int, spanSizeAt: (Int) -> Int) {
    layoutManager = GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return spanSizeAt(position)
            }
        }
    }
}

/**
 * Null clears the text; otherwise the HTML is parsed in compact mode, LinkMovementMethod makes
 * links clickable and each URL span gets onLinkClick.
 */
@JvmOverloads
fun TextView.setTextAsHtml(text: String?, onLinkClick: ((url: String) -> Boolean)? = null) {
    if (text == null) {
        this.text = null
    } else {
        movementMethod = LinkMovementMethod.getInstance()
        val htmlText = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
        setTextWithCustomUrlSpan(htmlText, onLinkClick)
    }
}

@JvmOverloads
fun TextView.linkify(onLinkClick: ((url: String) -> Boolean)? = null) {
    // Links web URLs in the current text but keeps only matches starting with "http", so a domain
    // written without a scheme stays plain text.
    LinkifyCompat.addLinks(
        this,
        PatternsCompat.WEB_URL,
        null,
        null,
        { s: CharSequence, start: Int, end: Int ->
            // Only link matches that start with "http"
            s.subSequence(start, end).startsWith("http")
        },
        null
    )
    // Swaps the URLSpans that addLinks just added for ones carrying onLinkClick.
    setTextWithCustomUrlSpan(text, onLinkClick)
}

/**
 * Works on a SpannableString copy: each URLSpan is removed and a CustomURLSpan with the same url
 * is set over the same start and end, then the copy becomes the view's text.
 */
private fun TextView.setTextWithCustomUrlSpan(text: CharSequence, onLinkClick: ((url: String) -> Boolean)?) {
    val spannable = SpannableString(text)
    val spanArr = spannable.getSpans(0, spannable.length, URLSpan::class.java)
    for (span in spanArr) {
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        spannable.removeSpan(span)
        val clickableSpan = CustomURLSpan(span.url, onLinkClick)
        spannable.setSpan(clickableSpan, start, end, 0)
    }
    this.text = spannable
}

fun TextView.setTextAppearanceCompat(res: Int) {
    TextViewCompat.setTextAppearance(this, res)
}

fun View.showKeyboard() {
    // The view only supplies the context here; the keyboard request is not tied to this view.
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
}

fun TextView.setTextAsHtmlOrHide(value: String?) {
    // Null, empty and whitespace-only values hide the view with GONE; any other value is shown as
    // HTML with default link handling.
    val text = value?.takeUnless { it.isBlank() }
    if (text != null) {
        setTextAsHtml(text)
        visible()
    } else {
        gone()
    }
}
