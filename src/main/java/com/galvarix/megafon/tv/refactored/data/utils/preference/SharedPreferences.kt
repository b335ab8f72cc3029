/*
 * Builds property delegates that tie a Kotlin property on any SharedPreferencesProvider to one key
 * in its prefs: reading the property calls a prefs getter and assigning it goes through an editor.
 * Nothing is cached, so each read sees the current stored value. Writes end with apply(), which
 * updates the in-memory value at once and writes to disk in the background.
 */
package com.galvarix.megafon.tv.refactored.data.utils.preference

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun stringPref(name: String, defaultValue: String? = null) =
    object : ReadWriteProperty<SharedPreferencesProvider, String?> {
        override fun getValue(thisRef: SharedPreferencesProvider, property: KProperty<*>): String? {
            return thisRef.prefs.getString(name, defaultValue)
        }

        override fun setValue(thisRef: SharedPreferencesProvider, property: KProperty<*>, value: String?) {
            thisRef.prefs.edit().putString(name, value).apply()
        }

    }

/**
 * Like stringPref, for a Boolean or Int value; the type of defaultValue picks the one stored.
 */
@Suppress("UNCHECKED_CAST")
fun <T> sharedPref(name: String, defaultValue: T) =
    object : ReadWriteProperty<SharedPreferencesProvider, T> {
        // The getter is chosen from defaultValue's type, not from what is stored; for example
        // sharedPref("n", 0) reads with getInt, while a null default reads a String.
        override fun getValue(thisRef: SharedPreferencesProvider, property: KProperty<*>): T =
            when (defaultValue) {
                is Boolean -> thisRef.prefs.getBoolean(name, defaultValue)
                is Int -> thisRef.prefs.getInt(name, defaultValue)
                else -> thisRef.prefs.getString(name, defaultValue as String?)
            } as T

        override fun setValue(thisRef: SharedPreferencesProvider, property: KProperty<*>, value: T) {
            val editor = thisRef.prefs.edit()
            // This branches on the assigned value, so a null value takes putString, which removes
            // the key.
            when (value) {
                is Boolean -> editor.putBoolean(name, value)
                is Int -> editor.putInt(name, value)
                else -> editor.putString(name, value as String?)
            }
            editor.apply()
        }
    }
