/*
 * Sends the user's unsubscribe reasons for a package and publishes one text for the screen to
 * show. That text is the server's toast, or an empty string.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions.unsubscribe_form

import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import timber.log.Timber

class UnsubscribeFormViewModel(
    private val executionThread: ExecutionThread,
    private val postExecutionThread: PostExecutionThread,
    private val contentRepository: ContentRepository
) : BaseViewModel() {

    /**
     * An empty string stands both for a failed request and for a success without toast text, so
     * observers cannot tell these apart.
     */
    val liveSendUnsubscribeResult = MutableLiveData<String>()


    /**
     * The result triples go to the repository unchanged. No progress flag is raised for this
     * request.
     */
    fun sendUnsubscribeFormResult(
        packageId: String,
        householdPackageId: Int,
        result: List<Triple<String, String?, Boolean>>
    ) {
        addDisposable(contentRepository.unsubscribePackageReasons(
            packageId, householdPackageId, result
        )
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .subscribe({
                liveSendUnsubscribeResult.value = it.toastEntity?.text ?: ""
            }, {
                liveSendUnsubscribeResult.value = ""
                Timber.e(it)
            }), "sendUnsubscribeFormResult")
    }
}
