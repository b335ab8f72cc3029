/*
 * Registers three analytics helpers as Koin singletons. Each is also bound to its core type, so
 * injecting either the helper or its core type yields the same single instance.
 */
package com.galvarix.megafon.tv.di

import com.galvarix.megafon.tv.AbTestHelper
import com.galvarix.megafon.tv.analytics.AbTestCore
import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsHelper
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsHelper
import org.koin.dsl.bind
import org.koin.dsl.module

val analyticsModule = module {
    single { AbTestHelper() } bind AbTestCore::class
    single { FirebaseAnalyticsHelper() } bind FirebaseAnalyticsCore::class
    single { GoogleAnalyticsHelper() } bind GoogleAnalyticsCore::class
}
