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
        val field = EditText(RuntimeEnvironment.getApplication())
        field.addTextChangedListener(PhoneTextWatcher())
        "+79101002030".forEach { field.text.append(it) }
        assertEquals("+7 910 100 20 30", field.text.toString())
        assertTrue(MsisdnFormatter.isValidPhoneNumber(field.text.toString().replace(" ", "")))
        assertFalse(MsisdnFormatter.isValidPhoneNumber("+7910100203"))
    }

    @Test
    fun aFirstDigitOtherThanSevenGetsThePrefixAndTheLayout() {
        val field = EditText(RuntimeEnvironment.getApplication())
        field.addTextChangedListener(PhoneTextWatcher())
        "9101002030".forEach { field.text.append(it) }
        assertEquals("+7 910 100 20 30", field.text.toString())
    }
}
