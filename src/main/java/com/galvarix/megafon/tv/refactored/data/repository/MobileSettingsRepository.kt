/*
 * Keeps app settings in SharedPreferences through property delegates, and exposes the enum
 * settings as typed properties backed by nullable string entries that hold the constant's name.
 * resetByUnAuth clears those entries and the availability filter, so the typed getters fall back
 * to their defaults, while the player flags and canceledVersionCode keep their values.
 */
package com.galvarix.megafon.tv.refactored.data.repository

import android.content.SharedPreferences
import com.galvarix.megafon.tv.refactored.data.entity.BackgroundPlaybackMode
import com.galvarix.megafon.tv.refactored.data.entity.TvViewMode
import com.galvarix.megafon.tv.refactored.data.utils.preference.SharedPreferencesProvider
import com.galvarix.megafon.tv.refactored.data.utils.preference.sharedPref
import com.galvarix.megafon.tv.refactored.data.utils.preference.stringPref
import com.galvarix.megafon.tv.refactored.domain.repository.SettingsRepository

class MobileSettingsRepository(override val prefs: SharedPreferences) : SettingsRepository, SharedPreferencesProvider {

    override fun resetByUnAuth() {
        backgroundPlaybackModePref = null
        tvSectionViewModePref = null
        tvFilterOnlyAvailable = false
    }

    /**
     * An absent entry yields NEVER, and a stored string that matches no constant name makes
     * valueOf throw IllegalArgumentException.
     */
    var backgroundPlaybackMode: BackgroundPlaybackMode
        get() = backgroundPlaybackModePref?.let { BackgroundPlaybackMode.valueOf(it) }
            ?: BackgroundPlaybackMode.NEVER
        set(value) {
            backgroundPlaybackModePref = value.name
        }
    var backgroundPlaybackModePref by stringPref("background_mode")

    /**
     * Same name-based scheme as backgroundPlaybackMode, defaulting to LIVE when unset.
     */
    var tvSectionViewMode: TvViewMode
        get() = tvSectionViewModePref?.let { TvViewMode.valueOf(it) } ?: TvViewMode.LIVE
        set(value) {
            tvSectionViewModePref = value.name
        }
    var tvSectionViewModePref by stringPref("tv_view_mode")

    var showPlayerInfo by sharedPref("show_player_info", false)

    var showPlayerErrorButton by sharedPref("show_player_error_button", false)

    var tvFilterOnlyAvailable by sharedPref("tv_only_available_filter", false)

    var canceledVersionCode by sharedPref("canceled_version_code", 0)
}
