/*
 * Pairs a storage root with its free bytes. freeMb floors to whole mebibytes, so 5,000,000 bytes
 * gives 4.
 */
package com.galvarix.megafon.tv.service

import java.io.File

data class StorageInfo(
    val root: File,
    val freeBytes: Long
) {
    val freeMb: Int get() {
        return (freeBytes / 1024 / 1024).toInt()
    }

    companion object
}
