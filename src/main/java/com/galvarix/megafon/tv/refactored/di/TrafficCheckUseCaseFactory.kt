/*
 * Koin definition function that creates a new TrafficCheckUseCase on each call, injecting only the
 * execution and post-execution threads from the scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.TrafficCheckUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TrafficCheckUseCaseFactory : (Scope, DefinitionParameters) -> TrafficCheckUseCase {
   override fun invoke(scope: Scope, parameters: DefinitionParameters): TrafficCheckUseCase {
       // The constructor takes just these two threads, ExecutionThread before PostExecutionThread.
       return TrafficCheckUseCase(
           scope.get<ExecutionThread>(),
           scope.get<PostExecutionThread>()
       )
   }
}
