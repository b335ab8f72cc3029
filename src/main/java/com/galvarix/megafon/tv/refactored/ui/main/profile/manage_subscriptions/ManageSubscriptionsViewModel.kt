/*
 * Backs the subscription management screen. It loads the "subscriptions_management" collections,
 * turns them into a flat list of rows in liveSubscriptions, and handles the disable-autopay and
 * unsubscribe actions. Every request runs on the execution thread's scheduler, and its results
 * arrive on the post-execution scheduler. Each request is registered with addDisposable under its
 * own tag. All three requests share liveProgress: each sets it to true when it starts
 * (loadSubscriptions only when a list already exists) and back to false when it finishes. After a
 * successful autopay change, the list is reloaded.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions

import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.CollectionStyle
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.UnsubscribePackageResponse
import com.galvarix.megafon.tv.model.entity.content.AutoPay
import com.galvarix.megafon.tv.model.entity.content.ContentPackage
import com.galvarix.megafon.tv.refactored.data.bmp.rest.ScreenCollectionsResponse
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.extension.notifyContentChanged
import com.galvarix.megafon.tv.refactored.extension.model.getContentCountString
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions.unsubscribe_form.ManageSubscriptionAutoPayItem
import com.galvarix.megafon.tv.utils.list.ViewItem
import timber.log.Timber

class ManageSubscriptionsViewModel(
    private val executionThread: ExecutionThread,
    private val postExecutionThread: PostExecutionThread,
    private val contentRepository: ContentRepository
) : BaseViewModel() {

    /**
     * Stays null until the first successful load. After that it is replaced as a whole on each
     * load.
     */
    val liveSubscriptions = liveDataOf<List<ViewItem>>()
    val liveProgress = liveDataOf<Boolean>()

    /**
     * One-shot event, fired only after a successful unsubscribe. It carries the package together
     * with the server's response.
     */
    val livePackagedUnsubscribed = liveEventOf<Pair<ContentPackage, UnsubscribePackageResponse>>()

    /**
     * Re-notifies observers with the list they already have. No request is made here.
     */
    fun updateSubscriptions() {
        liveSubscriptions.notifyContentChanged()
    }

    /**
     * Sends the autopay id through the same unsubscribePackage call that packages use. The label
     * goes only to the analytics events. On success, liveProgress is not cleared here, because
     * loadSubscriptions clears it when the reload finishes.
     */
    fun disableAutoPay(autoPayId: String, label: String?) {
        liveProgress.value = true
        addDisposable(contentRepository.unsubscribePackage(autoPayId)
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .subscribe({
                GAHelper.get().buildAppEventHit("Disabling autopayment | Success").setLabel(label).send()
                loadSubscriptions()
            }, {
                GAHelper.get().buildAppEventHit("Disabling autopayment | Error").setLabel(label).send()
                liveProgress.value = false
                Timber.e(it)
            }), "disableAutoPay")
    }

    /**
     * Does not reload the list. The screen learns of success only through
     * livePackagedUnsubscribed.
     */
    fun unsubscribePackage(contentPackage: ContentPackage) {
        liveProgress.value = true
        addDisposable(contentRepository.unsubscribePackage(contentPackage.id)
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .subscribe({
                liveProgress.value = false
                livePackagedUnsubscribed.value = Pair(contentPackage, it)
            }, {
                liveProgress.value = false
                Timber.e(it)
            }), "unsubscribePackage")
    }

    fun loadSubscriptions() {
        // On the first load the list is still null, so the progress flag is not raised.
        if (liveSubscriptions.value != null) liveProgress.value = true
        addDisposable(contentRepository.loadCollections(
            "subscriptions_management", 0, true, true)
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .subscribe({ collectionsResult: ScreenCollectionsResponse ->
                liveProgress.value = false
                // Rules for building the list. A collection styled subscriptions_history gets a
                // divider before it. Only ContentViewModel items are kept: package content becomes
                // a ManageSubscriptionItem, and AutoPay content becomes an autopay row followed by
                // a divider. Anything else is dropped. Example: [default: package P, autopay X]
                // followed by [history: package Q] gives P, X, divider, divider, Q.
                val viewItems = mutableListOf<ViewItem>()
                collectionsResult.collections.forEach {
                    if (it.style == CollectionStyle.subscriptions_history) {
                        viewItems.add(ManageSubscriptionDividerItem())
                    }
                    it.items?.forEach {
                        if (it is ContentViewModel<*>) {
                            if (it.content is ContentPackage) {
                                // The fifth argument is true only when there is no unsubscription
                                // popup. A null toggleSwitchedOn counts as off.
                                viewItems.add(ManageSubscriptionItem(
                                    it.content as ContentPackage,
                                    (it.content as ContentPackage).name,
                                    (it as ContentViewModel<out ContentPackage>).getContentCountString(),
                                    it.bottomText,
                                    (it.ownership?.unsubscriptionPopup == null),
                                    it.toggleSwitchedOn == true,
                                    it.ownership
                                ))
                            } else if (it.content is AutoPay) {
                                viewItems.add(ManageSubscriptionAutoPayItem(
                                    it.content.id,
                                    it.content.name, it.bottomText,
                                    it.toggleSwitchedOn == true,
                                    it.ownership?.unsubscriptionPopup
                                ))
                                viewItems.add(ManageSubscriptionDividerItem())
                            }
                        }
                    }
                }
                // Set even when the list is empty, so an empty response clears the screen.
                liveSubscriptions.value = viewItems
            }, {
                liveProgress.value = false
                Timber.e(it)
            }), "loadSubscriptions")
    }

}
