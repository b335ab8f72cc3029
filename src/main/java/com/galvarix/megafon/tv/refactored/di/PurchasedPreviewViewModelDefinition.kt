/*
 * Builds the purchased-content preview view model by combining the purchased-content use case with
 * favorites, content and offers dependencies, all fetched from Koin.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.watch.purchased.PurchasedPreviewViewModel

import org.koin.core.definition.Definition

val PurchasedPreviewViewModelDefinition: Definition<PurchasedPreviewViewModel> = {
    PurchasedPreviewViewModel(
        loadPurchasedContentUseCase = get(),
        favoritesRepository = get(),
        executionThread = get(),
        postExecutionThread = get(),
        contentRepository = get(),
        offersInteractor = get()
    )
}
