/*
 * Picks the storage roots for offline content and builds the directory paths under them.
 * getAvailableStorages lists the mounted external app-specific dirs, falling back to the internal
 * files dir, each with its free space. primaryStorage is the first of those and is worked out
 * again on every access. Content paths take the form root/MegafonTV/OfflineContent/relative. The
 * tile path getters create their directories before returning. Both MegaTVApp.appContext and
 * primaryStorage need that context to be non-null.
 */
package com.galvarix.megafon.tv.service

import android.content.Context
import android.os.Environment
import android.os.StatFs

import androidx.core.content.ContextCompat
import androidx.core.os.EnvironmentCompat

import com.galvarix.megafon.tv.MegaTVApp

import java.io.File

object OfflineStorage {

    val primaryStorage: StorageInfo
        get() = getAvailableStorages(MegaTVApp.appContext!!).first()

    fun getAvailableStorages(context: Context): List<StorageInfo> {
        val externalMounted = ContextCompat.getExternalFilesDirs(context, null)
            .filter { storage ->
                storage != null &&
                    EnvironmentCompat.getStorageState(storage) == Environment.MEDIA_MOUNTED
            }

        // The list is never empty, which keeps first() in primaryStorage from throwing.
        val mounts = externalMounted.ifEmpty {
            listOf(context.filesDir)
        }

        return mounts.map { StorageInfo(it, freeSpace(it)) }
    }

    /**
     * For example, root /sd with "tiles" gives /sd/MegafonTV/OfflineContent/tiles, while null
     * gives /sd/MegafonTV/OfflineContent/ with a trailing separator.
     */
    fun getOfflineContentPath(
        relativePath: String?,
        storageRoot: File = primaryStorage.root
    ): String =
        "${storageRoot.absolutePath}/MegafonTV/OfflineContent${File.separator}${relativePath ?: ""}"

    fun getOfflineContentInfoPath(
        relativePath: String,
        storageRoot: File = primaryStorage.root
    ): String =
        "${getOfflineContentPath(relativePath, storageRoot)}${File.separator}info"

    fun getOfflineTilesPath() = getOfflineContentPath("tiles")

    /**
     * This always resolves under the internal files dir, whatever storage is primary.
     */
    @JvmStatic
    fun requireWidevineCertDirPath(): String {
        val path =
            "${MegaTVApp.appContext!!.filesDir.absolutePath}/wvcert"
        ensurePathExists(path)
        return path
    }

    fun getOfflineMoviesTilesPath(): String {
        val path = "${getOfflineTilesPath()}${File.separator}movies"
        ensurePathExists(path)
        return path
    }

    fun getOfflineSeriesTilesPath(seriesId: String): String {
        val path = "${getOfflineTilesPath()}${File.separator}series${File.separator}$seriesId"
        ensurePathExists(path)
        return path
    }

    /**
     * Calling getOfflineSeriesTilesPath first makes sure the series directory exists before the
     * season directory is added.
     */
    fun getOfflineEpisodesTilesPath(seriesId: String, seasonId: String): String {
        val path = "${getOfflineSeriesTilesPath(seriesId)}${File.separator}$seasonId"
        ensurePathExists(path)
        return path
    }

    /**
     * Any missing parents are created. The mkdirs result is not checked, so the File is returned
     * whether or not the directory exists.
     */
    fun ensurePathExists(path: String): File {
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * For example, 1,000,000 available blocks of 4096 bytes gives 4,096,000,000 bytes.
     */
    private fun freeSpace(path: File): Long = StatFs(path.absolutePath).run {
        availableBlocksLong * blockSizeLong
    }
}
