/*
 * Gives the preference delegates the prefs instance they read and write.
 */
package com.galvarix.megafon.tv.refactored.data.utils.preference

import android.content.SharedPreferences

interface SharedPreferencesProvider {
    val prefs: SharedPreferences
}
