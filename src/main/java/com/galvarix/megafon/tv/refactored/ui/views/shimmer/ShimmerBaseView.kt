/*
 * Base view for shimmering placeholder lists. While the view is being constructed, it adds one
 * RecyclerView whose layout manager, decorations, adapter and fake items all come from subclass
 * hooks. update then switches between showing the shimmer and fading the view out. Because
 * initRecycler runs from the base init block, the hooks execute before any subclass property
 * initializers; the subclasses shown keep no fields and rely only on context and Config.
 */
package com.galvarix.megafon.tv.refactored.ui.views.shimmer

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.utils.hideWithAlpha
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem

abstract class ShimmerBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

    init {
        initRecycler()
    }

    /**
     * When true, the view is made visible and the shimmer starts; when false, hideWithAlpha fades
     * the view over 550 ms and is given hideShimmer in its lambda.
     */
    fun update(canShow: Boolean) {
        if (canShow) {
            visible()
            showShimmer(true)
        } else {
            hideWithAlpha(duration = 550L) {
                hideShimmer()
            }
        }
    }

    private fun initRecycler() {
        // isForceDarkAllowed exists only from API 29, hence the version check; setting it to false
        // stops forced dark mode from recolouring the placeholders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = false
        }

        addView(RecyclerView(context).apply {
            layoutManager = buildLayoutManager()
            addItemDecorations(this)
            // The fake items are swapped in as soon as the adapter is built, so the list is
            // already filled when the RecyclerView is added.
            adapter = buildPreloadItemAdapter().also {
                it.swap(buildPreloadItems())
            }
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            isNestedScrollingEnabled = false
        })
    }

    /**
     * Empty by default; it runs after the layout manager is set and before the adapter is
     * attached.
     */
    open fun addItemDecorations(recyclerView: RecyclerView) {}

    abstract fun buildPreloadItemAdapter(): BaseAdapter

    abstract fun buildPreloadItems(): List<ViewItem>

    abstract fun buildLayoutManager(): RecyclerView.LayoutManager

}
