/*
 * Lifecycle states of an offline download, each with a fixed integer code that is persisted, plus
 * lists grouping the in-progress, user-visible and deleted states.
 */
package com.galvarix.megafon.tv.refactored.data.entity.offline

enum class DownloadState(val value: Int) {
    QUEUED(0),
    STARTED(1),
    FINISHED(2),
    PAUSED_BY_USER(3),
    PAUSED_BY_CONNECT(4),
    ERROR(5),
    DELETED_BY_USER(6),
    DELETED_AUTO(7);

    companion object {
        val downloading = listOf(PAUSED_BY_CONNECT, STARTED, QUEUED)
        val visibleToUser = values().filter { it !in setOf(DELETED_BY_USER, DELETED_AUTO) }
        val deleted = listOf(DELETED_BY_USER, DELETED_AUTO)
    }
}
