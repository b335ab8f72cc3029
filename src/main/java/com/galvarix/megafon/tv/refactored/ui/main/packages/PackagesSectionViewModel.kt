/*
 * Holds the packages section's items for the fragment, building on SectionViewModel with a fixed
 * section key. On construction it subscribes to auth changes and mirrors liveContent into
 * liveSectionItems, copying each emission into a new mutable list. isLoadedItems reports whether
 * that mirrored list is non-empty, and the fragment uses it to choose the argument for its first
 * load.
 */
package com.galvarix.megafon.tv.refactored.ui.main.packages

import androidx.lifecycle.MediatorLiveData

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.ui.base.SectionViewModel
import com.galvarix.megafon.tv.utils.list.ViewItem

class PackagesSectionViewModel(
    executionThread: ExecutionThread,
    postExecutionThread: PostExecutionThread,
    contentRepository: ContentRepository,
    offersInteractor: PersonalOffersInteractor

) : SectionViewModel(
    executionThread,
    postExecutionThread,
    contentRepository,
    offersInteractor,
    SECTION
) {

    val liveSectionItems = MediatorLiveData<List<ViewItem>>()

    init {
        subscribeAuthObserver()
        initSectionItems()
    }

    fun isLoadedItems(): Boolean {
        // Both null (nothing emitted yet) and empty count as not loaded.
        return (liveSectionItems.value?.isNotEmpty() == true)
    }

    fun initSectionItems() {
        // init already calls this. A second call would re-add liveContent with a new observer,
        // which MediatorLiveData rejects.
        liveSectionItems.addSource(liveContent) { new ->
            liveSectionItems.value = new.toMutableList()
        }
    }

    companion object {
        private const val SECTION = "packages"
    }
}
