/*
 * Provides one shared DrmInteractor, built from three Koin-resolved dependencies.
 */
package com.galvarix.megafon.tv.di

import com.galvarix.megafon.tv.domain.DrmInteractor
import org.koin.dsl.module

val marketCoreDomainModule = module {
    single { DrmInteractor(get(), get(), get()) }
}
