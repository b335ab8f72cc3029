/*
 * Publishes launcher shortcuts that open the main activity at a chosen section. addShortcuts
 * clears all dynamic shortcuts and then adds three, each built by createShortcut and picked by
 * login state: favorites, downloads and history when logged in, otherwise TV, sport and movies.
 * The list is cut to the launcher's per-activity limit before it is set.
 */
package com.galvarix.megafon.tv.refactored.utils

import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.refactored.ui.main.movies.MoviesSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.sport.main.SportMainFragment
import com.galvarix.megafon.tv.refactored.ui.main.tv.TVSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.favorite.FavoritePreviewFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.history.HistoryPreviewFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.loaded.OfflinePreviewFragment

import kotlin.math.min

object ShortcutHelper {

    @JvmStatic
    fun addShortcuts(context: Context, isLoggedIn: Boolean) {
        // ShortcutManager exists only from API 25 on, so older devices get no shortcuts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return
        }
        // If the service is unavailable, nothing changes.
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)
                ?: return

        shortcutManager.removeAllDynamicShortcuts()
        // Read right after the removal, this list is the base the new shortcuts are appended to.
        val shortcuts = shortcutManager.dynamicShortcuts

        if (isLoggedIn) {
            shortcuts.add(createShortcut(context, "favorites",
                    R.string.shortcut_favorites, R.drawable.ic_shortcut_favorites,
                    FavoritePreviewFragment.meta))
            shortcuts.add(createShortcut(context, "downloads",
                    R.string.shortcut_downloads, R.drawable.ic_shortcut_offline,
                    OfflinePreviewFragment.meta))
            shortcuts.add(createShortcut(context, "history",
                    R.string.shortcut_history, R.drawable.ic_shortcut_history,
                    HistoryPreviewFragment.meta))
        } else {
            shortcuts.add(createShortcut(context, "tv",
                    R.string.shortcut_tv, R.drawable.ic_shortcut_tv,
                    TVSectionFragment.meta))
            shortcuts.add(createShortcut(context, "sport",
                    R.string.shortcut_sport, R.drawable.ic_shortcut_sport,
                    SportMainFragment.meta))
            shortcuts.add(createShortcut(context, "movies",
                    R.string.shortcut_movies, R.drawable.ic_shortcut_movies,
                    MoviesSectionFragment.meta))
        }

        val maxShortcutCount = shortcutManager.maxShortcutCountPerActivity
        // Keeps the first min(size, limit) entries in insertion order: with 3 shortcuts and a
        // limit of 4 all stay, and with a limit of 2 only the first two remain.
        shortcutManager.dynamicShortcuts = shortcuts.subList(0,
                min(shortcuts.size, maxShortcutCount))
    }

    fun createShortcut(context: Context,
                       id: String,
                       @StringRes labelRes: Int,
                       @DrawableRes iconRes: Int,
                       meta: FragmentMeta): ShortcutInfo {
        // Short and long labels use the same string. The intent opens IndexActivity with meta.tag
        // under the fragmentMetaTag extra and a shortcut action. ShortcutManager tells shortcuts
        // apart by id.
        return ShortcutInfo.Builder(context, id)
                .setShortLabel(context.getString(labelRes))
                .setLongLabel(context.getString(labelRes))
                .setIcon(Icon.createWithResource(context, iconRes))
                .setIntent(IndexActivity.buildIntent(context)
                        .putExtra("fragmentMetaTag", meta.tag)
                        .setAction("com.galvarix.megafon.action.SHORTCUT"))
                .build()
    }
}
