/*
 * For each listed configuration, inflates every layout the generated binder mapper knows and
 * checks the result. The binding class must match the resource folder. Every id-bearing view must
 * be present, and every included binding must be created. Every variable must accept null, and
 * pending bindings must execute. Failures are collected as "folder/name: root cause" strings.
 * Their joined text is compared with an empty string, so a failing run lists every broken layout
 * in the assertion message.
 */
package com.galvarix.megafon.tv.databinding

import android.util.SparseIntArray
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import java.lang.reflect.Modifier
import com.galvarix.megafon.tv.AppTest
import com.galvarix.megafon.tv.BR
import com.galvarix.megafon.tv.DataBinderMapperImpl
import com.galvarix.megafon.tv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Every layout of the app's binder mapper inflates through DataBindingUtil into the binding of its folder, in each configuration with a variant. */
@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest : AppTest() {
    @Test fun layoutsBind() {
        // Setting the qualifiers changes which variant folders the resources resolve to. The empty
        // string is the default configuration.
        val failed = listOf("", "land", "h640dp", "sw600dp", "sw600dp-h640dp", "sw600dp-port").flatMap { RuntimeEnvironment.setQualifiers(it); failures() }
        // A layout without a variant for some configurations fails the same way in each of them,
        // so duplicates are dropped.
        assertEquals("", failed.distinct().joinToString("\n"))
    }

    private fun failures(): List<String> {
        val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val lookup = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP
        // The keys of the lookup are layout resource ids.
        return (0 until lookup.size()).map { lookup.keyAt(it) }.mapNotNull { id ->
            val name = ctx.resources.getResourceEntryName(id)
            // This takes the folder from the resolved file path. For example,
            // res/layout-sw600dp-v13/x.xml gives layout-sw600dp-v13, and then layout-sw600dp.
            val folder = TypedValue().also { ctx.resources.getValue(id, it, true) }.string.split('/').let { it[it.size - 2] }.replace("-v13", "")
            // layout-sw600dp gives BindingSw600dpImpl, and plain layout gives BindingImpl.
            val suffix = "Binding" + folder.removePrefix("layout").split('-').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Impl"
            // Any exception becomes a failure line carrying the last cause in its chain.
            runCatching {
                // The layout is attached to a FrameLayout parent, so that parent is root.parent
                // below and findViewById also reaches the root's own id.
                val b = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(ctx), id, FrameLayout(ctx), true)
                // A null binding, which means the layout is not data-bound, fails here too.
                check(b?.javaClass?.simpleName?.endsWith(suffix) == true) { "bound as ${b?.javaClass?.simpleName}" }
                // This is the generated static table of views with ids; it may be null when there
                // are none.
                val ids = b.javaClass.getField("sViewsWithIds").get(null) as SparseIntArray?
                val root = b.root.parent as View
                val lost = (0 until (ids?.size() ?: 0)).map { ids!!.keyAt(it) }.filter { root.findViewById<View>(it) == null }
                // This walks the binding's class chain up to ViewDataBinding and keeps the fields
                // of binding type that are still null, meaning includes that were not bound.
                val includes = generateSequence(b.javaClass as Class<*>) { it.superclass }.takeWhile { it != ViewDataBinding::class.java }
                    .flatMap { it.declaredFields.asSequence() }.filter { ViewDataBinding::class.java.isAssignableFrom(it.type) && it.get(b) == null }
                check(lost.isEmpty() && includes.none()) {
                    "ids " + lost.map { ctx.resources.getResourceEntryName(it) } + ", includes " + includes.map { it.name }.toList()
                }
                // For each abstract setter of the base binding, setFoo maps to BR.foo. setVariable
                // must recognise the variable and take null.
                b.javaClass.superclass.declaredMethods.filter { Modifier.isAbstract(it.modifiers) && it.name.startsWith("set") }.forEach {
                    check(b.setVariable(BR::class.java.getField(it.name.removePrefix("set").replaceFirstChar(Char::lowercase)).getInt(null), null)) { it.name }
                }
                // This evaluates the binding expressions with every variable set to null.
                b.executePendingBindings()
            }.exceptionOrNull()?.let { e -> "$folder/$name: " + generateSequence(e) { it.cause }.last() }
        }
    }
}
