/*
 * Declares one reset operation, resetByUnAuth, with no arguments or result.
 */
package com.galvarix.megafon.tv.refactored.domain.repository

interface SettingsRepository {
    fun resetByUnAuth()
}
