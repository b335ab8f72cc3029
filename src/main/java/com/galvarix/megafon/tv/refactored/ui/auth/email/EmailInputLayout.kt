/*
 * Specialises the shared auth input into an email field. It sets an email keyboard without
 * suggestions and forwards every text edit to onEmailChanged. Callers check the current text on
 * demand with isValidEmail. No validation runs on edits; the callback only signals that something
 * changed.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.email

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.core.util.PatternsCompat

import com.galvarix.megafon.tv.refactored.ui.auth.AuthInputLayout

class EmailInputLayout(context: Context, attrs: AttributeSet?) :
    AuthInputLayout(context, attrs) {

    var onEmailChanged: (() -> Unit)? = null

    init {
        authEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                onEmailChanged?.invoke()
            }
        })

        setInputType(
            InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
    }

    val isValidEmail: Boolean get() {
        val email : CharSequence? = authEditText.text
        return (!email.isNullOrBlank()
                && PatternsCompat.EMAIL_ADDRESS.matcher(email).matches())
    }
}
