/*
 * Wraps the repository's popup lookup as a UseCaseSingle whose result is a LinkedHashMap of popups
 * keyed by string, and hands both thread abstractions to the base.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor

import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository

import java.util.LinkedHashMap

class LoadPopupUseCase(private val contentRepository: ContentRepository,
                       executionThread: ExecutionThread,
                       postExecutionThread: PostExecutionThread): UseCaseSingle<LinkedHashMap<String, Popup>,
        LoadPopupUseCase.Params>(executionThread, postExecutionThread) {

    /**
     * The keys travel as one string and are passed to the repository unchanged, not split here.
     */
    data class Params(val keys: String)

    override fun run(params: Params) = contentRepository.loadPopupsSingle(params.keys)
}
