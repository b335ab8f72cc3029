package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.loaded.OfflineSeriesListViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OfflineSeriesListViewModelFactory : Function2<Scope, DefinitionParameters, OfflineSeriesListViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): OfflineSeriesListViewModel {
        // Only slot 0 is read. It must be a Boolean and becomes startInManagementMode. Any extra values in
        // params are ignored.
        val (managementMode: Boolean) =  params
        return OfflineSeriesListViewModel(
                offlineRepository = scope.get(),
                offlineInteractor = scope.get(),
                userProfileManager = scope.get(),
                startInManagementMode = managementMode
        )
    }
}
