/*
 * Creates the sorting-filter view model for Koin; the view model has a no-argument constructor, so
 * neither the scope nor the definition parameters are consulted.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.filters.sorting.SortingFilterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SortingFilterViewModelFactory : (Scope, DefinitionParameters) -> SortingFilterViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): SortingFilterViewModel {
        return SortingFilterViewModel()
    }

}
