/*
 * Serializable named action whose isLocked tells whether parental control still blocks it; setting
 * parentConfirmed lifts the block for this instance.
 */
package com.galvarix.megafon.tv.refactored.ui.parental_control.actions

import com.fasterxml.jackson.annotation.JsonProperty
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager
import java.io.Serializable

open class PendingAction(
    @field:JsonProperty(value = "name") @param:JsonProperty(value = "name") val name: String
) : Serializable {

    var parentConfirmed = false

    /**
     * Recomputed on each read: true only while the manager reports locked and no parent has
     * confirmed.
     */
    val isLocked: Boolean
        get() = ParentalControlManager.get().isLocked() && !parentConfirmed

    companion object
}
