/*
 * Builds a MovieOfflineQualityChooserViewModel for Koin from two caller-supplied parameters, a
 * String and then a number, plus four services resolved from the container each time the
 * definition runs.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.domain.DrmInteractor
import com.galvarix.megafon.tv.refactored.data.repository.OfflineRepository
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadPlaylistUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadStreamsUseCase
import com.galvarix.megafon.tv.refactored.ui.details.movie.MovieOfflineQualityChooserViewModel

import org.koin.core.definition.Definition

/**
 * The second parameter may arrive as Int, Long or Double; a Double such as 5400.9 becomes 5400,
 * because toInt truncates toward zero.
 */
val MovieOfflineQualityChooserDefinition: Definition<MovieOfflineQualityChooserViewModel> = {
    MovieOfflineQualityChooserViewModel(
        it.component1<String>(),
        // duration is accepted as any Number and narrowed to Int
        it.component2<Number>().toInt(),
        get<LoadStreamsUseCase>(),
        get<LoadPlaylistUseCase>(),
        get<OfflineRepository>(),
        get<DrmInteractor>()
    )
}
