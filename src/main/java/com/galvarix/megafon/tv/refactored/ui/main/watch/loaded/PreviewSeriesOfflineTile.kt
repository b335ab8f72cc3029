/*
 * Compares series tiles by id for identity, while reporting their contents as always equal.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch.loaded

class PreviewSeriesOfflineTile : PreviewOfflineTile() {
    var id: String? = null

    override fun isTheSame(item: Any?) = id == (item as PreviewSeriesOfflineTile).id

    override fun isContentsTheSame(item: Any?) = true
}
