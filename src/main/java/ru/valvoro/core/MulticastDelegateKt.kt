/*
 * Wraps any receiver in a WeakReference that points to it.
 */
package ru.valvoro.core

import java.lang.ref.WeakReference

fun <T> T.weak() = WeakReference(this)
