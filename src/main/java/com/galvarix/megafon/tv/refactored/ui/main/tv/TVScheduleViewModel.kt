/*
 * Holds the state behind a channel schedule screen: it fetches programs for a five-day window,
 * groups them under date headers in liveScheduleItems, tracks whether the channel is a favorite,
 * and fires a periodic refresh event. Every Rx chain runs on the io scheduler, delivers on the
 * main thread, and is registered under a string key. Callers should set isAvailable before
 * loading, since each ProgramItem copies it.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv

import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.ProgramItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.TVScheduleHeaderItem
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.utils.list.ViewItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import timber.log.Timber

class TVScheduleViewModel(
    private val favoritesRepository: IFavoritesRepository,
    private val contentRepository: ContentRepository
) :
    BaseViewModel() {

    /**
     * Read whenever the favorites subject emits; while null, isFavorite is reset to false.
     */
    var channel: Channel? = null
    var isAvailable = false


    val liveScheduleItems: MutableLiveData<List<ViewItem>> = liveDataOf()

    val eventUpdate: SingleLiveEvent2<Boolean> = liveEventOf(false)

    val startDate = LocalDate().minusDays(2)
    val endDate = LocalDate().plusDays(2)

    val isFavorite = liveDataOf(false)
    val isLoading = liveDataOf(false)

    init {
        // Any change in the favorites repository re-reads the favorite state of whichever channel
        // is set at that moment.
        addDisposable(favoritesRepository.subject()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { checkFavorite(channel?.id) }, "favoriteUpdates"
        )
    }

    fun loadChannelSchedule(channel: Channel) {
        isLoading.value = true

        addDisposable(contentRepository.getChannelScheduleSingle(
            channel.id,
            minTime.toDateTime(DateTimeZone.UTC),
            maxTime.toDateTime(DateTimeZone.UTC)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                       // If the body or programs is null, the list is not updated and
                       // isLoading stays true.
                       it.body()?.let { model ->
                           model.programs?.let { onDataLoaded(it) }
                       }

            }, {
                // Only the error path clears isLoading here; success clears it inside
                // onDataLoaded.
                Timber.e(it)
                isLoading.value = false
            }), "getChannelSchedule"
        )
    }

    // A schedule day starts at 05:00 rather than at midnight
    private val dateChangeTime = LocalTime(5, 0)

    /**
     * Example: if today is the 10th, minTime is the 8th at 05:00 and maxTime the 13th at 05:00, so
     * onDataLoaded keeps schedule days 8 through 12.
     */
    private val minTime: DateTime = startDate.toDateTime(dateChangeTime)
    private val maxTime: DateTime = endDate.plusDays(1).toDateTime(dateChangeTime)


    fun startUpdateTimer() {
        // Emits every UPDATE_RATE milliseconds, first after one full interval, and only signals
        // the UI through eventUpdate.
        addDisposable(Observable.interval(UPDATE_RATE, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { eventUpdate.value = true }, "startUpdateTimer"
        )
    }

    fun stopUpdateTimer() {
        // Disposes the timer through the same key string used when it was added.
        cancel("startUpdateTimer")
    }

    fun onFavoriteClicked(channel: Channel) {
        // A null answer from the repository counts as not favorite, so the click is reported as an
        // add.
        val toFavorites = favoritesRepository.isFavorite(channel.id) != true
        val action = if (toFavorites) GAHelper.Action.TapFavoritesAdd else GAHelper.Action.TapFavoritesRemove
        GAHelper.get().sendFavoriteContentEvent(action, channel, null)

        // Success and failure both re-read the state, so isFavorite shows what the repository
        // holds after the toggle attempt.
        addDisposable(favoritesRepository.toggle(channel.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { checkFavorite(channel.id) }, {
                    Timber.e(it)
                    checkFavorite(channel.id)
                }), "onFavoriteClicked"
        )
    }

    private fun checkFavorite(channelId: String?) {
        // A null channel id or a null repository answer both yield false.
        isFavorite.value = channelId?.let {
            favoritesRepository.isFavorite(it) ?: false
        } ?: false
    }

    // Programs ending before the day change time belong to the previous schedule day
    private fun getProgramDate(program: Program): LocalDate? {
        // Example: a program ending at 03:30 on the 11th is dated the 10th, one ending at exactly
        // 05:00 on the 11th stays on the 11th, and a missing end time gives null.
        return program.endsAt?.let {
            if (it.toLocalTime().isBefore(dateChangeTime)) return@let it.minusDays(1).toLocalDate()
            return it.toLocalDate()
        }
    }

    fun onDataLoaded(data: List<Program>) {
        val programsWithHeaders: MutableList<ViewItem> = ArrayList()

        var previousProgram: Program? = null
        // A header is inserted whenever a kept program's date differs from that of the previous
        // kept program.
        data.forEach { program ->
            val previousDate = if (previousProgram == null) {
                null
            } else {
                getProgramDate(previousProgram!!)
            }
            // Every program must have an end time here; a null date makes this throw.
            val currentDate = getProgramDate(program)!!
            if (!currentDate.isBefore(minTime.toLocalDate()) && currentDate.isBefore(maxTime.toLocalDate())) {
                if (previousDate == null || previousDate.compareTo(currentDate) != 0) {
                    val headerItem = TVScheduleHeaderItem(currentDate)
                    programsWithHeaders.add(headerItem)
                }
                programsWithHeaders.add(ProgramItem.fromProgram(program, getProgramDate(program), isAvailable))
                // Updated only for programs inside the window, so dropped programs never affect
                // header placement.
                previousProgram = program
            }
        }

        isLoading.value = false
        liveScheduleItems.value = programsWithHeaders
    }


    companion object {
        private const val UPDATE_RATE = 30000L
    }
}
