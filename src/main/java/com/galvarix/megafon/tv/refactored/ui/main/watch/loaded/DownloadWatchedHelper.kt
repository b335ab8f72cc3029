/*
 * Derives whether offline downloads count as watched by combining the offline screen's visibility,
 * set through offlineScreenShown, with the download-in-progress stream, with the
 * DownloadNotWatched one-shot flag as memory between emissions.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch.loaded

import com.galvarix.megafon.tv.service.OfflineInteractor
import com.galvarix.megafon.tv.settings.OneShotEvent
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class DownloadWatchedHelper(private val offlineInteractor: OfflineInteractor) {
    private val subjectDownloadShown = BehaviorSubject.createDefault(false)
    fun offlineScreenShown(isShown: Boolean) {
        subjectDownloadShown.onNext(isShown)
    }

    /**
     * First emits true if the flag is unset; then in-progress downloads give false and set the
     * flag, an unset flag gives true, and otherwise the value is whether the screen is shown, with
     * showing it clearing the flag.
     */
    val isOfflineDownloadWatched by lazy {
        Observable.combineLatest(subjectDownloadShown, offlineInteractor.subjectDownloadInProgress, { shown, downloadsInProgress ->
            when {
                downloadsInProgress -> {
                    OneShotEvent.DownloadNotWatched.setOccurred()
                    false
                }
                !OneShotEvent.DownloadNotWatched.isOccurred -> true
                else -> {
                    if (shown) {
                        OneShotEvent.DownloadNotWatched.resetOccurrence()
                    }
                    shown
                }
            }
        })
                .startWith(!OneShotEvent.DownloadNotWatched.isOccurred)
    }
}
