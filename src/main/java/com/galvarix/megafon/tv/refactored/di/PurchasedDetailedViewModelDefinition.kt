/*
 * Builds the detailed purchased-content view model from Koin dependencies and a content kind that
 * the caller supplies.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.ui.main.watch.purchased.detailed.PurchasedDetailedViewModel

import org.koin.core.definition.Definition

/**
 * The kind is destructured from the definition parameters, so every request for this view model
 * must pass a ContentKind as its first parameter.
 */
val PurchasedDetailedViewModelDefinition: Definition<PurchasedDetailedViewModel> = { (kind: ContentKind) ->
    PurchasedDetailedViewModel(
        userProfileManager = get(),
        kind = kind,
        loadPurchasedContentUseCase = get(),
        executionThread = get(),
        postExecutionThread = get(),
        favoritesRepository = get(),
        paymentRepository = get()
    )
}
