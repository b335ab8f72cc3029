/*
 * Builds the movies section view model from seven collaborators, each looked up in the Koin scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.movies.MoviesSectionViewModel

import org.koin.core.definition.Definition

/**
 * Each get() is resolved by the type of its constructor parameter, and an unregistered type fails
 * when the view model is requested.
 */
val MoviesSectionViewModelDefinition: Definition<MoviesSectionViewModel> = {
    MoviesSectionViewModel(
            historyRepository = get(),
            favoritesRepository = get(),
            paymentRepository = get(),
            executionThread = get(),
            postExecutionThread = get(),
            contentRepository = get(),
            offersInteractor = get()
    )
}
