/*
 * Builds the new-and-best section view model from seven collaborators, each fetched from the Koin
 * scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.new_and_best.NewAndBestSectionViewModel

import org.koin.core.definition.Definition

/**
 * The arguments are named, so their order here does not have to match the constructor.
 */
val NewAndBestSectionViewModelDefinition: Definition<NewAndBestSectionViewModel> = {
    NewAndBestSectionViewModel(
            favoritesRepository = get(),
            historyRepository = get(),
            paymentRepository = get(),
            executionThread = get(),
            postExecutionThread = get(),
            contentRepository = get(),
            offersInteractor = get()
    )
}
