/*
 * Binds one program row of a channel schedule: start time, name and optional rating, all in one
 * font style chosen from the program's state and recording flag. Live and recorded programs also
 * get a play control with progress. For each text view, onBind calls getFontStyle and then
 * setTitle, which applies the style as spans. Row taps go to onItemClick with the bound position,
 * and play taps reach onPlayClick only for live programs.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.TvScheduleProgramBinding
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.CustomTypefaceSpan
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class ScheduleProgramDelegateAdapter(
    val onPlayClick: (ProgramItem) -> Unit,
    val onItemClick: (ProgramItem, Int) -> Unit
) : BaseDelegateAdapter() {

    override val layoutId = R.layout.tv_schedule_program

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is ProgramItem

    enum class FontStyle {
        REGULAR, MEDIUM, LIGHT, VERY_LIGHT
    }

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val item = items[position] as ProgramItem
        val binding = holder.binding as TvScheduleProgramBinding
        // Only LIVE counts as playing. This one flag both picks the medium font and enables the
        // play tap.
        val isPlaying = item.programState == Program.ProgramState.LIVE
        setTitle(binding.programNameTxt, item.programName, getFontStyle(item, isPlaying))
        setTitle(binding.startTimeTxt, item.programTime.toString("HH:mm"), getFontStyle(item, isPlaying))
        val rating = item.programRatingString
        if (rating == null) {
            binding.programParentalRating.gone()
        } else {
            binding.programParentalRating.visible()
            setTitle(binding.programParentalRating, rating, getFontStyle(item, isPlaying))
        }

        // A recorded program that is not live still shows the control, its progress and the play
        // or paid icon, but its tap does nothing. Clearing the listener also drops one left over
        // from a recycled live row.
        if (isPlaying || item.isProgramRecorded) {
            binding.playBtn.visible()
            binding.progress.progress = item.program.progress

            if (isPlaying) {
                binding.playBtn.setOnClickListener { onPlayClick(item) }
            } else {
                binding.playBtn.setOnClickListener(null)
            }

            val canPlay = UserProfileManager.get().userType == UserType.PURE_GUEST || item.isAvailable
            binding.playIcon.visible(canPlay)
            binding.paidIcon.visible(!canPlay)
        } else {
            // invisible, unlike gone, keeps the control's space in the layout.
            binding.playBtn.invisible()
        }

        binding.scheduleItem.setOnClickListener { onItemClick(item, position) }
    }

    /**
     * The checks run in order and the first match wins. A live program that is also recorded gets
     * MEDIUM, and a recorded program that is finished gets REGULAR, not VERY_LIGHT.
     */
    fun getFontStyle(item: ProgramItem, isSelected: Boolean): FontStyle {
        return when {
            isSelected -> FontStyle.MEDIUM
            item.isProgramRecorded -> FontStyle.REGULAR
            item.programState == Program.ProgramState.FINISHED -> FontStyle.VERY_LIGHT
            else -> FontStyle.LIGHT
        }
    }

    /**
     * Each span covers the whole title, from 0 to its length. When the isYota feature is on, the
     * yota_digit fonts are used, and regular then serves for REGULAR, LIGHT and VERY_LIGHT.
     */
    fun setTitle(titleTextView: TextView, title: String, style: FontStyle) {
        val string = SpannableString(title)

        when (style) {
            FontStyle.MEDIUM -> string.setSpan(
                CustomTypefaceSpan(
                    titleTextView.context,
                    if (AppInstance.getFeatures().isYota) R.font.yota_digit_bold else R.font.megafon_app_medium
                ),
                0, title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            FontStyle.REGULAR -> string.setSpan(
                CustomTypefaceSpan(
                    titleTextView.context,
                    if (AppInstance.getFeatures().isYota) R.font.yota_digit_regular else R.font.megafon_app_regular
                ),
                0, title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            FontStyle.LIGHT -> string.setSpan(
                CustomTypefaceSpan(
                    titleTextView.context,
                    if (AppInstance.getFeatures().isYota) R.font.yota_digit_regular else R.font.megafon_app_light
                ),
                0, title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            FontStyle.VERY_LIGHT -> {
                // VERY_LIGHT adds a gray color on top of the light typeface. Other styles set no
                // color span, so they keep the view's own text color.
                string.setSpan(
                    ForegroundColorSpan(ResHelper.getColor(R.color.textGrayLight)),
                    0, title.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                string.setSpan(
                    CustomTypefaceSpan(
                        titleTextView.context,
                        if (AppInstance.getFeatures().isYota) R.font.yota_digit_regular else R.font.megafon_app_light
                    ),
                    0, title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        // A TextView set to marquee ellipsizing scrolls only while selected. The layout's
        // ellipsize setting decides whether this has any visible effect.
        titleTextView.isSelected = true
        titleTextView.text = string
    }
}
