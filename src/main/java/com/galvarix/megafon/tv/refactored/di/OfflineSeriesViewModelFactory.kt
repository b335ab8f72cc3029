/*
 * Builds an OfflineSeriesViewModel for one series: the id comes from the call's parameters, and
 * the three other collaborators come from the Koin scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.loaded.OfflineSeriesViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OfflineSeriesViewModelFactory : Function2<Scope, DefinitionParameters, OfflineSeriesViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): OfflineSeriesViewModel {
        // Slot 0 must be a String; later slots are ignored.
        val (seriesId: String) =  params
        return OfflineSeriesViewModel(
                seriesId = seriesId,
                offlineRepository = scope.get(),
                offlineInteractor = scope.get(),
                userProfileManager = scope.get()
        )
    }
}
