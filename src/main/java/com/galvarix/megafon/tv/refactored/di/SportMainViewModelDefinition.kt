/*
 * Creates the SportMainViewModel purely from Koin-resolved dependencies: the payment repository,
 * the execution threads, the content repository and a personal-offers interactor. It needs no
 * content id.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.ui.main.sport.main.SportMainViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SportMainViewModelDefinition : Function2<Scope, DefinitionParameters, SportMainViewModel> {
    /**
     * The definition parameters are not read. The five arguments are positional, so their order,
     * with the payment repository first, must match the constructor.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SportMainViewModel = SportMainViewModel(
        scope.get<IPaymentRepository>(),
        scope.get<ExecutionThread>(),
        scope.get<PostExecutionThread>(),
        scope.get<ContentRepository>(),
        scope.get<PersonalOffersInteractor>()
    )
}
