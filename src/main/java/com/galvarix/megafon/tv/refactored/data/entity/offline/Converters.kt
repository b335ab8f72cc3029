/*
 * Room type converters that store DateTime as epoch milliseconds, DrmType as its API name, and
 * PlayerType and DownloadState as their integer values, and map each back on read.
 */
package com.galvarix.megafon.tv.refactored.data.entity.offline

import androidx.room.TypeConverter

import com.galvarix.megafon.tv.model.entity.content.playback.DrmType

import org.joda.time.DateTime

class Converters {
    @TypeConverter
    fun fromDateTime(dateTime: DateTime): Long {
        return dateTime.millis
    }

    @TypeConverter
    fun fromDateTime(millis: Long): DateTime {
        return DateTime(millis)
    }

    @TypeConverter
    fun fromDrmType(drmType: DrmType): String {
        return drmType.apiName
    }

    @TypeConverter
    fun toDrmType(apiName: String): DrmType {
        return DrmType.parseFromApiName(apiName)
    }

    @TypeConverter
    fun fromPlayerType(playerType: PlayerType): Int {
        return playerType.value
    }

    @TypeConverter
    fun toPlayerType(value: Int): PlayerType {
        // first throws NoSuchElementException when a stored integer matches no PlayerType, so
        // changing enum values breaks rows already saved.
        return PlayerType.values().first { it.value == value }
    }

    @TypeConverter
    fun fromDownloadState(state: DownloadState): Int {
        return state.value
    }

    @TypeConverter
    fun toDownloadState(value: Int): DownloadState {
        // The same lookup rule applies here: an unknown stored code throws.
        return DownloadState.values().first { it.value == value }
    }
}
