/*
 * Supplies Koin with the TV history view model, whose single constructor dependency is resolved
 * from the scope by type; definition parameters are not used.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.app.main.fragment.tv_history.TVHistoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TVHistoryViewModelFactory : (Scope, DefinitionParameters) -> TVHistoryViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): TVHistoryViewModel {
        return TVHistoryViewModel(
            scope.get()
        )
    }

}
