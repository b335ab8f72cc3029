/*
 * Lets the user edit the subscription email and the accept-ads check box, and saves both to the
 * household profile through ProfileEmailViewModel. Listeners on the field and the check box call
 * updateUI, which enables the proceed button only when the input differs from the loaded profile.
 * Proceed either patches at once or, when the field was cleared or the box unchecked, first shows
 * a decline popup: confirming patches, cancelling restores the profile values. Listeners are wired
 * before setupViewModel, so profile values set by the observer also pass through the text watcher
 * and are then marked as unchanged.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.email

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.annotation.LayoutRes
import androidx.core.util.PatternsCompat
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.dialogs.BaseBindingFunctionDialog
import com.galvarix.megafon.tv.databinding.DialogProfileEmailSettingsBinding
import com.galvarix.megafon.tv.model.entity.user.HouseholdPatchData
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment
import com.galvarix.megafon.tv.utils.AppUtils
import kotlin.jvm.JvmStatic
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileEmailDialogFragment :
    BaseBindingFunctionDialog<DialogProfileEmailSettingsBinding>() {

    @LayoutRes
    override val layoutId = R.layout.dialog_profile_email_settings

    companion object {
        @JvmStatic
        fun newInstance(): BaseDialogFragment = ProfileEmailDialogFragment()
            .withStyle(R.style.FunctionDialog_Left)
    }

    private val viewModel: ProfileEmailViewModel by viewModel()

    override var isListeningBusEvents = false
    /**
     * Stays true until the first non-null profile arrives; only that delivery sets the check box
     * from the profile.
     */
    private var isFirstLoad = true
    /**
     * True while the field text differs from the profile's subscription email; cleared after a
     * patch starts or the profile is applied.
     */
    private var isChanged = false

    /* When set, the accept-ads check box is not compared with the profile.
       Set when the profile is delivered again after the first load.
    */
    private var ignoreCheckAccept = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbar.setNavigationOnClickListener { dismiss() }
            editEmail.editText.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(e: Editable) {
                        // A null profile email also counts as different, even when the field is
                        // empty.
                        isChanged = viewModel.userProfileLive.value?.household?.receiptContacts
                            ?.subscriptionEmail != inputText
                        updateUI()
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

                })
                imeOptions = EditorInfo.IME_ACTION_NEXT
                // With IME_ACTION_NEXT the keyboard's action key submits like the button, but only
                // while the button is enabled; returning false leaves the key to the system.
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_NEXT
                        && buttonProceed.isEnabled
                    ) {
                        onActionButtonClick()
                        true
                    } else false
                }
                inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }

            // The check box only affects the button state; the new checked value is read later
            // through binding.
            checkAcceptAds.setOnCheckedChangeListener { _, _ -> updateUI() }
            buttonProceed.setOnClickListener { onActionButtonClick() }
        }
        updateUI()
        // Listeners must exist before setupViewModel starts the loads, because the observer relies
        // on updateUI and on the watcher.
        setupViewModel()
    }

    object Analytics {
        fun emailScreenOpen() {
            GAHelper.get()
                .buildAppEventHit(GAHelper.Action.EmailScreenOpen)
                .send()
        }

        fun unsubscribeEmail() {
            GAHelper.get()
                .buildAppEventHit(GAHelper.Action.UnsubscribeEmailAction)
                .send()
        }

        fun saveEmail() {
            GAHelper.get()
                .buildAppEventHit(GAHelper.Action.SaveEmailAction)
                .send()
        }
    }

    override fun reportScreenView() = Analytics.emailScreenOpen()

    private val inputText: String
        get() = binding.editEmail.editText.text.toString()

    private fun onActionButtonClick() {
        AppUtils.hideSoftKeyboard(context, view)
        when {
            // Clearing the field or unchecking the box means unsubscribing, so it needs
            // confirmation in the decline popup before patchEmail runs.
            isInputWasRemoved || !binding.checkAcceptAds.isChecked -> {
                showUnsubscribeEmailDialog()
            }
            else -> {
                patchEmail()
                Analytics.saveEmail()
            }
        }
    }

    private fun patchEmail() {
        // An empty field or an unchecked box both produce a patch without subscription, and only
        // that case logs the unsubscribe event.
        val hasSubscription = inputText.isNotEmpty() && binding.checkAcceptAds.isChecked
        val email = HouseholdPatchData.createSubscriptionEmailPatch(
            inputText,
            hasSubscription
        )
        // Resetting here keeps the button from staying enabled while the request is running.
        isChanged = false
        viewModel.patchHouseholdProfile(email)
        if (!hasSubscription) Analytics.unsubscribeEmail()
    }

    private fun updateUI() {
        binding.apply {
            buttonProceed.setEnabled(
                isInputValid && isChanged
                        || isInputWasRemoved
                        || isSubscriptionAcceptWasChanged
            )
            // The ads choice can only be edited while the field holds a well-formed email.
            checkAcceptAds.setEnabled(isInputValid)
        }
    }

    private val isInputWasRemoved
        get() = inputText.isEmpty() && isChanged

    private val isInputValid
        get() = inputText.isNotEmpty() && PatternsCompat.EMAIL_ADDRESS.matcher(inputText).matches()

    /**
     * False when no profile or no isAcceptAds value is loaded, or once ignoreCheckAccept is set.
     */
    private val isSubscriptionAcceptWasChanged
        get() = !ignoreCheckAccept && viewModel.userProfileLive.value?.household
            ?.isAcceptAds?.let { binding.checkAcceptAds.isChecked != it } ?: false

    private fun setupViewModel() {
        viewModel.apply {
            observeNotNull(userProfileLive) { profile ->
                profile.household.apply {
                    receiptContacts.subscriptionEmail?.let { email ->
                        binding.apply {
                            editEmail.setText(email)
                            // On first load an empty profile email pre-checks the box, so a newly
                            // entered address defaults to subscribing.
                            if (isFirstLoad) {
                                if (!email.isEmpty()) {
                                    checkAcceptAds.isChecked = isAcceptAds
                                } else {
                                    checkAcceptAds.isChecked = true
                                }
                                ignoreCheckAccept = false
                            } else {
                                // Later deliveries leave the user's check box alone and stop
                                // comparing it with the profile.
                                ignoreCheckAccept = true
                            }
                        }
                    }

                }
                isFirstLoad = false
                // setText above ran the text watcher; this discards any change it recorded, so
                // fresh profile data never counts as an edit.
                isChanged = false
                updateUI()
            }
            observeNotNull(progressButtonLive) { show ->
                showProgress(show)
            }
            observeNotNull(requestError) {
                dialogManager.showError(context, "Ошибка при выполнении запроса.")
            }
            observeNotNull(emailSavedLive) {
                dismiss()
            }

            // The popup is needed only for unsubscribing, but it is fetched up front so it is
            // ready when proceed is clicked.
            loadProfile()
            loadPopup("popup_email_subscription_off")

        }
    }

    private fun showUnsubscribeEmailDialog() {
        // Nothing is shown until popupLive holds a value. The first callback patches the email,
        // and the second restores the fields from the profile.
        viewModel.popupLive.value?.let { popup ->
            dialogManager.showDialog(
                DeclineSubscriptionEmailDialog.newInstance(
                    popup,
                    { patchEmail() },
                    { fillFieldsFromProfile() })
                ,
                "decline_subscription_alert"
            )
        }
    }

    /**
     * Also resets isChanged, so updateUI disables the button unless the check box still differs
     * from the profile.
     */
    private fun fillFieldsFromProfile() {
        viewModel.userProfileLive.value?.let { profile ->
            profile.household.apply {
                binding.apply {
                    editEmail.setText(receiptContacts.subscriptionEmail)
                    checkAcceptAds.isChecked = isAcceptAds
                }
                isChanged = false
            }
        }
        updateUI()
    }

    private fun showProgress(visibility: Boolean) {
        binding.buttonProceed.setShowProgress(visibility)
    }
}
