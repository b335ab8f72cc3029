/*
 * Lock durations in hours, with PC_LOCK_PERMANENT stored as -1.
 */
package com.galvarix.megafon.tv.refactored.ui.parental_control.models

enum class LockMode(val hours: Int) {
    PC_LOCK_ONE_HOUR(1), PC_LOCK_THREE_HOURS(3), PC_LOCK_SIX_HOURS(6), PC_LOCK_PERMANENT(-1);

    companion object {
        fun getByName(name: String?): LockMode {
            // A null name makes the !! throw and an unknown name makes valueOf throw, so
            // "PC_LOCK_TEN" returns PC_LOCK_ONE_HOUR.
            return try {
                valueOf(name!!)
            } catch (e: Exception) {
                PC_LOCK_ONE_HOUR
            }
        }
    }
}
