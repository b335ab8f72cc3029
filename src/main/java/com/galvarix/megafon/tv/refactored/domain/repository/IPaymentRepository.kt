/*
 * Declares reporting a paid content id and a publish stream of id lists.
 */
package com.galvarix.megafon.tv.refactored.domain.repository

import io.reactivex.subjects.PublishSubject

interface IPaymentRepository {
    fun onPaidContent(id: String)

    fun subject(): PublishSubject<List<String>>
}
