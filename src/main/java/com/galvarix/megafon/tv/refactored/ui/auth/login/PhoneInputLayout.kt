/*
 * Specialises the shared auth input into a phone field that keeps a "+7 " prefix in place. Both
 * the text watcher and the focus listener put the prefix back when the field is empty and move the
 * cursor after it, and both refresh the behind hint. onPhoneChanged fires only when the text
 * watcher sees non-empty text. isEmpty treats the bare prefix as empty, and phone converts the
 * current input through MsisdnFormatter.formatUniversal.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.login

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Selection
import android.util.AttributeSet

import com.galvarix.megafon.tv.refactored.ui.auth.AuthInputLayout
import com.galvarix.megafon.tv.ui.PhoneTextWatcher
import com.galvarix.megafon.tv.utils.MsisdnFormatter

class PhoneInputLayout(
    context: Context,
    attrs: AttributeSet?,
) : AuthInputLayout(context, attrs) {

    var onPhoneChanged: (() -> Unit)? = null

    init {
        authEditText.addTextChangedListener(object : PhoneTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                // when all symbols are deleted, put the "+7 " prefix back
                if (authEditText.length() == 0) {
                    authEditText.let {
                        it.setText("+7 ")
                        // The cursor is placed after the prefix so typing continues past it.
                        Selection.setSelection(it.text, it.length())
                    }
                } else {
                    onPhoneChanged?.invoke()
                }
                updateBehindHint()
            }
        })
        authEditText.setOnFocusChangeListener { _, hasFocus ->
            val editText = authEditText
            if (hasFocus && editText.length() == 0) {
                // The insertion runs on a later main-thread pass rather than inside the focus
                // callback itself.
                post {
                    if (editText.length() == 0) { // recheck again, to avoid "+7 +7 "
                        editText.setText("+7 ")
                        Selection.setSelection(editText.text, editText.length())
                    }
                }
            }
            updateBehindHint()
        }

        // The limit of 16 characters includes the three-character prefix.
        addFilter(InputFilter.LengthFilter(16))
        setInputType(InputType.TYPE_CLASS_PHONE or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)

        updateBehindHint()
    }

    companion object {}

    /**
     * A field showing only the prefix counts as unfilled, just like truly empty text.
     */
    override fun isEmpty(): Boolean = super.isEmpty() || authEditText.text.toString() == "+7 "

    /**
     * The input is formatted first, and the cursor is then placed at its end: a formatted string
     * of length L puts the cursor at L.
     */
    fun setPrefilledPhone(text: String) {
        val formattedPhone = MsisdnFormatter.format(text)
        super.setText(formattedPhone)
        setSelection(
            formattedPhone.length,
        )
    }

    /**
     * The call is posted, so the cursor move happens on a later main-thread pass instead of right
     * away.
     */
    private fun setSelection(pos: Int) {
        post {
            Selection.setSelection(authEditText.text, pos)
        }
    }
    /**
     * Recomputed from getInput() on every read.
     */
    val phone: String get() = MsisdnFormatter.formatUniversal(getInput())
}
