/*
 * Checks PhoneTextWatcher by typing into a plain EditText one character at a time, and checks
 * MsisdnFormatter's validation of the result.
 */
package com.galvarix.megafon.tv.ui

import android.app.Application
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import com.galvarix.megafon.tv.utils.MsisdnFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneInputTest {

    @Test
    fun typedDigitsTakeThePhoneLayoutAndValidate() {
        val typed = typeIntoPhoneField("+79101002030")
        assertEquals("+7 910 100 20 30", typed)
        // Spaces are removed before validation; the second number has one digit fewer than the
        // first and fails.
        assertTrue(MsisdnFormatter.isValidPhoneNumber(typed.replace(" ", "")))
        assertFalse(MsisdnFormatter.isValidPhoneNumber("+7910100203"))
    }

    @Test
    fun aFirstDigitOtherThanSevenGetsThePrefixAndTheLayout() {
        // Without a leading +7, the watcher adds the prefix and applies the same grouping.
        assertEquals("+7 910 100 20 30", typeIntoPhoneField("9101002030"))
    }

    /** Types the characters one by one into a field with the app's phone watcher, as a keyboard does. */
    private fun typeIntoPhoneField(characters: String): String {
        val field = EditText(RuntimeEnvironment.getApplication())
        field.addTextChangedListener(PhoneTextWatcher())
        // Appending each character fires the watcher after every keystroke, so the text is
        // reformatted as it grows.
        characters.forEach { field.text.append(it) }
        return field.text.toString()
    }
}
