package com.galvarix.megafon.tv.utils

import com.galvarix.megafon.tv.refactored.ui.main.loaded.OfflineSelectionData

interface OfflineSelectionProvider {
    fun getSelectionData(): OfflineSelectionData
    fun isSelectionModeEnabled(): Boolean

    /**
     * Delegates to getSelectionData by default. Implementations may override it.
     */
    fun getSelectedItemsCount(): Int = getSelectionData().selectedItemsCount

    /**
     * A null default means there is no per-collection selection unless overridden.
     */
    fun getCollectionKey(collection: Any): String? = null

    fun getCollectionSelectionData(collectionKey: String): OfflineSelectionData? = null

    enum class SelectModeStatus {
        ENABLED, CAN_BE_ENABLED, DISABLED
    }
}
