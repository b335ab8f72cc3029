/*
 * Creates a PackageContentListViewModel from three positional parameters, two Strings then a
 * ContentKind, together with executors and repositories taken from the Koin scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.ui.details.packages.list.PackageContentListViewModel

import org.koin.core.definition.Definition

/**
 * Parameters are read by position, so swapping the two Strings compiles and runs but gives each
 * value the other constructor slot.
 */
val PackageContentListDefinition: Definition<PackageContentListViewModel> = {
    PackageContentListViewModel(
        it.component1<String>(),
        it.component2<String>(),
        it.component3<ContentKind>(),
        get<ExecutionThread>(),
        get<PostExecutionThread>(),
        get<ContentRepository>(),
        get<IFavoritesRepository>()
    )
}
