/*
 * Builds a MainViewModel from four scope lookups and ignores params.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.MainViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MainViewModelFactory : Function2<Scope, DefinitionParameters, MainViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MainViewModel {
        // The arguments are positional, so each get() resolves the type declared at its slot.
        return MainViewModel(scope.get(),
                scope.get(), scope.get(), scope.get())
    }
}
