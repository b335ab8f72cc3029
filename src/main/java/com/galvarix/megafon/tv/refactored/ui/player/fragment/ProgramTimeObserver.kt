/*
 * Forwards each pair of program times, unchanged, into the overlay progress bar's programTimeData,
 * replacing the previous pair.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBinding
import kotlin.Pair
import org.joda.time.DateTime

internal class ProgramTimeObserver(private val binding: FragmentPlayerOverlayBinding)
    : (Pair<DateTime, DateTime>) -> Unit {

    override fun invoke(time: Pair<DateTime, DateTime>) {
        binding.viewPlayerProgressBar.programTimeData = time
    }
}
