/*
 * Abstract section view model that adds only an initialized flag on top of SectionViewModel.
 */
package com.galvarix.megafon.tv.refactored.ui.base

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository

/**
 * Passes its arguments to SectionViewModel.
 */
abstract class CatalogSectionViewModel(
    executionThread: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    contentRepository: ContentRepository,
    offersInteractor: PersonalOffersInteractor,
    targetScreen: String
): SectionViewModel(
    executionThread = executionThread,
    postExecutionThread = postExecutionThread,
    contentRepository = contentRepository,
    offersInteractor = offersInteractor,
    targetScreen = targetScreen
) {
    /**
     * Starts false; nothing in this class reads or sets it afterwards.
     */
    var initialized: Boolean = false

}
