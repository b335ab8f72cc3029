/*
 * Shows a list of info entries (text entries, award entries and one full-info entry) in a
 * RecyclerView inflated from view_info_details, with a divider drawn after each item but the last.
 * During init, one BaseAdapter is built from three delegate adapters, the divider decoration is
 * added and the adapter is attached. Callers then push data through setInfoItems. A tap on the
 * full-info entry reaches whatever lambda onFullMetaClick holds at that moment, because the
 * delegate's callback reads the property on each click rather than capturing it once.
 */
package com.galvarix.megafon.tv.refactored.ui.views.info

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewInfoDetailsBinding
import com.galvarix.megafon.tv.refactored.extension.horizontal
import com.galvarix.megafon.tv.refactored.extension.isDarkTheme
import com.galvarix.megafon.tv.refactored.ui.views.info.delegate.InfoAwardDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.views.info.delegate.InfoFullDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.views.info.delegate.InfoTextDelegateAdapter
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.extensions.bindingInflate
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem

class InfoDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated in a property initializer, which runs before the init block below because
     * initializers and init blocks execute in declaration order, so initRecycler always finds the
     * binding ready.
     */
    val binding =
        bindingInflate<ViewInfoDetailsBinding>(
            R.layout.view_info_details
        )

    /**
     * Read only when the full-info entry is tapped, so it can be set or replaced at any time after
     * construction; while it is null, a tap does nothing.
     */
    var onFullMetaClick: (() -> Unit)? = null

    /**
     * Each delegate's isForViewType accepts exactly one item class: InfoItemView,
     * InfoAwardItemView or InfoFullItemView.
     */
    val infoAdapter: BaseAdapter = BaseAdapter {
        listOf(
            InfoTextDelegateAdapter(),
            InfoAwardDelegateAdapter(),
            InfoFullDelegateAdapter { onFullMetaClick?.invoke() }
        )
    }

    init {
        binding.initRecycler(context)
    }

    /**
     * Passes the list to the adapter's swap; each entry should be one of the three classes the
     * delegates accept.
     */
    fun setInfoItems(items: List<ViewItem>) {
        infoAdapter.swap(items)
    }

    private fun ViewInfoDetailsBinding.initRecycler(context: Context) {
        recyclerView.run {
            horizontal()
            addItemDecoration(object : DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL) {
                // Draws the divider to the right of every child except the last one
                override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                    // The range stops at childCount - 2, so the last attached child gets no
                    // divider; with zero or one child the range is empty. Example: 4 children get
                    // dividers after indices 0, 1 and 2.
                    for (i in 0..parent.childCount - 2) {
                        val child = parent.getChildAt(i)
                        val params = child.layoutParams as RecyclerView.LayoutParams
                        // If no drawable is set, the loop still runs but draws nothing.
                        drawable?.apply {
                            // The divider starts after the child's right margin and is
                            // intrinsicWidth wide; vertically it covers the child plus its top and
                            // bottom margins. Example: right 200, rightMargin 8 and intrinsicWidth
                            // 2 give x bounds 208 to 210.
                            val left = child.right + params.rightMargin
                            val right = left + intrinsicWidth
                            setBounds(left, child.top - params.topMargin, right, child.bottom + params.bottomMargin)
                            draw(c)
                        }
                    }
                }
            }.apply {
                // The dark divider is chosen only on API 29 and above when isDarkTheme() is true;
                // every other case uses shape_divider.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.isDarkTheme()) {
                    setDrawable(ResHelper.getDrawable(R.drawable.shape_divider_dark))
                } else {
                    setDrawable(ResHelper.getDrawable(R.drawable.shape_divider))
                }
            })
            isNestedScrollingEnabled = false
            // The adapter is attached last, after the decoration and nested-scrolling settings are
            // in place.
            adapter = infoAdapter
        }
    }

}
