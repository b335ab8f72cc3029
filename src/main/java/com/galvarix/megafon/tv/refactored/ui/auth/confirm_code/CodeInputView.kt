/*
 * Wraps an inflated code-entry layout, forwards every text edit to onCodeChanged, and switches the
 * field between a normal look and an error look. setErrorText drives both looks: a non-zero string
 * resource recolours the text and divider with colorError and shows the message, while zero
 * restores the normal colours and hides it. The colours start from resource defaults, and XML
 * attributes in init can override them. The colour properties are only read inside setErrorText,
 * so assigning them takes effect on the next call. resetCode clears the text and returns to the
 * normal look.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.confirm_code

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.annotation.StringRes

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.CodeInputViewBinding
import com.galvarix.megafon.tv.refactored.extension.color
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class CodeInputView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding = bindingInflate<CodeInputViewBinding>(R.layout.view_code_input)

    /**
     * Invoked after each text change; null disables the callback.
     */
    var onCodeChanged: (() -> Unit)? = null

    @ColorInt
    var colorError: Int = context.color(R.color.strawberry)

    @ColorInt
    var colorTextNormal: Int = context.color(R.color.black_primary)

    @ColorInt
    var colorDividerNormal: Int = context.color(R.color.black_primary)

    /**
     * Read live from the EditText, so it is an empty string when nothing is typed.
     */
    val code: String
        get() = binding.codeEditText.text.toString()

    init {
        binding.codeEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                onCodeChanged?.invoke()
            }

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
        })

        // The property initializers above run before this block, so applyAttributes overrides the
        // resource defaults; with no attrs those defaults stay.
        if (attrs != null) applyAttributes(attrs)
    }

    fun requestFocusCode() {
        binding.codeEditText.requestFocus()
    }

    fun resetError() {
        setErrorText()
    }

    /**
     * The default 0 selects normal mode, which is why resetError is simply setErrorText(). For
     * example, setErrorText(someRes) paints text and divider in colorError and shows someRes,
     * while setErrorText() uses colorTextNormal and colorDividerNormal and hides the message.
     */
    fun setErrorText(@StringRes errorRes: Int = 0) = with(binding) {
        val isErrorMode = errorRes != 0
        val textColor = if (isErrorMode) colorError else colorTextNormal
        val dividerColor = if (isErrorMode) colorError else colorDividerNormal

        codeEditText.setTextColor(ColorStateList.valueOf(textColor))
        divider.backgroundTintList = ColorStateList.valueOf(dividerColor)

        // In normal mode the previous message text is left in place and only hidden.
        if (isErrorMode) {
            errorText.setText(errorRes)
        }

        errorText.visible(isErrorMode)
    }

    fun resetCode() {
        binding.codeEditText.text = null
        resetError()
    }

    @SuppressLint("Recycle")
    fun applyAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CodeInputView)
        // Each getColor call falls back to the field's current value when the attribute is absent.
        colorError = typedArray.getColor(R.styleable.CodeInputView_colorError, colorError)
        colorDividerNormal = typedArray.getColor(R.styleable.CodeInputView_colorDivider, colorDividerNormal)
        colorTextNormal = typedArray.getColor(R.styleable.CodeInputView_colorText, colorTextNormal)
        typedArray.recycle()
    }
}
