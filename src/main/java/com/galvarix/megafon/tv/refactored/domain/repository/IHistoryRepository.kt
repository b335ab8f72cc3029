/*
 * Declares history loading with a per-collection limit, a Unit BehaviorSubject signal, and
 * deletion by a String map returning a Response.
 */
package com.galvarix.megafon.tv.refactored.domain.repository

import com.galvarix.megafon.tv.refactored.data.bmp.rest.HistoryCollectionsResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import retrofit2.Response

interface IHistoryRepository {
    fun loadHistoryCollections(limitPerCollection: Int): Observable<HistoryCollectionsResponse>

    /**
     * Unit carries no data, and the BehaviorSubject replays the last signal to new subscribers.
     */
    fun subject(): BehaviorSubject<Unit>

    fun deleteHistory(params: Map<String, String>): Single<Response<Void>>
}
