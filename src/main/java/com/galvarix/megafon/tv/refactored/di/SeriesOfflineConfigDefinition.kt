/*
 * Builds a SeriesOfflineConfigViewModel from two String parameters plus content, offline
 * repository and offline interactor dependencies, reordering the parameters before they reach the
 * constructor.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.data.repository.OfflineRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.ui.details.series.SeriesOfflineConfigViewModel
import com.galvarix.megafon.tv.service.OfflineInteractor

import org.koin.core.definition.Definition

/**
 * Both values are Strings, so putting component1 back in the first slot would still compile.
 */
val SeriesOfflineConfigDefinition: Definition<SeriesOfflineConfigViewModel> = {
    // parameters arrive as (seriesId, initialSeasonId); the view model takes the season id first
    SeriesOfflineConfigViewModel(
        it.component2<String>(),
        it.component1<String>(),
        get<ContentRepository>(),
        get<OfflineRepository>(),
        get<OfflineInteractor>()
    )
}
