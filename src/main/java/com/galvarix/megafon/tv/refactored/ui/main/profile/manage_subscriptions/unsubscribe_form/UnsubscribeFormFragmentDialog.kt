/*
 * Shows a full-screen unsubscribe-reason form built from the buttons of an
 * UnsubscribePackageResponse, and sends the chosen reasons to UnsubscribeFormViewModel. fillForm
 * adds one NestedChoiceView for each text-input or radio-button entry. A shared listener keeps at
 * most one top-level choice checked, and lets the text field's IME send action press the send
 * button. On send, the triples from every NestedChoiceView are passed to the view model with the
 * package id and household id. A non-null result from the view model shows an optional toast, logs
 * an analytics event and dismisses the dialog.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions.unsubscribe_form

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.view.iterator
import androidx.databinding.DataBindingUtil

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.databinding.DialogUnsubscribeFormBinding
import com.galvarix.megafon.tv.databinding.ViewNestedChoiceBinding
import com.galvarix.megafon.tv.model.entity.GeneralButton
import com.galvarix.megafon.tv.model.entity.UnsubscribePackageResponse
import com.galvarix.megafon.tv.model.entity.dialogs.DialogButton
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

import kotlin.LazyThreadSafetyMode

import org.koin.androidx.viewmodel.ext.android.getViewModel

class UnsubscribeFormFragmentDialog : BaseDialogFragment() {

    private var _binding: DialogUnsubscribeFormBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    /**
     * These lazy reads force-unwrap arguments and cast without defaults, so a dialog not built
     * through newInstance throws on first access.
     */
    private val response by lazy { arguments!![ARG_RESPONSE] as UnsubscribePackageResponse }
    private val packageId by lazy { arguments!![ARG_PACKAGE_ID] as String }
    private val packageName by lazy { arguments!![ARG_PACKAGE_NAME] as String }

    /**
     * Created on first use in setupViewModel; with no synchronization, it is only read from
     * UI-thread callbacks here.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<UnsubscribeFormViewModel>() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.TranslucentDialog_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent and not attached; the dialog hosts the returned root view.
        _binding = DataBindingUtil.inflate(inflater, R.layout.dialog_unsubscribe_form, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs only on first creation, so recreating the dialog (for example on rotation) neither
        // repeats the toast nor logs the open event again. The toast is shown only when the
        // response carries one.
        if (savedInstanceState == null) {
            if (response.toast != null) {
                Toast.makeText(context, response.toast?.text, Toast.LENGTH_LONG).show()
            }
            GAHelper.get().eventOpenUnsubscribeForm(packageName)
        }

        setupViewModel()
        setupLayout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view tree; any later binding access
        // throws.
        _binding = null
    }

    private fun setupViewModel() {
        // A blank result still logs the event and closes the dialog, just without a toast.
        observeNotNull(viewModel.liveSendUnsubscribeResult) {
            if (it.isNotBlank()) {
                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            }
            GAHelper.get().eventSendUnsubscribeForm(packageName)
            dismiss()
        }
    }

    private fun setupLayout() = with(binding) {
        toolbar.setNavigationOnClickListener { dismiss() }

        fillForm()

        buttonSendResult.setOnClickListener {
            // If the response has no household package id, the click returns before any choices
            // are gathered.
            val householdId = response.householdPackageId?.toInt() ?: return@setOnClickListener
            val choices = mutableListOf<Triple<String, String?, Boolean>>()
            // Only NestedChoiceView children contribute, and unchecked ones return an empty list.
            // So with nothing checked, choices stays empty and the toast below is shown instead of
            // sending.
            layoutForm.iterator().forEach { view ->
                if (view is NestedChoiceView)
                    choices.addAll(view.getChoices())
            }
            if (choices.isEmpty()) {
                Toast.makeText(context, R.string.toast_empty_unsubscribe_form, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            viewModel.sendUnsubscribeFormResult(packageId, householdId, choices)
        }
    }

    private fun fillForm() = binding.let { binding ->
        val listener = object : NestedChoiceView.OnChoiceChangeListener {
            override fun onChoiceChanged(choiceView: View, isChecked: Boolean) {
                // When one choice becomes checked, every other choice is unchecked, which fires
                // that choice's own change listener with false. Example: A is checked and the user
                // checks B, so A is set to false and collapses its nested boxes or hides its
                // keyboard. No cascade follows, because unchecking never enters this branch.
                if (isChecked) {
                    binding.layoutForm.iterator().forEach { view ->
                        if (view is NestedChoiceView && view != choiceView)
                            view.isChecked = false
                    }
                }
            }

            override fun onSendClicked() {
                // Routes the text field's IME send action through the same validation and sending
                // path as a tap on the button.
                binding.buttonSendResult.performClick()
            }
        }
        // A missing popup gives an empty form. Button types other than these two are skipped.
        for (button in response.popup?.buttons.orEmpty()) {
            if (button.type == GeneralButton.Type.button_text_input || button.type == GeneralButton.Type.button_radio_button) {
                NestedChoiceView(requireContext()).apply {
                    setForButton(button)
                    this.listener = listener
                }.also { binding.layoutForm.addView(it) }
            }
        }
    }

    class NestedChoiceView constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : LinearLayout(context, attrs, defStyleAttr), Checkable {

        init {
            orientation = VERTICAL
        }

        private val binding: ViewNestedChoiceBinding = bindingInflate(R.layout.view_nested_choice)

        fun setForButton(button: DialogButton): Unit = binding.let { binding ->
            binding.choiceParent.text = button.text
            // Clearing the nested content first means a second call replaces the previous setup
            // rather than adding to it.
            binding.layoutNested.removeAllViews()
            if (button.type == GeneralButton.Type.button_text_input) {
                val textMore = EditText(context).apply {
                    hint = context.getString(R.string.dialog_unsubscribe_form_custom_reason)
                    setPadding(0, 0, 0, 16.toPx)
                    // Focusing the free-text field checks this choice, so typing a reason selects
                    // it.
                    setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) isChecked = true
                    }
                    setSingleLine(true)
                    imeOptions = EditorInfo.IME_ACTION_SEND
                    setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            listener?.onSendClicked()
                            true
                        } else false
                    }
                }
                // The listener is read when the event fires, so it is used even though fillForm
                // assigns it after setForButton returns.
                binding.choiceParent.setOnCheckedChangeListener { _, isChecked ->
                    listener?.onChoiceChanged(this, isChecked)
                    if (isChecked) {
                        requestFocus()
                        // Checking this choice opens the keyboard for the text field; unchecking
                        // hides it.
                        AppUtils.showSoftKeyboard(context, textMore)
                    } else {
                        AppUtils.hideSoftKeyboard(context, textMore)
                        clearFocus()
                    }
                }
                binding.layoutNested.addView(textMore, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            } else if (button.type == GeneralButton.Type.button_radio_button) {
                // Sub-options stay hidden until the parent choice is checked, and
                // visible(isChecked) shows or hides them on each change.
                binding.layoutNested.gone()
                binding.choiceParent.setOnCheckedChangeListener { _, isChecked ->
                    binding.layoutNested.visible(isChecked)
                    listener?.onChoiceChanged(this, isChecked)
                }
                // Sub-checkboxes are independent, so several can be ticked and each becomes its
                // own entry in getChoices.
                for (subButton in button.popup?.buttons.orEmpty()) {
                    val check = CheckBox(context).apply {
                        text = subButton.text
                        setPadding(32.toPx, 16.toPx, 0, 16.toPx)
                    }
                    binding.layoutNested.addView(check)
                }
            }
        }

        // Each entry is (reason, selected detail or null, whether the detail is free text)
        fun getChoices(): List<Triple<String, String?, Boolean>> {
            val choices = mutableListOf<Triple<String, String?, Boolean>>()

            // An unchecked choice contributes nothing.
            if (!isChecked) return choices

            // Stays true only if no checked CheckBox and no EditText is found. Example: reason "R"
            // with sub-options "a" ticked and "b" not gives [("R","a",false)]. With nothing ticked
            // it gives [("R",null,false)]. A text choice "T" with text "x" gives [("T","x",true)],
            // but with blank text it gives an empty list.
            var isCustomChoice: Boolean = true
            binding.layoutNested.iterator().forEach {
                when {
                    it is CheckBox && it.isChecked -> {
                        choices.add(Triple(binding.choiceParent.text.toString(), it.text.toString(), false))
                        isCustomChoice = false
                    }
                    it is EditText -> {
                        if (it.text.isNotBlank()) {
                            choices.add(Triple(binding.choiceParent.text.toString(), it.text.toString(), true))
                        }
                        // Any EditText suppresses the bare entry, so a checked text choice with
                        // blank text adds nothing.
                        isCustomChoice = false
                    }
                }
            }
            if (isCustomChoice) {
                choices.add(Triple(binding.choiceParent.text.toString(), null, false))
            }
            return choices
        }

        /**
         * Implemented in fillForm to enforce single selection across choices and to forward the
         * IME send action.
         */
        interface OnChoiceChangeListener {
            fun onChoiceChanged(choiceView: View, isChecked: Boolean)
            fun onSendClicked()
        }

        var listener: OnChoiceChangeListener? = null

        /**
         * The Checkable state is delegated to choiceParent, so setChecked also fires
         * choiceParent's change listener set in setForButton.
         */
        override fun isChecked(): Boolean {
            return binding.choiceParent.isChecked
        }

        override fun toggle() {
            binding.choiceParent.toggle()
        }

        override fun setChecked(checked: Boolean) {
            binding.choiceParent.isChecked = checked
        }
    }

    companion object {

        private const val ARG_RESPONSE = "arg_response"
        private const val ARG_PACKAGE_ID = "arg_package_id"
        private const val ARG_PACKAGE_NAME = "arg_package_name"

        @JvmStatic
        fun newInstance(packageId: String, packageName: String, response: UnsubscribePackageResponse): UnsubscribeFormFragmentDialog {
            return UnsubscribeFormFragmentDialog().apply {
                arguments = bundleOf(
                    ARG_PACKAGE_ID to packageId,
                    ARG_PACKAGE_NAME to packageName,
                    ARG_RESPONSE to response
                )
            }
        }
    }
}
