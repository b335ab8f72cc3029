/*
 * Pairs a code string with the moment it stops being valid.
 */
package com.galvarix.megafon.tv.model.entity.user

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.refactored.extension.getDateNow

import org.joda.time.DateTime

data class Code(
    val code: String,
    val expiresAt: DateTime
) {
    /**
     * True from the instant the current time, in the profile's time-shift zone, reaches expiresAt.
     */
    fun isExpired(): Boolean =
        expiresAt <= getDateNow(UserProfileManager.get().timeShiftTimeZone)
}
