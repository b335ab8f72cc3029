@file:JvmName("OfflineSeriesDelegateAdapterKt")

package com.galvarix.megafon.tv.refactored.ui.main.loaded

import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineSeries

/**
 * savedTime is filled from saveTimestamp, and subtitle and image come from the tile fields.
 */
fun OfflineSeries.toOfflineSeriesItem() : OfflineSeriesItem {
    return OfflineSeriesItem(
        id = id,
        title = name,
        subTitle = tileSubtitle,
        imagePath = tileImagePath,
        content = this,
        savedTime = saveTimestamp
    )
}
