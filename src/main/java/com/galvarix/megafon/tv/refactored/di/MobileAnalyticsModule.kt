/*
 * Registers the analytics objects in a Koin module, passing the same package name and version
 * string to both.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.analytics.PlayerCounters
import com.galvarix.megafon.tv.analytics.sauron.SauronAnalytics
import com.galvarix.megafon.tv.model.data_manager.MetadataManager
import org.koin.dsl.module

val mobileAnalyticsModule = module {
    // A single definition shares one instance per container, and get must find a registered
    // MetadataManager.
    single {
        SauronAnalytics(
            "com.galvarix.megafon.tv",
            "6.6.4",
            get<MetadataManager>()
        )
    }
    // A factory builds a new PlayerCounters on every request, so callers never share counter
    // state.
    factory { PlayerCounters(false, "com.galvarix.megafon.tv", "6.6.4") }
}
