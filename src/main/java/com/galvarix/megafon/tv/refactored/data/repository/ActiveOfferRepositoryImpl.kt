/*
 * Keeps one PublishSubject per offer id, created on the first request and reused after that.
 * Deactivating an offer pushes false to that subject and drops it from the map, so a later request
 * for the same id gets a new subject.
 */
package com.galvarix.megafon.tv.refactored.data.repository

import com.galvarix.megafon.tv.refactored.domain.repository.ActiveOfferRepository

import io.reactivex.subjects.PublishSubject

class ActiveOfferRepositoryImpl : ActiveOfferRepository {

    private val activeOfferSubjects = mutableMapOf<String, PublishSubject<Boolean>>()

    override fun offerSubject(offerId: String): PublishSubject<Boolean> {
        var subject = activeOfferSubjects[offerId]
        if (subject == null) {
            subject = PublishSubject.create<Boolean>()
            activeOfferSubjects[offerId] = subject
            subject.onNext(true)
        }
        return subject
    }

    override fun deactivateOffer(offerId: String) {
        activeOfferSubjects[offerId]?.onNext(false)
        activeOfferSubjects.remove(offerId)
    }

}
