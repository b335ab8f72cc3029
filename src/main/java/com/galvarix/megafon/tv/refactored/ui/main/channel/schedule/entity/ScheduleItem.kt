/*
 * A flattened row model for one program together with its channel. isSelected is mutable, as
 * SelectItem requires, and the row's tag is its program id.
 */
package com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.entity

import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.utils.list.SelectItem
import org.joda.time.DateTime

data class ScheduleItem(
    val programId: String,
    val programName: String,
    val programStartsAt: DateTime,
    val programProgress: Int,
    val programIsRecorded: Boolean,
    val programState: Program.ProgramState,
    val parentalRating: String?,
    val channelId: String,
    val channelName: String,
    override var isSelected: Boolean
) : SelectItem {

    override fun uniqueTag(): String = programId

    companion object {
        fun from(
            program: Program,
            channel: Channel,
            selectedProgramId: String?
        ): ScheduleItem {
            val selectedState = selectedProgramId == program.id
            val liveState = program.state == Program.ProgramState.LIVE
            // without an explicit selection the live program is selected
            val stateResolvedBySelection = if (selectedProgramId == null) liveState else selectedState
            return ScheduleItem(
                programId = program.id,
                programName = program.name,
                programIsRecorded = program.isRecorded,
                programStartsAt = program.startsAt,
                programState = program.state,
                programProgress = program.progress,
                parentalRating = program.parentalRatingString,
                channelName = channel.name,
                channelId = channel.id,
                isSelected = stateResolvedBySelection
            )
        }
    }
}
