/*
 * Connects personal offers from the content repository with a locally held unread counter and
 * per-offer activity subjects. The notifications fetch and the single-offer fetch both write the
 * unread count they receive into the counter repository as a side effect. So
 * getUnreadPersonalOffersCount observers see a new value after either call succeeds.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor

import com.galvarix.megafon.tv.model.entity.user.PersonalOfferContent
import com.galvarix.megafon.tv.refactored.data.repository.UnreadPersonalOffersCountRepository
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.common.BaseInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ActiveOfferRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

class PersonalOffersInteractor(
        private val unreadPersonalOffersCountRepository: UnreadPersonalOffersCountRepository,
        private val activeOfferRepository: ActiveOfferRepository,
        private val contentRepository: ContentRepository,
        executionThread: ExecutionThread,
        postExecutionThread: PostExecutionThread
) : BaseInteractor(executionThread, postExecutionThread) {

    fun getUnreadPersonalOffersCount(): Observable<Int> =
            unreadPersonalOffersCountRepository.getPersonalOffersCountObservable()
            .applySchedulers()

    fun updateUnreadCountPersonalOffers(): Completable =
        contentRepository.getNotificationsSingle()
            .doOnSuccess { unreadPersonalOffersCountRepository.updatePersonalOffersCount(it.unreadOffers) }
            .ignoreElement()
            .applySchedulers()

    fun getPersonalOffer(id: String): Single<PersonalOfferContent> =
        contentRepository.getPersonalOfferSingle(id)
            .doOnSuccess { unreadPersonalOffersCountRepository.updatePersonalOffersCount(it.unreadCount.toInt()) }
            .applySchedulers()

    fun declinePersonalOffer(id: String, reason: Any?): Completable =
        contentRepository.declinePersonalOfferCompletable(id, reason)
            .applySchedulers()

    /**
     * Returns the subject with no schedulers applied, so subscribers receive events on whichever
     * thread calls onNext.
     */
    fun activeOfferSubject(id: String): PublishSubject<Boolean> =
        activeOfferRepository.offerSubject(id)

    /**
     * Synchronous and unscheduled, unlike the stream-returning methods above.
     */
    fun deactivatePersonalOffer(id: String) {
        activeOfferRepository.deactivateOffer(id)
    }

}
