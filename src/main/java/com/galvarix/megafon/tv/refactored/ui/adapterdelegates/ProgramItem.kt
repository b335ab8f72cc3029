/*
 * Holds one schedule row built from a Program. It copies the fields the schedule list reads and
 * adds the date the row is listed under and whether the user can watch it.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates

import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.utils.list.ViewItem

import org.joda.time.DateTime
import org.joda.time.LocalDate

data class ProgramItem(
    var program: Program,
    var programName: String,
    var programState: Program.ProgramState,
    var isProgramRecorded: Boolean,
    var programTime: DateTime,
    var programRatingString: String?,
    var displayedDate: LocalDate?,
    var isAvailable: Boolean) : ViewItem {

    companion object {
        /**
         * Values are copied when this is called, so later changes to the program's state or
         * recording flag appear only after a new item is built.
         */
        fun fromProgram(program: Program, displayedDate: LocalDate?, isAvailable: Boolean): ProgramItem {
            return ProgramItem(
                program = program,
                programName = program.name,
                programState = program.state,
                isProgramRecorded = program.isRecorded,
                programTime = program.startsAt,
                programRatingString = program.parentalRatingString,
                displayedDate = displayedDate,
                isAvailable = isAvailable
            )
        }
    }

    /**
     * The tag depends only on the program, so two items for one program with a different
     * displayedDate or isAvailable share it.
     */
    override fun uniqueTag(): String {
        return program.id + program.name
    }
}
