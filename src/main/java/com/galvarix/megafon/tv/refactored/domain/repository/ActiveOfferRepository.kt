/*
 * Declares offer deactivation by id and a per-offer Boolean publish stream.
 */
package com.galvarix.megafon.tv.refactored.domain.repository

import io.reactivex.subjects.PublishSubject

interface ActiveOfferRepository {
  fun deactivateOffer(offerId: String)
  fun offerSubject(offerId: String): PublishSubject<Boolean>
}
