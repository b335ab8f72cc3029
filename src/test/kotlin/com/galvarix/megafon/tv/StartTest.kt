package com.galvarix.megafon.tv

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.galvarix.megafon.tv.gcm.MegaTVFcmMessagingService
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.refactored.ui.details.ContentDetailsIndexFragment
import androidx.fragment.app.DialogFragment
import androidx.work.impl.WorkManagerInitializer
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration
import java.util.Base64

/** Fresh install: launcher -> guest registration -> onboarding -> close -> home with the stand-in's collections. */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun launcherReachesHomeWithCollections() {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        runUntil { splash.findViewById<View>(R.id.buttonClose)?.isShown == true }
        assertTrue(shownTexts(splash).contains("Welcome"))
        assertEquals(1, backend.state.sessions.size)

        splash.findViewById<View>(R.id.buttonClose).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(IndexActivity::class.java.name, next.component!!.className)
        val index = Robolectric.buildActivity(IndexActivity::class.java, next).setup().get()
        runUntil { shownTexts(index).containsAll(listOf("New films", "Northern Lights")) }
    }

    /** With the onboarding v2 flag, the profile's main bundle (a tariff bundle) gets its page of the stand-in's v2 data. */
    @Test
    fun onboardingV2ShowsMainBundleFeatures() {
        val flag = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("onboarding_test" to "onboarding_testing"))
        runUntil { flag.isComplete }
        try {
            // a main bundle is the profile's (a pure guest has none): a signed-in user on a first start
            startAsGuest()
            signIn("79990000001", "secret1")
            val app = RuntimeEnvironment.getApplication()
            val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
            runUntil { shownTexts(splash).containsAll(listOf("Уже в вашем тарифе:", "TV channels", "Live and recorded", "Downloads", "Смотреть")) }
        } finally {
            // remote config outlives the app of one test: the next one starts without the flag
            val reset = FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap<String, Any>())
            runUntil { reset.isComplete }
        }
    }

    /** After a sign-in, the device-limit alert states the count of devices the stand-in says remain. */
    @Test
    fun deviceLimitAlertStatesRemainingDevices() {
        val index = startIndexAsGuest()
        signIn("79990000001", "secret1")
        runUntil {
            fragments(index.supportFragmentManager).filterIsInstance<DialogFragment>()
                .any { d -> shownTexts(d.dialog?.window?.decorView).any { it.endsWith("Осталось: 5") } }
        }
    }

    /** A data push with the app in background: reported received, notified; its tap opens the linked card and reports it opened. */
    @Test
    fun pushNotificationOpensItsLink() {
        startAsGuest()
        Settings.get().setIntroWasShown()
        val app = RuntimeEnvironment.getApplication()
        // the app ran and went to the background
        val home = Robolectric.buildActivity(IndexActivity::class.java).setup().pause().stop()
        val service = Robolectric.buildService(MegaTVFcmMessagingService::class.java).create().get()
        // the push's id as the push service sends it: its id and type, as Base64 of a JSON object
        val pushId = Base64.getEncoder().encodeToString("""{"push_id":"7","type":"promo"}""".toByteArray())
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf("title" to "New film",
            "message" to "Northern Lights is here", "push_id" to pushId, "link" to app.getString(R.string.deeplink) + "content/Film/film-3")).build())
        runUntil { backend.state.pushReceived == listOf(pushId) }
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Northern Lights is here", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // its tap: the system sends its PendingIntent, which starts the start screen on top of the app's task
        shown.contentIntent.send()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        runUntil { backend.state.pushOpened == listOf(pushId) && shadowOf(app).peekNextStartedActivity() != null }
        // it starts home with the link: the running home (singleTask) gets it as the system delivers it
        val next = shadowOf(app).nextStartedActivity
        assertEquals(IndexActivity::class.java.name, next.component!!.className)
        splash.pause().stop().destroy()
        home.restart().newIntent(next).resume()
        // which opens the linked film's card there
        runUntil { "Northern Lights" in shownTexts(fragments(home.get().supportFragmentManager).filterIsInstance<ContentDetailsIndexFragment>().lastOrNull()?.view) }
    }

    /** A new token is saved and sent by the token worker, which the initialized WorkManager runs. */
    @Test
    fun newPushTokenReachesDevice() {
        // Robolectric (sdk 35) leaves the app's process name unset and so creates no manifest provider: the
        // manifest's WorkManager initializer is created here as the system creates it at process start
        val app = RuntimeEnvironment.getApplication()
        val initializer = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.single { it.name == WorkManagerInitializer::class.java.name }
        Robolectric.setupContentProvider(WorkManagerInitializer::class.java, initializer.authority)
        // the work waits for a connected, validated network: the host's is neither
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        startAsGuest()
        Robolectric.buildService(MegaTVFcmMessagingService::class.java).create().get().onNewToken("token-42")
        runUntil { backend.state.households.values.any { it.device?.path("push_token")?.asText() == "token-42" } }
    }
}

/** Runs the main looper (its clock too) until [done] holds, for at most 15 s of real time. */
fun runUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

fun shownTexts(v: View?): List<String> =
    v?.let { views(it) }.orEmpty().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

fun shownTexts(activity: Activity): List<String> = shownTexts(activity.window.decorView)

/** The first shown view with [text] under [root], pressed where a user would: its first clickable parent. */
fun tapText(root: View?, text: String) = views(root!!).first { it is TextView && it.isShown && it.text.toString() == text }
    .let { v -> generateSequence(v) { it.parent as? View }.first { it.isClickable }.performClick() }

/** Every fragment under [fm], each followed by its children. */
fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
