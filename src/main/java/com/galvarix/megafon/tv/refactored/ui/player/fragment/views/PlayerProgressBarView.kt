/*
 * Draws the player's seek bar and the time text beside it, and reports user seeking back through
 * callback properties. The player feeds it updateDuration and then updateProgress, both in
 * milliseconds, and progress is ignored while the duration is still -1 or while the user is
 * dragging. The text shows elapsed / total time, unless programTimeData holds a start and end, in
 * which case it shows that clock range instead. canSeek switches the bar between draggable and a
 * non-draggable look.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPlayerProgressbarBinding
import com.galvarix.megafon.tv.refactored.extension.drawable
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.format.DateTimeFormatterBuilder
import org.joda.time.format.PeriodFormatterBuilder

class PlayerProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewPlayerProgressbarBinding = bindingInflate(R.layout.view_player_progressbar)
    /**
     * Stays -1 until updateDuration is called, and updateProgress does nothing before then.
     */
    private var duration: Long = -1

    var onSeek: ((seekTo: Int) -> Unit)? = null
    var onInteract: ((isSeeking: Boolean) -> Unit)? = null
    var onSwitchToLive: (() -> Unit)? = null

    var programTimeData: Pair<DateTime, DateTime>? = null
        set(value) {
            value?.let { printTimeData(it.first, it.second) }
            field = value
        }
    private var isSeeking = false

    var canSeek: Boolean = true
        set(value) {
            binding.viewSeekBar.isEnabled = value
            binding.viewSeekBar.thumb = binding.viewSeekBar.context.drawable(
                if (value) R.drawable.player_seek_thumb else R.drawable.player_thumb_line
            )
            field = value
        }

    init {
        binding.viewSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (duration > 0 && programTimeData == null) {
                    printDuration(progress.toLong(), duration)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isSeeking = true
                onInteract?.invoke(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Inside apply, progress is the seek bar's own value at release, which is sent to
                // onSeek and printed before isSeeking is cleared and updateProgress calls are
                // accepted again.
                seekBar.apply {
                    binding.viewSeekBar.progress = progress
                    onSeek?.invoke(progress)
                    this@PlayerProgressBarView.setProgress(progress.toLong())
                    isSeeking = false
                    onInteract?.invoke(false)
                }
            }
        })

        binding.switchToLive.setOnClickListener { onSwitchToLive?.invoke() }
    }

    fun updateDuration(duration: Long) {
        this.duration = duration
        binding.viewSeekBar.max = duration.toInt()
    }

    fun updateProgress(progress: Long) {
        if (duration >= 0 && !isSeeking) {
            setProgress(progress)
        }
    }

    fun showSwitchToLive(show: Boolean) {
        binding.switchToLive.visible(show)
    }

    private fun setProgress(progress: Long) {
        binding.viewSeekBar.progress = progress.toInt()
        if (programTimeData == null) {
            printDuration(progress, duration)
        }
    }

    fun printDuration(currentDurationMs: Long, maxDurationMs: Long) {
        // Period(long) splits milliseconds into hours, minutes and seconds, so 3725000 ms prints
        // as 01:02:05, and with a total of 5400000 ms the text reads 01:02:05 / 01:30:00.
        val currentTime = Period(currentDurationMs)
        val maxTime = Period(maxDurationMs)
        val formatter = PeriodFormatterBuilder()
                .printZeroAlways()
                .minimumPrintedDigits(2)
                .appendHours()
                .appendSeparator(":")
                .appendMinutes().appendSeparator(":")
                .appendSeconds().toFormatter()

        binding.textPlaybackSeek.text = formatter.print(currentTime) + " / " + formatter.print(maxTime)
    }

    fun printTimeData(start: DateTime, end: DateTime) {
        // Uses a two-digit hour of day and minute, so a program from 9:05 to 10:30 is shown as
        // 09:05 - 10:30.
        val formatter = DateTimeFormatterBuilder().appendHourOfDay(2).appendLiteral(":")
                .appendMinuteOfHour(2).toFormatter()

        binding.textPlaybackSeek.text = formatter.print(start) + " - " + formatter.print(end)
    }
}
