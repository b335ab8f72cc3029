/*
 * Collects ids of content reported as paid and publishes the full list after each addition.
 */
package com.galvarix.megafon.tv.refactored.data.repository

import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import io.reactivex.subjects.PublishSubject

class PaymentRepository : IPaymentRepository {
    private val publishSubjectPaymentUpdate = PublishSubject.create<List<String>>()
    private val paymentsIds : MutableList<String> = mutableListOf()

    override fun subject(): PublishSubject<List<String>> = publishSubjectPaymentUpdate

    override fun onPaidContent(id: String) {
        // Duplicates are kept; toList emits a snapshot, and PublishSubject gives late subscribers
        // nothing until the next payment.
        paymentsIds.add(id)
        publishSubjectPaymentUpdate.onNext(paymentsIds.toList())
    }
}
