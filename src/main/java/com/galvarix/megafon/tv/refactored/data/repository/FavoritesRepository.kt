/*
 * Keeps an in-memory map of content id to favorite flag and updates it optimistically around the
 * favorites API calls. Each add or remove writes the expected flag when the request is subscribed
 * and pushes the map on subjectFavoriteUpdate. On success it pushes the map on
 * publishSubjectCompleteFavoriteUpdate; on error it restores the flag and pushes on both subjects.
 * Both subjects emit the favoriteIds map itself, not a copy, so subscribers see later changes to
 * it, while sync and isFavorite use the same map without emitting.
 */
package com.galvarix.megafon.tv.refactored.data.repository

import com.galvarix.megafon.tv.model.entity.FavoritesCollection
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.rest.bmp.BmpApi
import com.galvarix.megafon.tv.rest.bmp.request_body.FavoritesGroupRemovalBody
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Collections

class FavoritesRepository(private val bmpApi: BmpApi) : IFavoritesRepository {
    /**
     * BehaviorSubject replays the latest map to new subscribers, so a late subscriber still gets
     * the current optimistic state.
     */
    private val subjectFavoriteUpdate = BehaviorSubject.create<Map<String, Boolean>>()
    /**
     * PublishSubject carries only settled outcomes and does not replay, so subscribers must be
     * attached before the request finishes.
     */
    private val publishSubjectCompleteFavoriteUpdate = PublishSubject.create<Map<String, Boolean>>()
    /**
     * Single calls are synchronized by the wrapper, but iterating it requires locking on the map
     * itself, as remove(body, isAll) does.
     */
    private val favoriteIds: MutableMap<String, Boolean> = Collections.synchronizedMap(hashMapOf())

    override fun get(limit: Int, offset: Int, contentKind: ContentKind?): Single<FavoritesCollection> {
        return bmpApi.getFavoritesSingle(limit, offset, contentKind)
    }

    override fun add(id: String): Completable {
        return bmpApi.addToFavoritesCompletable(id)
            .doOnSubscribe {
                // Set before the request runs so observers see the change before the server
                // answers; the error path below reverts it.
                favoriteIds[id] = true
                subjectFavoriteUpdate.onNext(favoriteIds)
            }
            .doOnComplete { publishSubjectCompleteFavoriteUpdate.onNext(favoriteIds) }
            .doOnError {
                // Rollback sets the flag to false and emits on both subjects, so listeners waiting
                // for completion also learn the request ended.
                favoriteIds[id] = false
                subjectFavoriteUpdate.onNext(favoriteIds)
                publishSubjectCompleteFavoriteUpdate.onNext(favoriteIds)
            }

    }

    override fun remove(id: String): Completable {
        return bmpApi.removeFromFavoritesCompletable(id)
            .doOnSubscribe {
                favoriteIds[id] = false
                subjectFavoriteUpdate.onNext(favoriteIds)
            }
            .doOnComplete { publishSubjectCompleteFavoriteUpdate.onNext(favoriteIds) }
            .doOnError {
                favoriteIds[id] = true
                subjectFavoriteUpdate.onNext(favoriteIds)
                publishSubjectCompleteFavoriteUpdate.onNext(favoriteIds)
            }
    }

    override fun remove(body: FavoritesGroupRemovalBody, isAll: Boolean): Completable {
        val clearedIds = mutableSetOf<String>()
        return bmpApi.removeFromFavoritesCompletable(body)
            .doOnSubscribe {
                if (isAll) {
                    synchronized(favoriteIds) {
                        // Overwriting values of existing keys is not a structural change, so the
                        // map can be updated while iterating it; clearedIds records which ids were
                        // true so an error restores exactly those.
                        favoriteIds.forEach { entry ->
                            if (entry.value) clearedIds.add(entry.key)
                            favoriteIds[entry.key] = false
                        }
                    }
                } else {
                    // For a partial removal only the listed ids are cleared; ids not yet in the
                    // map are added as false.
                    body.packageIds.forEach { id ->
                        favoriteIds[id] = false
                    }
                }
                subjectFavoriteUpdate.onNext(favoriteIds)
            }
            .doOnComplete { publishSubjectCompleteFavoriteUpdate.onNext(favoriteIds) }
            .doOnError {
                // Example: with isAll and favorites a and b true, clearedIds holds a and b, so a
                // failed request sets both back to true along with every id in body.packageIds.
                body.packageIds.forEach { id ->
                    favoriteIds[id] = true
                }
                clearedIds.forEach { id ->
                    favoriteIds[id] = true
                }
                subjectFavoriteUpdate.onNext(favoriteIds)
                publishSubjectCompleteFavoriteUpdate.onNext(favoriteIds)
            }
    }

    override fun subject(): BehaviorSubject<Map<String, Boolean>> = subjectFavoriteUpdate

    override fun completeSubject(): PublishSubject<Map<String, Boolean>> = publishSubjectCompleteFavoriteUpdate

    /**
     * Null means the id has never been added, removed or synced since this repository was created,
     * as distinct from false.
     */
    override fun isFavorite(id: String): Boolean? = favoriteIds[id]

    /**
     * Records a server-reported flag without emitting on either subject.
     */
    override fun sync(id: String, isFavorite: Boolean) {
        favoriteIds[id] = isFavorite
    }
}
