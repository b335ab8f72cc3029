package ru.welsavia.channelone.tv1player.tracker

import android.content.Context
import android.content.SharedPreferences

import java.util.UUID

import ru.welsavia.channelone.tv1player.ValvoroSDK

internal object TrackerSettings {

    private const val TS_USER_ID_KEY = "ts_key_user_id"

    private const val TS_SHARED_PREFERENCES_NAME = "tracker_sp_name"

    /**
     * Returns null until ValvoroSDK.instance exists. Otherwise a random UUID is created on the
     * first call and reused on every later call.
     */
    val userId: String? get() {
        val valvoroApp = ValvoroSDK.getInstance() ?: return null
        val sp = valvoroApp.getSharedPreferences()

        if (!sp.contains(TS_USER_ID_KEY)) {
            val uuid = UUID.randomUUID().toString()
            // apply() writes to disk later, but the in-memory prefs hold the value at once, so the
            // read below sees it.
            sp.edit().putString(TS_USER_ID_KEY, uuid).apply()
        }
        return sp.getString(TS_USER_ID_KEY, "")
    }

    private fun Context.getSharedPreferences(): SharedPreferences {
        return getSharedPreferences(TS_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }
}
