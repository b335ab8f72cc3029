/*
 * Creates the list-filter view model for Koin; it takes no dependencies, so the scope and the
 * definition parameters both go unused.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.filters.list.ListFilterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ListFilterViewModelFactory : (Scope, DefinitionParameters) -> ListFilterViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): ListFilterViewModel {
        return ListFilterViewModel()
    }

}
