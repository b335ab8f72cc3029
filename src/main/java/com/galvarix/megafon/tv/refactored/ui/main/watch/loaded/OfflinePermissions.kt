package com.galvarix.megafon.tv.refactored.ui.main.watch.loaded

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.utils.RuntimePermissionsUtils

/**
 * Runs [onGranted] once both storage permissions needed for offline content are granted,
 * asking for them first when they are not.
 */
fun FragmentActivity.checkOfflinePermissions(onGranted: () -> Unit) {
    val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    RuntimePermissionsUtils.requestPermissions(this, permissions, getString(R.string.permissions_dialog_storage)) { granted ->
        if (granted.containsAll(permissions.toList())) {
            onGranted()
        }
    }
}
