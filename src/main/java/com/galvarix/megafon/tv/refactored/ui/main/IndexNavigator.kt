/*
 * Manages five bottom-bar tab stacks through FragNavController in the sectionContent container,
 * and shows fullscreen dialogs on the activity's own fragment manager. Tab index, root fragment
 * and menu item are all tied together through BottomMenu ordinals and navIndexMenuMap. Setting
 * blockScreen stores the current screen's meta, after which checkBlockTransaction vetoes
 * navigation and reports it through onBlockNavigation. setupNavigation wires the bar and
 * initializes the controller, so it must run before any other navigation call.
 */
package com.galvarix.megafon.tv.refactored.ui.main

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.refactored.ui.base.BaseIndexFragment
import com.galvarix.megafon.tv.refactored.ui.base.FragmentNavigator
import com.galvarix.megafon.tv.refactored.ui.main.packages.PackagesSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.profile.ProfileSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.search.SearchSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.WatchingSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.loaded.OfflinePreviewFragment
import com.ncapdevi.fragnav.FragNavController
import com.ncapdevi.fragnav.FragNavSwitchController
import com.ncapdevi.fragnav.FragNavTransactionOptions
import com.ncapdevi.fragnav.tabhistory.UniqueTabHistoryStrategy
import kotlin.reflect.KClass

class IndexNavigator(
    private val activity: FragmentActivity,
    private val offlineMode: Boolean,
) : FragNavController.RootFragmentListener,
    FragmentNavigator {

    var blockScreenMeta: FragmentMeta? = null

    var blockScreen: Boolean = false
        set(value) {
            field = value
            // The meta is captured once, when the flag is set; if the current fragment is not a
            // BaseIndexFragment the meta stays null, and nothing is blocked even though the flag
            // reads true.
            blockScreenMeta = if (value) (getCurrentFragment() as? BaseIndexFragment<*>)?.fragmentMeta else null
        }

    /**
     * Invoked with the captured meta each time checkBlockTransaction vetoes a transaction.
     */
    var onBlockNavigation: ((fm: FragmentMeta) -> Unit)? = null
    private var bottomBar: BottomNavigationView? = null

    /**
     * Built at construction; the fade animations apply to every transaction that does not pass its
     * own options.
     */
    private val navController: FragNavController = FragNavController(activity.supportFragmentManager, R.id.sectionContent)
        .apply {
            defaultTransactionOptions = FragNavTransactionOptions.newBuilder()
                .customAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit)
                .build()
        }

    /**
     * One root stack per BottomMenu entry, so five tabs.
     */
    override val numberOfRootFragments: Int = BottomMenu.entries.size

    /**
     * FragNav asks for a tab's root by index, which equals the BottomMenu ordinal.
     */
    override fun getRootFragment(index: Int): BaseIndexFragment<*> {
        val bottomMenu = BottomMenu.getByIndex(index)
        return bottomMenu.rootFragment(offlineMode)
    }

    override fun pushFragment(fragment: Fragment) {
        // Only pushes of the search screen are checked against the block; other pushes go through
        // while blocked.
        if (fragment is SearchSectionFragment && checkBlockTransaction()) return

        navController.pushFragment(fragment)
    }

    // A blocked transaction counts as handled
    override fun popFragment(): Boolean = checkBlockTransaction() || navController.popFragment()

    fun replaceFragment(fragment: Fragment) {
        if (checkBlockTransaction()) return

        navController.replaceFragment(fragment)
    }

    override fun pushDialog(dialog: DialogFragment) = navController.showDialogFragment(dialog)

    fun hasActiveDialog(): Boolean = navController.currentDialogFrag != null

    /**
     * Any fragment already under the same tag is removed first so two copies do not stack; with a
     * null tag a dialog of class FooDialog is tagged "FooDialog".
     */
    override fun pushFullscreenDialog(dialog: DialogFragment, tag: String?) {
        val fm = fullscreenDialogFragmentManager
        val screenName = tag ?: dialog::class.java.simpleName
        fm.findFragmentByTag(screenName)?.let(fm.beginTransaction()::remove)?.commit()
        dialog.show(fm, screenName)
    }

    fun dismissFullscreenDialogs() {
        // Dismisses every DialogFragment held directly by the activity's fragment manager,
        // whichever method showed it.
        fullscreenDialogFragmentManager.fragments.forEach { fragment ->
            if (fragment is DialogFragment) fragment.dismiss()
        }
    }

    // True when the current stack holds more than one fragment
    override fun canGoBack(): Boolean {
        // Reading currentStack can fail before the controller is initialized; runCatching turns
        // that into "cannot go back".
        val currentFragments = navController.runCatching { currentStack }.getOrNull() ?: return false
        return currentFragments.size > 1
    }

    fun getCurrentFragment(): Fragment? = navController.currentFrag

    val fullscreenDialogFragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    fun setupNavigation(
        savedInstanceState: Bundle?,
        bottomBar: BottomNavigationView,
        transactionListener: FragNavController.TransactionListener
    ) {
        // Returning false leaves the bar on its previous item, both when blocked and when the item
        // id has no entry in navIndexMenuMap; a found tab is reported to analytics before
        // switching to its ordinal.
        bottomBar.setOnNavigationItemSelectedListener {
            if (checkBlockTransaction(true)) return@setOnNavigationItemSelectedListener false
            navController.switchTab(
                navIndexMenuMap.entries.firstOrNull { (_, v) -> v == it.itemId }
                    ?.key?.also(::reportMenuClick)?.ordinal ?: return@setOnNavigationItemSelectedListener false,
            )
            true
        }
        // Tapping the active tab again resets its stack to the root; on the search tab the
        // keyboard is then opened.
        bottomBar.setOnNavigationItemReselectedListener {
            if (checkBlockTransaction(true)) return@setOnNavigationItemReselectedListener
            navController.clearStack()
            (getCurrentFragment() as? SearchSectionFragment)?.showKeyboard()
        }

        this.bottomBar = bottomBar

        navController.rootFragmentListener = this
        navController.transactionListener = transactionListener
        navController.fragmentHideStrategy = FragNavController.DETACH_ON_NAVIGATE_HIDE_ON_SWITCH
        // When back navigation returns to an earlier tab, the strategy calls this switchTab so the
        // bar's highlighted item follows the controller.
        navController.navigationStrategy = UniqueTabHistoryStrategy(object: FragNavSwitchController {
            override fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions?) {
                selectTabItem(BottomMenu.getByIndex(index))
            }
        })
        // Home is the starting tab; with a saved bundle the controller restores its stacks from it
        // instead.
        navController.initialize(BottomMenu.INDEX_HOME.ordinal, savedInstanceState)

        // On a fresh start the bar is synced to Home here; on restore this method does not set the
        // bar's selection.
        if (savedInstanceState == null) {
            selectTabItem(BottomMenu.INDEX_HOME)
        }
    }

    fun switchTab(tab: BottomMenu) {
        if (checkBlockTransaction(true)) return
        navController.switchTab(tab.ordinal)
        selectTabItem(tab)
    }

    fun clearStack(tab: BottomMenu) {
        if (checkBlockTransaction()) return
        navController.clearStack(tab.ordinal)
    }

    /**
     * Both switchTab and clearStack check the block again; clearStack uses the non-tab rule.
     */
    fun switchTabAndClear(tab: BottomMenu) {
        if (checkBlockTransaction(true)) return
        switchTab(tab)
        clearStack(tab)
    }

    /**
     * Matches the exact class only, so subclasses do not count; a null stack gives false.
     */
    fun hasFragmentInStack(fragmentClass: KClass<*>) = navController.currentStack.orEmpty().any { it::class == fragmentClass }

    fun onSaveInstanceState(outState: Bundle) {
        navController.onSaveInstanceState(outState)
    }

    fun selectTabItem(tab: BottomMenu) {
        // Does nothing before setupNavigation has stored the bar.
        navIndexMenuMap[tab]?.let { bottomBar?.selectedItemId = it }
    }

    /**
     * With no captured meta nothing is blocked. Tab switches are blocked from any
     * BaseIndexFragment, while other transactions are blocked only when the current fragment's
     * meta equals the captured one: if blockScreen was set on screen A, a pop from A is vetoed but
     * a pop from a different screen B is not.
     */
    fun checkBlockTransaction(isTabSwitch: Boolean = false): Boolean {
        val currentFragment = (getCurrentFragment() as? BaseIndexFragment<*>)
        return blockScreenMeta?.let { meta ->
            if (currentFragment != null && (isTabSwitch || currentFragment.fragmentMeta == meta)) {
                onBlockNavigation?.invoke(meta)
                true
            } else false
        } ?: false
    }

    /**
     * Bottom-bar menu item id for each tab, also searched in reverse to map a clicked item back to
     * its tab.
     */
    private val navIndexMenuMap = mapOf(
        BottomMenu.INDEX_HOME to R.id.nav_home,
        BottomMenu.INDEX_PACKAGES to R.id.nav_packages,
        BottomMenu.INDEX_WATCH to R.id.nav_watch,
        BottomMenu.INDEX_SEARCH to R.id.nav_search,
        BottomMenu.INDEX_PROFILE to R.id.nav_profile,
    )

    /**
     * Sends a "Click open" event labelled with the tab's name.
     */
    fun reportMenuClick(menu: BottomMenu) = GAHelper.get().reportNewMenuEvent(
        "Click open",
        when (menu) {
            BottomMenu.INDEX_HOME -> "Home"
            BottomMenu.INDEX_PACKAGES -> "Packages"
            BottomMenu.INDEX_WATCH -> "Watching"
            BottomMenu.INDEX_SEARCH -> "Search"
            BottomMenu.INDEX_PROFILE -> "Profile"
        }
    )

    /**
     * Declaration order sets the tab indices used by FragNav, so reordering entries changes which
     * fragment each index builds.
     */
    enum class BottomMenu() {
        INDEX_HOME {
            // Home is the only tab whose root depends on offline mode.
            override fun rootFragment(offlineMode: Boolean) = if (offlineMode) {
                OfflinePreviewFragment.offlineModeInstance()
            } else {
                MainFragment.newInstance()
            }
        },
        INDEX_PACKAGES {
            override fun rootFragment(offlineMode: Boolean) = PackagesSectionFragment.newInstance()
        },
        INDEX_WATCH {
            override fun rootFragment(offlineMode: Boolean) = WatchingSectionFragment.newInstance()
        },
        INDEX_SEARCH {
            override fun rootFragment(offlineMode: Boolean) = SearchSectionFragment.newInstance()
        },
        INDEX_PROFILE {
            override fun rootFragment(offlineMode: Boolean) = ProfileSectionFragment.newInstance()
        };

        companion object {
            /**
             * Throws for an index outside 0 to 4.
             */
            fun getByIndex(index: Int): BottomMenu = entries[index]
        }

        abstract fun rootFragment(offlineMode: Boolean): BaseIndexFragment<*>
    }
}
