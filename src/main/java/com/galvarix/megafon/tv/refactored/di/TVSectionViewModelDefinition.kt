/*
 * Builds the TV section view model from only the content and mobile settings repositories in Koin.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.tv.TVSectionViewModel

import org.koin.core.definition.Definition

val TVSectionViewModelDefinition: Definition<TVSectionViewModel>  = {
    TVSectionViewModel(contentRepository = get(),mobileSettingsRepository = get())
}
