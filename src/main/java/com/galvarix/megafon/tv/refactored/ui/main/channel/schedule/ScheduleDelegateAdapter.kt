/*
 * Binds ScheduleItem entries to schedule rows. Each row gets a start time, title, parental rating,
 * a recorded icon and a progress bar. isPlayerMode decides two things: the text colours, and
 * whether taps on unplayable programmes are blocked with a toast. Allowed taps go back through
 * onProgramSelected with the item and its position. A live row computes its own progress, while a
 * selected non-live row gets its progress from onDurationAndProgressRequired.
 */
package com.galvarix.megafon.tv.refactored.ui.main.channel.schedule

import android.content.Context
import android.widget.Toast
import androidx.core.content.ContextCompat

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemScheduleBinding
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.entity.ScheduleItem
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

import org.joda.time.format.DateTimeFormat

class ScheduleDelegateAdapter(
    private val onProgramSelected: (viewModel: ScheduleItem, index: Int) -> Unit,
    private val onDurationAndProgressRequired: () -> Pair<Long, Long>?,
    private val isPlayerMode: Boolean
) :
    BaseDelegateAdapter() {

    /**
     * One formatter is reused for every bind. HH is 24-hour, so a 21:05:30 start shows as 21:05.
     */
    private val formatter = DateTimeFormat.forPattern("HH:mm")

    override val layoutId: Int = R.layout.item_schedule

    /**
     * This adapter claims exactly the positions that hold a ScheduleItem.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is ScheduleItem
    }

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val itemBinding = holder.binding as ItemScheduleBinding
        val item = items[position] as ScheduleItem
        val context = itemBinding.root.context
        val isLive = item.programState == Program.ProgramState.LIVE
        val isFinished = item.programState == Program.ProgramState.FINISHED
        val programIsRecorded = item.programIsRecorded
        // The selected flag is set on the root, the title and the time alike, so all three reflect
        // the same state.
        itemBinding.root.isSelected = item.isSelected
        // the layout's white is the player sheet's; the schedule dialog's light ground takes dark text
        if (!isPlayerMode) itemBinding.textViewTitle.setTextColor(ContextCompat.getColor(context, R.color.black_primary))
        if (!isPlayerMode) listOf(itemBinding.textViewTime, itemBinding.tvParentalRating).forEach { it.setTextColor(ContextCompat.getColor(context, R.color.warm_grey)) }
        itemBinding.textViewTitle.apply {
            text = item.programName
            isSelected = item.isSelected
        }
        itemBinding.textViewTime.apply {
            // The start is turned into a local date-time in its own zone before formatting.
            text = item.programStartsAt.toLocalDateTime().toString(formatter)
            isSelected = item.isSelected
        }
        // The recorded icon is hidden on the selected row even when the programme is recorded.
        itemBinding.imageAvailableInRecord.visible(programIsRecorded && !item.isSelected)
        itemBinding.tvParentalRating.apply {
            val text = item.parentalRating
            // Text is only assigned when present. The next line hides the view when the rating is
            // null or blank.
            if (text != null) {
                this.text = text
            }
            visible(!item.parentalRating.isNullOrBlank())
        }
        itemBinding.progressBar.apply {
            // Live programmes show their own progress; a selected one asks the player for it
            val durationAndProgress = when {
                // The max is fixed at 100, so programProgress is read as a percentage; 40 fills 40
                // of 100.
                isLive -> 100 to item.programProgress
                // The player may return null here, which hides the bar like any unselected
                // non-live row.
                item.isSelected -> onDurationAndProgressRequired()
                else -> null
            }
            // Max is set before progress because ProgressBar clamps progress to the current max. A
            // recycled row with a smaller max would otherwise cut the value short.
            durationAndProgress?.let { (duration, progress) ->
                max = duration.toInt()
                setProgress(progress.toInt())
                invisible(false)
            } ?: invisible()
        }
        itemBinding.root.setOnClickListener {
            // Only in player mode is a tap blocked, and only for programmes that are neither
            // recorded nor live. Finished and not-yet-started ones get different messages. Outside
            // player mode every tap is passed on.
            if (!programIsRecorded && !isLive && isPlayerMode) {
                if (isFinished) {
                    showMessage(context, R.string.player_schedule_view_unavailable_finished)
                } else {
                    showMessage(context, R.string.player_schedule_view_unavailable)
                }
            } else {
                // The position captured at bind time is passed on as the index.
                onProgramSelected(item, position)
            }
        }
    }

    private fun showMessage(context: Context, messageId: Int) {
        Toast.makeText(context, context.resources.getText(messageId), Toast.LENGTH_SHORT).show()
    }
}
