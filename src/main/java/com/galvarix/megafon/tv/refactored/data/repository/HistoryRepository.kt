/*
 * Wraps the history API and emits a Unit on a BehaviorSubject each time a history deletion
 * succeeds, giving observers a cue to reload the history collections.
 */
package com.galvarix.megafon.tv.refactored.data.repository

import com.galvarix.megafon.tv.refactored.data.bmp.rest.HistoryCollectionsResponse
import com.galvarix.megafon.tv.refactored.domain.repository.IHistoryRepository
import com.galvarix.megafon.tv.rest.bmp.BmpApi
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import retrofit2.Response

class HistoryRepository(private val bmpApi: BmpApi) : IHistoryRepository {
    private val subjectHistoryUpdate = BehaviorSubject.create<Unit>()

    override fun subject(): BehaviorSubject<Unit> {
        return subjectHistoryUpdate
    }

    override fun loadHistoryCollections(limitPerCollection: Int): Observable<HistoryCollectionsResponse> {
        return  bmpApi.getHistoryCollectionsObservable(limitPerCollection)
    }

    override fun deleteHistory(params: Map<String, String>): Single<Response<Void>> {
        return bmpApi.deleteHistorySingle(params).doOnSuccess {
            // The Single succeeds for any HTTP response, so isSuccessful filters out error
            // statuses; the BehaviorSubject replays the last Unit to later subscribers.
            if (it.isSuccessful) subjectHistoryUpdate.onNext(Unit)
        }
    }

}
