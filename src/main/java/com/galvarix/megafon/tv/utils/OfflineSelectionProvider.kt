/*
 * Lets a screen expose its offline selection state, with overridable defaults for counts and
 * per-collection lookups.
 */
package com.galvarix.megafon.tv.utils

import com.galvarix.megafon.tv.refactored.ui.main.loaded.OfflineSelectionData

interface OfflineSelectionProvider {
    val selectionData: OfflineSelectionData
    val isSelectionModeEnabled: Boolean

    /**
     * Delegates to selectionData by default. Implementations may override it.
     */
    fun getSelectedItemsCount(): Int = selectionData.selectedItemsCount

    /**
     * The default returns null, meaning no collection has its own key.
     */
    fun getCollectionKey(collection: Any): String? = null

    /**
     * The default returns null, so there is no separate per-collection selection data.
     */
    fun getCollectionSelectionData(collectionKey: String): OfflineSelectionData? = null

    enum class SelectModeStatus {
        ENABLED, CAN_BE_ENABLED, DISABLED
    }
}
