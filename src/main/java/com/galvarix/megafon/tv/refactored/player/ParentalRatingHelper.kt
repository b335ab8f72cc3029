/*
 * Places the parental rating label just below the top edge of the video inside the player
 * container. It polls every 150 ms until the video size, the container size and the playing state
 * are all available. It then stops polling, sets the label's top padding and shows the rating.
 * Only one poll runs at a time, and it is stored together with its rating.
 */
package com.galvarix.megafon.tv.refactored.player

import android.view.View
import com.galvarix.megafon.tv.refactored.domain.interactor.common.SimpleDisposableObserver
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.extension.updatePadding
import com.galvarix.megafon.tv.refactored.player.ui.PlayerParentalRatingView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

class ParentalRatingHelper(
    val videoSizeProvider: () -> Pair<Int, Int>?,
    val playingStateProvider: () -> Boolean
) {

    /**
     * This pair holds the rating being placed and its running poll; it is null when no poll is
     * running.
     */
    private var parentalRatingSubs: Pair<String?, Disposable>? = null

    fun updateParentalRating(
        rating: String?,
        playerContainer: View,
        parentalRatingView: PlayerParentalRatingView
    ) {
        parentalRatingSubs?.second?.dispose() // cancel prev subscription
        // The first tick fires at once, and later ticks come every 150 ms; each check runs on the
        // main thread, where view sizes are read.
        parentalRatingSubs = rating to Observable.interval(0L, 150L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SimpleDisposableObserver<Long>() {
                override fun onNext(t: Long) {
                    // A zero or negative width or height counts as unknown, which also keeps the
                    // ratio below from dividing by zero.
                    val mediaSize = videoSizeProvider.invoke()?.takeIf { it.first > 0 && it.second > 0 }
                    val containerWidth = playerContainer.width.takeIf { it > 0 }?.toFloat()
                    val containerHeight = playerContainer.height.takeIf { it > 0 }?.toFloat()
                    val playing = playingStateProvider.invoke()
                    if (mediaSize != null && containerWidth != null && containerHeight != null && playing) {
                        // Placing the label once is enough, so the poll disposes itself and clears
                        // the stored pair.
                        dispose()
                        parentalRatingSubs = null

                        // offset the rating by the gap above the video scaled to the container width
                        val videoRatio = mediaSize.first.toFloat() / mediaSize.second.toFloat()
                        val scaledHeightFull = containerWidth / videoRatio
                        // For a 1920x1080 video in a 1080x1920 container, the ratio is 1.78, the
                        // scaled height is 607.5 and the offset is 656.25, which becomes 656 px;
                        // 32 dp is then added.
                        val scaledOffset = (containerHeight - scaledHeightFull) / 2
                        val marginOffset = 32.toPx
                        parentalRatingView.updatePadding(top = scaledOffset.toInt() + marginOffset)
                        // With a null rating, the padding is still updated but no label is shown.
                        rating?.let { parentalRatingView.show(it) }
                    }
                }

                override fun onError(e: Throwable) {
                    Timber.w(e)
                }

            })
    }

    fun onConfigurationChanged(
        playerContainer: View,
        parentalRatingView: PlayerParentalRatingView
    ) {
        // Restarts the poll with the stored rating, which is null once a placement has finished or
        // release has run.
        updateParentalRating(parentalRatingSubs?.first, playerContainer, parentalRatingView)
    }

    fun release() {
        parentalRatingSubs?.second?.dispose()
        parentalRatingSubs = null
    }
}
