/*
 * Provides one shared DrmRepository, with Koin resolving its API and preferences arguments.
 */
package com.galvarix.megafon.tv.di

import com.galvarix.megafon.tv.data.DrmRepository
import org.koin.dsl.module

val marketCoreDataModule = module {
    single { DrmRepository(get(), get()) }
}
