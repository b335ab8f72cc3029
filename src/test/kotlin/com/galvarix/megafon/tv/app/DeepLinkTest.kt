/*
 * Opens a deep link (the app's R.string.deeplink prefix plus a path) through
 * DeepLinkEntryPointActivity and follows the activities the app starts in turn until the screen
 * the link names is shown. Inside runUntil, each step takes the next started intent, builds its
 * activity with Robolectric and makes it the current top. The first test starts from a fresh state
 * with no session. The second first starts as a guest and signs in through the AppTest helpers.
 */
package com.galvarix.megafon.tv.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.galvarix.megafon.tv.AppTest
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.fragments
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.refactored.ui.main.profile.manage_notifications.ManageNotificationsFragment
import com.galvarix.megafon.tv.runUntil
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A link opened through the entry activity lands, after the start, on the screen it names. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest : AppTest() {

    @Test
    fun menuLinkOpensMoviesTab() {
        val app = RuntimeEnvironment.getApplication()
        var top: Activity = Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.deeplink) + "menu/films"))).setup().get()
        // entry -> handler -> launcher (no session yet) -> home, each started as the system would
        runUntil {
            shadowOf(app).nextStartedActivity?.let {
                // The class name comes from the started intent. Earlier activities are left as
                // they are, not finished.
                top = Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<out Activity>, it).setup().get()
            }
            // While the tab strip is not inflated, findViewById gives null, the comparison is
            // false and the loop goes on, for up to 15 s.
            top is IndexActivity && top.findViewById<TabLayout>(R.id.catalogTabs)?.let { it.getTabAt(it.selectedTabPosition)?.text == "Movies" } == true
        }
    }

    /** menu/manage_notifications opens the notification settings, as profile/manage_notifications does. */
    @Test
    fun menuLinkOpensNotificationSettings() {
        val app = RuntimeEnvironment.getApplication()
        startAsGuest()
        // The link is opened by a user who is already signed in.
        signIn("79990000001", "secret1")
        var top: Activity = Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.deeplink) + "menu/manage_notifications"))).setup().get()
        runUntil {
            shadowOf(app).nextStartedActivity?.let {
                top = Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<out Activity>, it).setup().get()
            }
            (top as? FragmentActivity)?.let { a -> fragments(a.supportFragmentManager).any { it is ManageNotificationsFragment } } == true
        }
    }
}
