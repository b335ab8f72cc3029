package com.galvarix.megafon.tv.dev

import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowShortcutManager

/** As on a device, the list of dynamic shortcuts is the caller's own copy (the app adds to it before setting it). */
@Implements(ShortcutManager::class)
class ShadowDeviceShortcutManager : ShadowShortcutManager() {
    @Implementation
    override fun getDynamicShortcuts(): MutableList<ShortcutInfo> = ArrayList(super.getDynamicShortcuts())
}
