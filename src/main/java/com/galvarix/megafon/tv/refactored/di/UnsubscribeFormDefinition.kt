/*
 * Supplies Koin with an UnsubscribeFormViewModel that needs no caller parameters, only the two
 * executors and the content repository.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions.unsubscribe_form.UnsubscribeFormViewModel

import org.koin.core.definition.Definition

/**
 * No parameters are read, so any passed at injection time go unused.
 */
val UnsubscribeFormDefinition: Definition<UnsubscribeFormViewModel> = {
    UnsubscribeFormViewModel(
        get<ExecutionThread>(),
        get<PostExecutionThread>(),
        get<ContentRepository>()
    )
}
