/*
 * Shows an HTML description that collapses to three lines with an ellipsis once its laid-out text
 * runs longer, and switches between the collapsed and full text on each tap. The original string
 * is captured by the click listener, so expanding can restore the full text after collapse has
 * overwritten it.
 */
package com.galvarix.megafon.tv.refactored.ui.details.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemDescriptionBinding
import com.galvarix.megafon.tv.refactored.extension.setTextAsHtml
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class DescriptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = bindingInflate<ViewItemDescriptionBinding>(R.layout.view_item_description)

    fun setText(description: String?) {
        val textContentDescription = binding.textContentDescription
        textContentDescription.setTextAsHtml(description)
        // The line count is only known after layout, so the check waits for the posted callback.
        // Text of three lines or fewer gets no listener and never collapses.
        textContentDescription.post {
            if (textContentDescription.layout.lineCount > 3) {
                collapse(textContentDescription)
                textContentDescription.setOnClickListener { toggleLinesCount(textContentDescription, description) }
            }
        }
    }

    private fun toggleLinesCount(textView: TextView, description: String?) {
        // maxLines equal to 3 marks the collapsed state, because expand sets it to Int.MAX_VALUE.
        if (textView.maxLines == 3) expand(textView, description) else collapse(textView)
    }

    private fun expand(textView: TextView, description: String?) {
        textView.maxLines = Int.MAX_VALUE
        textView.setTextAsHtml(description)
    }

    // Cuts the text at the end of the third line and appends an ellipsis
    private fun collapse(textView: TextView) {
        textView.maxLines = 3
        val lineNumber = 2
        // Line index 2 is the third line. If it ends at offset 120, characters 0 to 116 are kept
        // and the ellipsis is appended, so any markup in the shown text is lost until expand
        // re-reads the original.
        val end = textView.layout.getLineEnd(lineNumber)
        textView.setTextAsHtml(textView.text.subSequence(0, end - 3).toString() + "...")
    }
}
