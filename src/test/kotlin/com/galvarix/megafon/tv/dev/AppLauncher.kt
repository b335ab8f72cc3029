package com.galvarix.megafon.tv.dev

import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.galvarix.megafon.tv.AppTest
import com.galvarix.megafon.tv.app.DeepLinkEntryPointActivity
import com.galvarix.megafon.tv.views
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow
import vigo.sdk.configs.ServiceConfig
import java.io.File
import java.time.Duration

/**
 * The start (README): the app under Robolectric, its host here, with the backend stand-in. It launches the
 * manifest's launcher activity through the Application's own start-up, then follows `-Dsteps`, separated by `;`:
 * `tap:ID_NAME|TEXT`, `type:ID_NAME=TEXT`, `back`, `link:URI` (through the deep-link entry activity), `wait:MS`,
 * `perm:allow|deny` (answers the last permission request as the user would), `swipe:ID_NAME|TEXT=left|right|up|down`
 * (a finger's slow drag across the view in that direction: scrolls a list or strip, turns a number picker's wheel),
 * `fling:ID_NAME|TEXT=left|right|up|down` (the same drag lifted while it moves: a fling, e.g. across the live picture),
 * `relaunch` (the user backs out of every activity and taps the app's icon again: the launcher activity starts anew),
 * `net:off` (the device loses its connection, e.g. before `relaunch` to start offline with the downloads).
 * `tap:` also finds a view by its content description, and reaches a shown popup menu's items.
 * After the start and each step it prints the foreground activity, fragments, dialog and visible texts, and
 * writes `target/screenshots/step-N.png`. `-Dtablet=true` runs it as a tablet (sw600dp). As a device does, it creates the
 * manifest's content providers, runs the services the app starts and hands a finished activity's result to the
 * activity that started it for one; the quality SDK reports to the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher : AppTest() {
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val top get() = stack.last().get()
    private val services = HashMap<String, ServiceController<out Service>>()
    private val lastStart = HashMap<String, Int>()
    private var starts = 0
    /** Each activity started for a result: the activity that asked for it and its request. */
    private val callers = HashMap<Activity, Pair<Activity, Intent>>()

    @Test
    fun run() {
        System.setProperty("robolectric.bindRealServices", "true")
        if (System.getProperty("tablet") == "true") RuntimeEnvironment.setQualifiers("sw600dp-w800dp-h1280dp-xhdpi")
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA).providers.orEmpty()
            .forEach { Robolectric.buildContentProvider(Class.forName(it.name) as Class<out ContentProvider>).create(it) }
        ServiceConfig.url = backend.base
        // a device's storage has room (8 GB, 2 GB free); Robolectric's StatFs reports none unless told
        (app.getExternalFilesDirs(null).filterNotNull() + app.filesDir).forEach { ShadowStatFs.registerStats(it, 1 shl 21, 1 shl 19, 1 shl 19) }
        // its network reaches the internet (validated), which downloads wait for
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        deviceDecodesProtectedVideo()
        open(launcher())
        report(0, "start")
        System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
            .forEachIndexed { i, step -> act(step); report(i + 1, step) }
    }

    private fun act(step: String) {
        val arg = step.substringAfter(':', "")
        when (step.substringBefore(':')) {
            "tap" -> find(arg)?.let { v ->
                val target = generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: views(v).firstOrNull { it.isClickable }
                when {
                    target == null -> touch(v).also { if (!it) println("nothing under '$arg' takes a tap: nothing happens") }
                    !target.isEnabled -> println("'$arg' is disabled: nothing happens")
                    // a list's row (a popup menu's item): the list takes the tap as its item's click
                    target is AdapterView<*> -> generateSequence(v) { it.parent as? View }.firstOrNull { it.parent === target }
                        ?.let { row -> target.getPositionForView(row).let { target.performItemClick(row, it, target.getItemIdAtPosition(it)) } }
                    else -> target.performClick()
                }
            } ?: println("no view '$arg'")
            "type" -> find(arg.substringBefore('='))?.let { views(it).filterIsInstance<EditText>().firstOrNull() }?.setText(arg.substringAfter('='))
            "back" -> dialog()?.onBackPressed() ?: top.onBackPressed()
            "link" -> open(Intent(Intent.ACTION_VIEW, Uri.parse(arg)).setClass(top, DeepLinkEntryPointActivity::class.java))
            "wait" -> settle(arg.toLong())
            "net" -> if (arg == "off") shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
            "relaunch" -> {
                stack.removeAt(stack.lastIndex).apply { get().finish() }.pause().stop().destroy()
                while (stack.isNotEmpty()) stack.removeAt(stack.lastIndex).apply { get().finish() }.destroy()
                open(launcher())
            }
            "swipe", "fling" -> find(arg.substringBefore('='))?.let { swipe(it, arg.substringAfter('='), if (step.startsWith("fling")) 0L else 300L) }
                ?: println("no view '${arg.substringBefore('=')}'")
            "perm" -> shadowOf(top).lastRequestedPermission?.let { r ->
                val host = shadowOf(RuntimeEnvironment.getApplication())
                if (arg == "allow") host.grantPermissions(*r.requestedPermissions) else host.denyPermissions(*r.requestedPermissions)
                val result = if (arg == "allow") PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                top.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, IntArray(r.requestedPermissions.size) { result })
            } ?: println("no permission request")
        }
        settle(1500)
    }

    /** A finger's tap on the middle of [v] where it is drawn: whatever lies there takes it, as on a device. */
    private fun touch(v: View): Boolean {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        return listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).all { action ->
            val event = MotionEvent.obtain(time, time, action, at[0] + v.width / 2f, at[1] + v.height / 2f, 0)
            v.rootView.dispatchTouchEvent(event).also { event.recycle() }
        }
    }

    /**
     * A finger's drag over [v] from near one edge to near the other, in [direction]; it rests at the end for [restMs]
     * before it lifts, so the drag moves what lies under it by its length and starts no fling (with none: a fling).
     */
    private fun swipe(v: View, direction: String, restMs: Long) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val (dx, dy) = when (direction) { "left" -> -1 to 0; "right" -> 1 to 0; "up" -> 0 to -1; "down" -> 0 to 1; else -> return println("no direction '$direction'") }
        val x = at[0] + v.width / 2f - dx * v.width * 0.4f
        val y = at[1] + v.height / 2f - dy * v.height * 0.4f
        val time = SystemClock.uptimeMillis()
        val moves = (0..20).map { i -> Triple(time + i * 20L, x + dx * v.width * 0.04f * i, y + dy * v.height * 0.04f * i) }
        val events = listOf(Triple(MotionEvent.ACTION_DOWN, moves.first(), 0L)) + moves.drop(1).map { Triple(MotionEvent.ACTION_MOVE, it, 0L) } +
            listOf(Triple(MotionEvent.ACTION_MOVE, moves.last(), restMs), Triple(MotionEvent.ACTION_UP, moves.last(), restMs))
        events.forEach { (action, m, rest) ->
            val event = MotionEvent.obtain(time, m.first + rest, action, m.second, m.third, 0)
            v.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** Builds the activity that was started, as the system would, and lets the app run. */
    private fun open(intent: Intent) {
        start(intent)
        settle(3000)
    }

    /**
     * A started activity as the system starts it in the app's one task: an instance that its launch mode
     * (singleTask, or singleTop and on top) or the intent's flags (SINGLE_TOP on top, CLEAR_TOP) name gets the intent
     * through onNewIntent, with the activities above it finished; CLEAR_TASK finishes the task first; otherwise a new
     * instance goes on top.
     */
    private fun start(intent: Intent) {
        println("started: ${intent.component!!.shortClassName} ${intent.dataString.orEmpty()}")
        val name = intent.component!!.className
        val mode = RuntimeEnvironment.getApplication().packageManager.getActivityInfo(intent.component!!, 0).launchMode
        val flags = intent.flags
        val at = when {
            flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 -> -1
            mode == ActivityInfo.LAUNCH_SINGLE_TASK || flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 -> stack.indexOfLast { it.get().javaClass.name == name }
            mode == ActivityInfo.LAUNCH_SINGLE_TOP || flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 -> stack.lastIndex.takeIf { top.javaClass.name == name } ?: -1
            else -> -1
        }
        if (at < 0) {
            if (flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.get().finish() }
            stack.lastOrNull()?.pause()?.stop()
            stack += Robolectric.buildActivity(Class.forName(name) as Class<out Activity>, intent).setup()
            // the rest of a cleared task goes
            while (stack.size > 1 && stack.first().get().isFinishing) stack.removeAt(0).destroy()
            return
        }
        val wasTop = at == stack.lastIndex
        if (!wasTop) stack.removeAt(stack.size - 1).pause().stop().destroy()
        while (stack.size > at + 1) stack.removeAt(stack.size - 1).destroy()
        if (wasTop) stack.last().pause().newIntent(intent).resume() else stack.last().restart().newIntent(intent).resume()
    }

    /** Runs the main looper for [ms] of real time (network answers land there), opening started activities and services. */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            // every start is listed with its request code too (-1: no result asked for)
            val next = shadowOf(top).nextStartedActivityForResult.also { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            if (next?.intent?.component != null) {
                val caller = top
                start(next.intent)
                if (next.requestCode >= 0 && top !== caller) callers[top] = caller to next.intent
            }
            while (stack.size > 1 && top.isFinishing) {
                val done = stack.removeAt(stack.size - 1).pause()
                stack.last().restart()
                // the result of an activity started for one reaches its caller before the caller resumes
                callers.remove(done.get())?.takeIf { it.first === top }?.let { (caller, request) ->
                    shadowOf(caller).receiveResult(request, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent)
                }
                stack.last().resume()
                done.stop().destroy()
            }
            runServices()
        }
    }

    /** Started services as the system runs them: one instance each gets every start; a stop, or stopSelf of its last start, destroys it. */
    private fun runServices() {
        val host = shadowOf(RuntimeEnvironment.getApplication())
        var last: Intent? = null
        // a bind is listed as a start too, with the same intent as the start before it (Robolectric binds it itself)
        generateSequence { host.nextStartedService }.filter { it.component != null && it !== last }.forEach { intent ->
            last = intent
            val name = intent.component!!.className
            val service = services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<out Service>, intent).create() }
            lastStart[name] = ++starts
            service.withIntent(intent).startCommand(0, starts)
        }
        generateSequence { host.nextStoppedService }.forEach { services.remove(it.component?.className)?.destroy() }
        services.entries.removeIf { (name, c) ->
            shadowOf(c.get()).let { it.isStoppedBySelf && it.stopSelfId in listOf(0, lastStart[name]) }.also { if (it) c.destroy() }
        }
    }

    /** The launcher activity's intent, as the home screen's icon sends it. */
    private fun launcher(): Intent = RuntimeEnvironment.getApplication().let { it.packageManager.getLaunchIntentForPackage(it.packageName)!! }

    /** Shown popup windows (a toolbar's overflow menu): their own windows, which the activity's and dialog's are not. */
    private fun popups(): List<View> = Shadow.extract<ShadowWindowManagerImpl>(top.windowManager).views
        .filter { it.javaClass.name == "android.widget.PopupWindow\$PopupDecorView" && it.isShown }

    private fun dialog(): Dialog? = (dialogFragments().lastOrNull()?.dialog ?: ShadowDialog.getLatestDialog())?.takeIf { it.isShowing }

    private fun fragments(fm: androidx.fragment.app.FragmentManager): List<Fragment> =
        fm.fragments.filter { it.isAdded && !it.isHidden }.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun dialogFragments() = (top as? FragmentActivity)?.let { fragments(it.supportFragmentManager) }.orEmpty().filterIsInstance<DialogFragment>()

    private fun roots(): List<View> = listOfNotNull(top.window.decorView, dialog()?.window?.decorView) + popups()

    private fun find(key: String): View? {
        val id = top.resources.getIdentifier(key, "id", top.packageName)
        roots().reversed().forEach { root ->
            (if (id != 0) views(root).firstOrNull { it.id == id && it.isShown } ?: root.findViewById<View>(id) else null)?.let { return it }
            // a text on the screen before one off it (a pager's page beside the shown one)
            views(root).filter { it is TextView && it.isShown && it.text.toString().let { t -> t.equals(key, true) || t.substringBefore('\n').equals(key, true) } }
                .let { found -> found.firstOrNull { it.getGlobalVisibleRect(Rect()) } ?: found.firstOrNull() }?.let { return it }
            views(root).firstOrNull { it.isShown && it.contentDescription?.toString().equals(key, true) }?.let { return it }
        }
        return null
    }

    private fun report(n: Int, step: String) {
        println("== step $n: $step")
        println("activity: ${top.javaClass.name}")
        (top as? FragmentActivity)?.let { a -> println("fragments: " + fragments(a.supportFragmentManager).joinToString { it.javaClass.simpleName }) }
        dialog()?.let { println("dialog: ${it.javaClass.name}") }
        val texts = roots().flatMap { views(it) }.filter { it is TextView && it.isShown && it.text.isNotBlank() }.map { (it as TextView).text.toString().replace('\n', ' ') }
        println("texts: " + texts.joinToString(" | "))
        val root = top.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        top.window.decorView.draw(canvas)
        // a dialog's window where the window manager puts it: by its gravity, over the dimmed screen
        dialog()?.window?.let { w ->
            val v = w.decorView
            val g = w.attributes.gravity
            if (w.attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((w.attributes.dimAmount * 255).toInt(), 0, 0, 0))
            val x = when (g and Gravity.HORIZONTAL_GRAVITY_MASK) { Gravity.CENTER_HORIZONTAL -> (root.width - v.width) / 2f; Gravity.RIGHT -> (root.width - v.width).toFloat(); else -> 0f }
            val y = when (g and Gravity.VERTICAL_GRAVITY_MASK) { Gravity.CENTER_VERTICAL -> (root.height - v.height) / 2f; Gravity.BOTTOM -> (root.height - v.height).toFloat(); else -> 0f }
            canvas.translate(x, y)
            v.draw(canvas)
        }
        // a popup's window where it was placed
        popups().forEach { v ->
            val lp = v.layoutParams as WindowManager.LayoutParams
            Canvas(bitmap).apply { translate(lp.x.toFloat(), lp.y.toFloat()) }.let { v.draw(it) }
        }
        val file = File("target/screenshots/step-$n.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${file.absolutePath}")
    }
}
