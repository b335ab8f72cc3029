/*
 * Wraps one program, with its channel's id and name, as a selectable list row whose selection can
 * be toggled in place. Equality and hash include the selection flag, so toggling changes both,
 * while uniqueTag stays the program id.
 */
package com.galvarix.megafon.tv.schedule

import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.utils.list.SelectItem

class ScheduleItem(
    val program: Program,
    val channelId: String,
    val channelName: String,
    private var selected: Boolean,
) : SelectItem {

    override var isSelected: Boolean
        get() = selected
        set(isSelected) {
            selected = isSelected
        }

    /**
     * Identity across list updates rests on the program id alone.
     */
    override fun uniqueTag(): String = program.id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScheduleItem) return false

        if (program != other.program) return false
        if (channelId != other.channelId) return false
        if (channelName != other.channelName) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = program.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + channelName.hashCode()
        result = 31 * result + if (isSelected) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ScheduleItem(program=$program, channelId=$channelId, channelName=$channelName, isSelected=$isSelected)"
    }

    companion object {

        fun from(program: Program, channel: Channel, selectedProgramId: String?): ScheduleItem {
            val isSelected = selectedProgramId == program.id
            val isLive = program.state == Program.ProgramState.LIVE
            // With no requested program id, the live program is preselected; otherwise only the
            // program with that id is, even if another one is live. Example: an id of null and
            // state LIVE give true.
            return ScheduleItem(program, channel.id, channel.name, if (selectedProgramId == null) isLive else isSelected)
        }
    }
}
