/*
 * Declares the base type for offline preview tiles and an activity helper that requests storage
 * read and write permissions, running the given block only when both are reported granted.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch.loaded

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE

import androidx.fragment.app.FragmentActivity

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.entity.content.ICollectionElement
import com.galvarix.megafon.tv.utils.RuntimePermissionsUtils

abstract class PreviewOfflineTile : ICollectionElement

fun FragmentActivity.checkOfflinePermissions(permissionsGrantedBlock: () -> Unit) {
    RuntimePermissionsUtils.requestPermissions(
        this, arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE),
        getString(R.string.permissions_dialog_storage)) { grantedPermissions ->
            if (grantedPermissions.contains(READ_EXTERNAL_STORAGE) && grantedPermissions.contains(WRITE_EXTERNAL_STORAGE)) {
                permissionsGrantedBlock()
            }
        }
}
