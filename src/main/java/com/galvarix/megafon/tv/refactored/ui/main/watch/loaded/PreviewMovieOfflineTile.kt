/*
 * Preview tile for one movie download, identified in list diffs by id and unchanged while progress
 * and state match.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch.loaded

import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState

class PreviewMovieOfflineTile : PreviewOfflineTile() {

    var id: String? = null
    var progress: Int = 0
    var state: DownloadState? = null

    /**
     * Casts without checking, so it must only be compared with other PreviewMovieOfflineTile
     * instances.
     */
    override fun isTheSame(item: Any?) = id == (item as PreviewMovieOfflineTile).id

    override fun isContentsTheSame(item: Any?) =
            progress == (item as PreviewMovieOfflineTile).progress &&
                    state == item.state

}
