/*
 * Sets up the inherited auth edit field for PIN or password entry. It accepts numbers only, masks
 * the characters, caps the length at MAX_LENGTH and fires a callback after every edit.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.password

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import com.galvarix.megafon.tv.refactored.ui.auth.AuthInputLayout

class PasswordInputLayout(context: Context, attrs: AttributeSet?) : AuthInputLayout(context, attrs) {

    /**
     * Optional listener that gets no arguments, so callers must read the field text themselves.
     * While it is null, edits are not reported.
     */
    var onPasswordChanged: (() -> Unit)? = null

    companion object {
        const val MAX_LENGTH = 20
    }

    init {
        authEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                onPasswordChanged?.invoke()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        // LengthFilter drops input past MAX_LENGTH. For example, pasting 25 digits into an empty
        // field keeps only the first 20.
        addFilter(InputFilter.LengthFilter(MAX_LENGTH))

        setInputType(InputType.TYPE_CLASS_NUMBER)
        val transformationMethod = PasswordTransformationMethod.getInstance()
        setTransformationMethod(transformationMethod)
    }
}
