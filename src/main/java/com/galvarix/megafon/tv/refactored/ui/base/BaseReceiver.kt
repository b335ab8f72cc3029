/*
 * Wraps a lambda as a BroadcastReceiver, passing each received context and intent straight to it.
 */
package com.galvarix.megafon.tv.refactored.ui.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BaseReceiver(
    private val onReceive: (Context, Intent) -> Unit

): BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        onReceive.invoke(context, intent)
    }
}
