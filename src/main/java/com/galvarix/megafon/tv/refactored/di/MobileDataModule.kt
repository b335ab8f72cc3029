/*
 * Koin module that registers four data-layer singletons, each built once on first request, with
 * its constructor arguments resolved by type from the container.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.data.repository.MobileSettingsRepository
import com.galvarix.megafon.tv.refactored.data.repository.OfflineRepository
import com.galvarix.megafon.tv.refactored.data.repository.PushAnalytics
import com.galvarix.megafon.tv.refactored.data.repository.SearchRepository
import com.galvarix.megafon.tv.refactored.domain.repository.SettingsRepository
import org.koin.dsl.bind
import org.koin.dsl.module

val mobileDataModule = module {
    single { SearchRepository(get()) }

    // The bind makes this same instance resolvable as SettingsRepository, so code that asks for
    // the interface gets this mobile implementation.
    single { MobileSettingsRepository(get()) } bind SettingsRepository::class

    single { OfflineRepository(get()) }

    // Both arguments are resolved by type from the container.
    single { PushAnalytics(get(), get()) }
}
