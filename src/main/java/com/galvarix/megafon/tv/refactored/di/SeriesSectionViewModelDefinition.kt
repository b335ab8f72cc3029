/*
 * Builds the series section view model from the same seven dependencies as the movies section plus
 * loadSeriesUseCase, all resolved from the Koin scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.series.SeriesSectionViewModel

import org.koin.core.definition.Definition

/**
 * If a constructor parameter is added, it needs a matching get() here.
 */
val SeriesSectionViewModelDefinition: Definition<SeriesSectionViewModel> = {
    SeriesSectionViewModel(
            historyRepository = get(),
            favoritesRepository = get(),
            paymentRepository = get(),
            loadSeriesUseCase = get(),
            executionThread = get(),
            postExecutionThread = get(),
            contentRepository = get(),
            offersInteractor = get()
    )
}
