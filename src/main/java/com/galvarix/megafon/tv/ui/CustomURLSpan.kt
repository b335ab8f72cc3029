/*
 * Link span that draws its text in a blue color resource with no underline and lets an optional
 * callback handle clicks before the default URL handling.
 */
package com.galvarix.megafon.tv.ui

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.utils.ResHelper

class CustomURLSpan @JvmOverloads constructor(
    private val url: String,
    private val onUrlClick: ((String) -> Boolean)? = null
) : URLSpan(url) {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ResHelper.getColor(R.color.blue)
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        // The callback returning true consumes the click, while no callback or a false result
        // falls through to URLSpan's default handling of the same url.
        if (onUrlClick == null || onUrlClick.invoke(url).not()) {
            super.onClick(widget)
        }
    }
}
