/*
 * Registers offline-download and package-detail services as Koin singletons, mostly with
 * constructor arguments that Koin resolves by type from other modules.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.player.exo.DownloadManagerProvider
import com.galvarix.megafon.tv.refactored.ui.details.packages.PackageDetailsInteractor
import com.galvarix.megafon.tv.refactored.ui.main.watch.loaded.DownloadWatchedHelper
import com.galvarix.megafon.tv.service.ExoDownloadManagerProvider
import com.galvarix.megafon.tv.service.OfflineDownloadManager
import com.galvarix.megafon.tv.service.OfflineInteractor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

val mobileDomainModule = module {
    single { DownloadWatchedHelper(get()) }
    single { OfflineInteractor(get(), get(), get(), get(), get()) }
    single { OfflineDownloadManager(get(), get(), get()) }
    single { PackageDetailsInteractor(get(), get(), get(), get()) }
    // Created eagerly when Koin starts rather than on first request, and also bound to the
    // DownloadManagerProvider type, so anything asking for that interface gets this same instance.
    single(createdAtStart = true) { ExoDownloadManagerProvider(androidContext()) } bind DownloadManagerProvider::class
}
