package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.loaded.OfflineMoviesListViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OfflineMoviesListViewModelFactory : Function2<Scope, DefinitionParameters, OfflineMoviesListViewModel> {
    override fun invoke(scope: Scope, args: DefinitionParameters): OfflineMoviesListViewModel {
        // Only slot 0 is read. It must be a Boolean and becomes startInManagementMode. Any extra values in
        // args are ignored.
        val (managementMode: Boolean) =  args
        return OfflineMoviesListViewModel(
                offlineRepository = scope.get(),
                offlineInteractor = scope.get(),
                userProfileManager = scope.get(),
                startInManagementMode = managementMode
        )
    }
}
