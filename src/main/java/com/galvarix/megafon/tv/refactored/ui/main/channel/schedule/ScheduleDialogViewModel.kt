/*
 * Loads one channel's schedule as soon as the view model is built and publishes it through
 * liveSchedule. The request runs on the io scheduler and the result arrives on the main thread.
 * There it is turned into a ScheduleInfo using the programme id and the same interval. Errors are
 * only logged, so liveSchedule then never gets a value.
 */
package com.galvarix.megafon.tv.refactored.ui.main.channel.schedule

import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.mapBody
import com.galvarix.megafon.tv.refactored.extension.toUTC
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.entity.ScheduleInfo
import com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.entity.ScheduleInterval

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class ScheduleDialogViewModel(
    private val channelId: String,
    private val programId: String?,
    private val contentRepository: ContentRepository
) : BaseViewModel() {

    val liveSchedule = liveDataOf<ScheduleInfo>()

    init {
        loadSchedule()
    }

    private fun loadSchedule() {
        // One interval object supplies both the request bounds and the ScheduleInfo build, so the
        // two agree.
        val interval = ScheduleInterval.from(2)

        val disposable = contentRepository
            .getChannelScheduleSingle(
                channelId,
                interval.start.toUTC(),
                interval.end.toUTC()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .mapBody()
            .subscribe({
                liveSchedule.value = ScheduleInfo.from(it, programId, false, interval)
            }, {
                Timber.w(it)
            })

        // The subscription is handed to BaseViewModel under a key that includes the channel id.
        addDisposable(disposable, "loadChannelSchedule$channelId")
    }
}
