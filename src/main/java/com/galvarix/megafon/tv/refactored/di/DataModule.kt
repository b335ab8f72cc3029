/*
 * Registers the data layer's Koin singletons: one BmpApi client, Settings, the app's
 * SharedPreferences, and each repository bound under its domain interface. Callers request the
 * interface type, and Koin builds the implementation once per container. The module must be loaded
 * into a container started with an Android context. Repositories get their BmpApi or AbTestCore
 * from the container when they are first created.
 */
package com.galvarix.megafon.tv.refactored.di

import android.content.Context
import android.content.SharedPreferences
import com.galvarix.megafon.tv.Settings
import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.refactored.data.repository.ActiveOfferRepositoryImpl
import com.galvarix.megafon.tv.refactored.data.repository.BmpRepository
import com.galvarix.megafon.tv.refactored.data.repository.ChannelsRepository
import com.galvarix.megafon.tv.refactored.data.repository.CheckoutRepository
import com.galvarix.megafon.tv.refactored.data.repository.FavoritesRepository
import com.galvarix.megafon.tv.refactored.data.repository.HistoryRepository
import com.galvarix.megafon.tv.refactored.data.repository.PaymentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ActiveOfferRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IChannelsRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ICheckoutRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IHistoryRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.rest.bmp.BmpApi
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val dataModule = module {
    // Every repository below that takes bmpApi = get() receives this one BmpApi instance.
    single<BmpApi> {
        // Koin runs this lambda only on the first request for BmpApi, and every later get()
        // returns that same object.
        BmpRestClient.getApi()
    }

    single<Settings> {
        Settings.get()
    }

    single<SharedPreferences> {
        // androidContext() fails unless the container was started with an Android context. The
        // file name comes from a string resource, and MODE_PRIVATE limits the file to this app.
        androidContext().getSharedPreferences(androidContext().getString(R.string.shared_prefs_name), Context.MODE_PRIVATE)
    }

    // AbTestCore is not declared in this module, so another module loaded into the same container
    // must supply it, or Koin fails when this repository is first requested.
    single<ContentRepository> {
        BmpRepository(
            bmpApi = get(),
            abTest = get()
        )
    }

    single<IFavoritesRepository> {
        FavoritesRepository(bmpApi = get())
    }

    single<IChannelsRepository> {
        ChannelsRepository(bmpApi = get())
    }

    single<ICheckoutRepository> {
        CheckoutRepository(
            bmpApi = get()
        )
    }

    single<IHistoryRepository> {
        HistoryRepository(
            bmpApi = get()
        )
    }

    single<IPaymentRepository> {
        // PaymentRepository and ActiveOfferRepositoryImpl take no constructor arguments, so they
        // pull nothing from this container.
        PaymentRepository()
    }

    single<ActiveOfferRepository> { ActiveOfferRepositoryImpl() }
}
