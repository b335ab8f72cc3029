/*
 * A text input view whose end icon clears the text and is shown only when the field has text. It
 * also shows a "behind" hint only while the field is empty. The hint is read once from XML
 * attributes and stored so setHint() can restore it later. All edits go to the inner edit text or
 * its container, both of which come from the inflated binding.
 */
package com.galvarix.megafon.tv.refactored.ui.auth

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.AuthInputLayoutBinding
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

open class AuthInputLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private var hint: String = ""

    val binding = bindingInflate<AuthInputLayoutBinding>(R.layout.layout_auth_input)

    val authEditText: TextInputEditText
        get() = binding.authEditText

    private val authInputContainer: TextInputLayout
        get() = binding.authInputContainer

    private val behindHint: TextView
        get() = binding.behindHint

    init {
        authInputContainer.apply {
            setEndIconOnClickListener {
                // The click clears the text only when the end icon is in clear-text mode. Other
                // icon modes ignore the click.
                if (endIconMode == TextInputLayout.END_ICON_CLEAR_TEXT)
                    authEditText.text = null
            }
        }
        // Attributes are applied only when the view is inflated from XML with an attribute set.
        if (attrs != null) applyAttributes(attrs)
        authEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(e: Editable) {
                updateClearButtonVisibility()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // This listener goes through the public setter. Calling setFocusChangeListener later
        // replaces it, so the clear-icon update on focus change is lost.
        setFocusChangeListener { _, _ ->
            updateClearButtonVisibility()
        }
        // This sets the icon for the initial text, because no change event has fired yet.
        updateClearButtonVisibility()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        authInputContainer.isEnabled = enabled
    }

    fun getInput(): String? = authEditText.text?.toString()

    fun setText(text: String?) {
        authEditText.setText(text)
        // The cursor moves to the end of the new text. For null it is left where setText puts it.
        if (text != null)
            authEditText.setSelection(text.length)
    }

    fun setText(@StringRes textResId: Int) {
        authEditText.setText(textResId)
    }

    fun setErrorEnabled(isErrorEnabled: Boolean) {
        // The error shows only for non-blank text. A single space as the error turns on the error
        // styling without a visible message.
        val isNotEmpty = authEditText.text.isNullOrBlank().not()
        val isErrorVisible = isErrorEnabled && isNotEmpty
        authInputContainer.error = if (isErrorVisible) " " else null
    }

    fun setError(textError: String) {
        authInputContainer.error = textError
    }

    fun setHelperText(helperText: String) {
        authInputContainer.helperText = helperText
    }

    /**
     * With no argument, the hint stored from the XML attributes is restored.
     */
    fun setHint(hint: String = this.hint) {
        authEditText.hint = hint
    }

    fun setBehindHint(hint: String) {
        behindHint.text = hint
        updateBehindHint()
    }

    fun addFilter(filter: InputFilter) {
        // The array is replaced, so any earlier filters on the field are dropped.
        authEditText.filters = arrayOf(filter)
    }

    fun setInputType(inputType: Int) {
        authEditText.inputType = inputType
    }

    fun setImeOptions(imeOption: Int) {
        authEditText.imeOptions = imeOption
    }

    fun setOnEditorActionListener(
        onEditorActionListener: TextView.OnEditorActionListener
    ) {
        authEditText.setOnEditorActionListener(onEditorActionListener)
    }

    fun setTransformationMethod(method: TransformationMethod) {
        authEditText.transformationMethod = method
    }

    fun setFocusChangeListener(onFocusChangeListener: View.OnFocusChangeListener?) {
        authEditText.onFocusChangeListener = onFocusChangeListener
    }

    fun updateBehindHint() {
        // The behind hint is visible only while isEmpty() is true. Subclasses can change that test
        // by overriding it.
        behindHint.visible(isEmpty())
    }

    open fun isEmpty(): Boolean {
        // A null text counts as empty.
        return authEditText.text?.isEmpty() ?: true
    }

    fun applyAttributes(attrs: AttributeSet) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.AuthInputLayout)
        // The attribute at index 1 becomes the stored hint, or an empty string if it is absent.
        // The typed array is recycled after reading, as obtainStyledAttributes requires.
        this.hint = attributes.getString(1).orEmpty()
        setHint()
        attributes.recycle()
    }

    fun updateClearButtonVisibility() {
        // The end icon is visible exactly when the field is not empty.
        authInputContainer.isEndIconVisible = !isEmpty()
    }
}
