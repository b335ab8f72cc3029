package com.galvarix.megafon.tv.dev

import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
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
import java.io.File
import java.time.Duration

/**
 * The start (README): the app under Robolectric, its host here, with the backend stand-in. It launches the
 * manifest's launcher activity through the Application's own start-up, then follows `-Dsteps`, separated by `;`:
 * `tap:ID_NAME|TEXT`, `type:ID_NAME=TEXT`, `back`, `link:URI` (through the deep-link entry activity), `wait:MS`.
 * After the start and each step it prints the foreground activity, fragments, dialog and visible texts, and
 * writes `target/screenshots/step-N.png`. `-Dtablet=true` runs it as a tablet (sw600dp).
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

    @Test
    fun run() {
        System.setProperty("robolectric.bindRealServices", "true")
        if (System.getProperty("tablet") == "true") RuntimeEnvironment.setQualifiers("w800dp-h1280dp-sw600dp-xhdpi")
        val app = RuntimeEnvironment.getApplication()
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        report(0, "start")
        System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
            .forEachIndexed { i, step -> act(step); report(i + 1, step) }
    }

    private fun act(step: String) {
        val arg = step.substringAfter(':', "")
        when (step.substringBefore(':')) {
            "tap" -> find(arg)?.let { v -> (generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: views(v).first { it.isClickable }).performClick() }
                ?: println("no view '$arg'")
            "type" -> (find(arg.substringBefore('=')) as? EditText)?.setText(arg.substringAfter('='))
            "back" -> dialog()?.onBackPressed() ?: top.onBackPressed()
            "link" -> open(Intent(Intent.ACTION_VIEW, Uri.parse(arg)).setClass(top, DeepLinkEntryPointActivity::class.java))
            "wait" -> settle(arg.toLong())
        }
        settle(1500)
    }

    /** Builds the activity that was started, as the system would, and lets the app run. */
    private fun open(intent: Intent) {
        stack += Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup()
        settle(3000)
    }

    /** Runs the main looper for [ms] of real time (network answers land there), opening started activities and services. */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next?.component != null) {
                stack.lastOrNull()?.pause()?.stop()
                stack += Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next).setup()
            }
            while (stack.size > 1 && top.isFinishing) {
                stack.removeAt(stack.size - 1).pause().stop().destroy()
                stack.last().restart().resume()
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

    private fun dialog(): Dialog? = (dialogFragments().lastOrNull()?.dialog ?: ShadowDialog.getLatestDialog())?.takeIf { it.isShowing }

    private fun fragments(fm: androidx.fragment.app.FragmentManager): List<Fragment> =
        fm.fragments.filter { it.isAdded && !it.isHidden }.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun dialogFragments() = (top as? FragmentActivity)?.let { fragments(it.supportFragmentManager) }.orEmpty().filterIsInstance<DialogFragment>()

    private fun roots(): List<View> = listOfNotNull(top.window.decorView, dialog()?.window?.decorView)

    private fun find(key: String): View? {
        val id = top.resources.getIdentifier(key, "id", top.packageName)
        roots().reversed().forEach { root ->
            (if (id != 0) root.findViewById<View>(id) else null)?.let { return it }
            views(root).firstOrNull { it is TextView && it.isShown && it.text.toString().equals(key, true) }?.let { return it }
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
        roots().forEach { it.draw(canvas) }
        val file = File("target/screenshots/step-$n.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${file.absolutePath}")
    }
}
