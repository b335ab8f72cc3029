package com.galvarix.megafon.tv.refactored.data.utils.preference

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The stored key is name, not the delegated property's name; defaultValue is returned only when
 * that key is absent.
 */
fun stringPref(name: String, defaultValue: String? = null) =
    object : ReadWriteProperty<SharedPreferencesProvider, String?> {
        override fun getValue(thisRef: SharedPreferencesProvider, property: KProperty<*>): String? {
            return thisRef.prefs.getString(name, defaultValue)
        }

        override fun setValue(thisRef: SharedPreferencesProvider, property: KProperty<*>, value: String?) {
            // apply() updates memory at once and writes to disk asynchronously; putting null
            // removes the key.
            thisRef.prefs.edit().putString(name, value).apply()
        }

    }
