/*
 * Builds the packages section view model. Unlike the movies section, it needs no history,
 * favorites or payment repositories, only the threads, content and offers.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.packages.PackagesSectionViewModel

import org.koin.core.definition.Definition

val PackagesSectionViewModelDefinition: Definition<PackagesSectionViewModel> = {
    PackagesSectionViewModel(
            executionThread = get(),
            postExecutionThread = get(),
            contentRepository = get(),
            offersInteractor = get()
    )
}
