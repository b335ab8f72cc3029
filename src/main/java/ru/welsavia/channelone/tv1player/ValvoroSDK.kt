package ru.welsavia.channelone.tv1player

import android.app.Application
import android.content.Context
import android.content.ContextWrapper

/**
 * The SDK's application context. init must run once from Application.onCreate before a player is
 * built; every part of the SDK reaches resources, preferences and the cache through it.
 */
class ValvoroSDK private constructor(context: Context) : ContextWrapper(context) {

    companion object {
        private var instance: ValvoroSDK? = null

        @JvmStatic
        fun init(application: Application) {
            if (instance == null) {
                instance = ValvoroSDK(application.applicationContext)
            }
        }

        @JvmStatic
        fun getInstance(): ValvoroSDK? = instance
    }
}
