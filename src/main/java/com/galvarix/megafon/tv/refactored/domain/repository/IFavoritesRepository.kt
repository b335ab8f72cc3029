/*
 * Declares favorites operations: add, or remove by id or by a group body. It also covers paged
 * fetching, a local sync of a flag, and two subject streams of id-to-Boolean maps.
 */
package com.galvarix.megafon.tv.refactored.domain.repository

import com.galvarix.megafon.tv.model.entity.FavoritesCollection
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.rest.bmp.request_body.FavoritesGroupRemovalBody
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

interface IFavoritesRepository {
    fun add(id: String): Completable

    fun remove(id: String): Completable

    /**
     * isAll defaults to false.
     */
    fun remove(body: FavoritesGroupRemovalBody, isAll: Boolean = false): Completable

    fun get(limit: Int, offset: Int, contentKind: ContentKind? = null): Single<FavoritesCollection>

    fun sync(id: String, isFavorite : Boolean)

    /**
     * A BehaviorSubject replays its latest map to new subscribers, while completeSubject's
     * PublishSubject emits only later maps.
     */
    fun subject(): BehaviorSubject<Map<String, Boolean>>

    fun completeSubject(): PublishSubject<Map<String, Boolean>>

    fun isFavorite(id: String): Boolean?

}
