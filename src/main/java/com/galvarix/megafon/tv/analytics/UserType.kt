/*
 * Picks the current user's analytics category from the profile manager, checking isGuestUser
 * before isMegafon, so a guest always counts as Guest.
 */
package com.galvarix.megafon.tv.analytics

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager

enum class UserType {
    Guest, MF, notMF;

    companion object {
        fun getDefault(): UserType {
            val manager = UserProfileManager.get()
            return when {
                manager.isGuestUser -> Guest
                manager.isMegafon   -> MF
                else                -> notMF
            }
        }
    }
}
