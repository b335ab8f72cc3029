/*
 * Renders one row of a TV schedule: start time, title, an optional parental rating, and an
 * indicator icon whose image and clickability depend on whether the program is live. Callers may
 * set a play listener, then call bindToData with a program, or with null to clear the row. The
 * indicator looks up the stored listener only when it is clicked. isActive is set on its own, in
 * any order relative to bindToData; it recolors the text and indicator and shows the progress bar
 * only on the active row.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv.schedule

import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewTvScheduleProgramItemBinding
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.refactored.extension.color
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.CustomTypefaceSpan
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class TVScheduleProgramItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = bindingInflate<ViewTvScheduleProgramItemBinding>(
        R.layout.view_tv_schedule_program_item
    )

    /**
     * The indicator reads this when it is clicked, not when the row is bound, so a listener set
     * after bindToData still gets the clicks.
     */
    private var playClickListener: View.OnClickListener? = null

    fun setPlayClickListener(listener: View.OnClickListener?) { playClickListener = listener }

    /**
     * The rating is hidden first on every call so a reused row never keeps the previous program's
     * rating. A null program hides the indicator with invisible rather than gone, so the row keeps
     * its layout.
     */
    fun bindToData(program: Program?, isAvailable: Boolean) = with(binding) {
        textParentalRating.gone()

        when (program) {
            null -> {
                textTitle.text = null
                textStartTime.text = null
                imageIndicator.invisible()
            }
            else -> {
                imageIndicator.visible()
                val isLiveProgram = (program.state == Program.ProgramState.LIVE)
                setTitle(textTitle, program.name, isLiveProgram)
                textStartTime.text = program.startsAt.toString("HH:mm")

                when {
                    isLiveProgram -> {
                        // Progress is updated only for live programs. Whether the bar is visible
                        // depends on isActive, not on this call.
                        progress.progress = program.progress
                        // Pure guests always get the play icon. Any other user gets it only when
                        // isAvailable is true; otherwise the pay icon is shown and the indicator
                        // is disabled and not clickable.
                        val isPlayable = UserProfileManager.get().userType == UserType.PURE_GUEST || isAvailable
                        imageIndicator.setImageResource(if (isPlayable) R.drawable.ic_tile_play else R.drawable.ic_tile_pay)
                        imageIndicator.setOnClickListener { v -> playClickListener?.onClick(v) }
                        imageIndicator.isClickable = isPlayable
                        imageIndicator.isEnabled = isPlayable
                    }
                    else -> {
                        // Disabling the view is what blocks clicks on non-live rows; a listener
                        // attached by an earlier live bind is left in place.
                        imageIndicator.isEnabled = false
                        imageIndicator.setImageResource(R.drawable.ic_arrow_right)
                    }
                }

                if (program.parentalRatingString != null) {
                    textParentalRating.visible()
                    binding.textParentalRating.text = program.parentalRatingString
                }
            }
        }
    }

    /**
     * Live titles get a CustomTypefaceSpan over the whole string, with the font chosen by the Yota
     * feature flag; other titles are set as plain text. Both branches then request layout and
     * redraw.
     */
    private fun setTitle(titleTextView: TextView, title: String, isLiveProgram: Boolean) {
        when {
            isLiveProgram -> {
                SpannableString(title).let {
                    val customFont = if (AppInstance.getFeatures().isYota) {
                        R.font.yota_digit_bold
                    } else {
                        R.font.megafon_app_medium
                    }
                    val spannedFont = CustomTypefaceSpan(context, customFont)
                    // A span from 0 to title.length covers every character; an empty title gives a
                    // zero-length span.
                    it.setSpan(spannedFont, 0, title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    titleTextView.text = it
                }
            }
            else -> titleTextView.text = title
        }

        titleTextView.requestLayout()
        titleTextView.invalidate()
    }

    /**
     * The setter stores the flag and restyles the row. Active rows show the progress bar and use
     * black_primary for the title, the time and the indicator tint; inactive rows hide the bar and
     * use warm_grey.
     */
    var isActive = false
        set(active) = with(binding) {
        field = active
        progress.visible(active)
        val color = context.color(if (active) R.color.black_primary else R.color.warm_grey)
        textTitle.setTextColor(color)
        textStartTime.setTextColor(color)
        imageIndicator.supportImageTintList = ColorStateList.valueOf(color)
    }
}
