/*
 * Formats a Russian phone number while the user types, forcing a leading "+7 " and spacing the
 * digits into groups such as "+7 912 345 67 89".
 */
package com.galvarix.megafon.tv.ui

import android.text.Editable
import android.text.TextWatcher

open class PhoneTextWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        //Nothing to do here
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        //Nothing to do here
    }

    override fun afterTextChanged(editable: Editable) {
        val text = editable.toString()
        // Each insert calls afterTextChanged again, so one branch runs per pass: typing "7" gives
        // "+7", then "+7 ". The endsWith checks skip deleting back onto a space.
        when {
            (text.isNotEmpty() && !text.startsWith("+")) ->
                editable.insert(0, if (text.startsWith("7")) "+" else "+7 ")
            text == "+7" ->
                editable.insert(2, " ")
            editable.length == 7 && !editable.endsWith(' ') ->
                editable.insert(6, " ")
            editable.length == 11 && !editable.endsWith(' ') ->
                editable.insert(10, " ")
            editable.length == 14 && !editable.endsWith(' ') ->
                editable.insert(13, " ")
        }
    }

    companion object
}
