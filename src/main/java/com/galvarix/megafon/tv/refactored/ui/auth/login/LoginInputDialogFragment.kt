/*
 * A login dialog collects a phone number, normalises it with MsisdnFormatter and passes it to
 * LoginInputViewModel for one of three checks: plain, device-number or Mobile ID. The view model
 * reports back through LiveData events, and the observers set up in setupViewModel open the next
 * auth dialog for each result. Arguments go into a Bundle built by newInstance and are read back
 * through delegated extras under the same keys. Views are wired before observers, and onStart
 * closes the dialog once the user is no longer a guest.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.login

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Selection
import android.view.View
import android.view.inputmethod.EditorInfo
import com.galvarix.megafon.tv.AbTestHelper
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.dialogs.BaseBindingFunctionDialog
import com.galvarix.megafon.tv.databinding.DialogAuthLoginInputBinding
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.user.MobileIdAuthType
import com.galvarix.megafon.tv.refactored.domain.interactor.CheckMsisdnUseCase.MsisdnState
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.extra
import com.galvarix.megafon.tv.refactored.extension.extraNonNull
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.ui.auth.confirm_code.ConfirmCodeDialogFragment
import com.galvarix.megafon.tv.refactored.ui.auth.email.EmailInputDialogFragment
import com.galvarix.megafon.tv.refactored.ui.auth.login.LoginInputViewModel.ShortMsisdnCheckState
import com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.auth.MobileIdAuthDialogFragment
import com.galvarix.megafon.tv.refactored.ui.auth.password.login.PasswordLoginDialogFragment
import com.galvarix.megafon.tv.refactored.ui.auth.password.registration.PasswordRegistrationDialogFragment
import com.galvarix.megafon.tv.refactored.ui.auth.password.set.PasswordSetDialogFragment
import com.galvarix.megafon.tv.settings.OneShotEventMobile
import com.galvarix.megafon.tv.ui.EditMsisdnTextWatcher
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.MsisdnFormatter
import com.galvarix.megafon.tv.utils.extension.model.toMobileIdAuthType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class LoginInputDialogFragment : BaseBindingFunctionDialog<DialogAuthLoginInputBinding>() {

    /**
     * Each field maps to one bundle key in newInstance. A default Arguments() gives a plain login
     * with prefill off and transparent and Mobile ID auth left enabled.
     */
    data class Arguments(
        var isAllowPrefilledLogin: Boolean = false,
        var isDisableTransparentAuth: Boolean = false,
        var isDisableMobileIdAuth: Boolean = false,
        var onboardingDeeplink: String? = null
    )

    override val layoutId = R.layout.dialog_auth_login_input

    override val isListeningBusEvents = false

    /**
     * These keys must match the ones written in newInstance, or the fallback value is used.
     */
    val isAllowPrefilledLogin by extraNonNull("allow_prefilled_login", false)
    val isDisableTransparentAuth by extraNonNull("disable_transparent_auth", false)
    val isDisableMobileIdAuth by extraNonNull("disable_mobile_id_auth", false)

    val onboardingDeeplink by extra<String>("arg_onboarding_deeplink")

    /**
     * This can be null because newInstance stores whatever it receives, including null.
     */
    val fromCard by extra<Boolean>("arg_from_card")

    val viewModel: LoginInputViewModel by viewModel()

    val abTest: AbTestHelper by inject()

    /**
     * The field is re-read and reformatted on every access, so each caller gets the text as it is
     * at that moment. Observers that fire later also get the current text, not the text from when
     * the button was clicked.
     */
    val login: String
        get() = MsisdnFormatter.formatUniversal(binding.editLogin.editText.text.toString())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupViewModel()

        // Comparing with true turns a missing or null argument into false.
        UserProfileManager.get().isLoginFromCard = fromCard == true
    }

    override fun onStart() {
        super.onStart()
        // This closes the dialog if it is opened while signed in, or when the user comes back to
        // it after a child dialog has completed login.
        if (!UserProfileManager.get().isGuestUser) {
            dismiss()
        }
    }

    override fun onDestroyView() {
        // The listener is cleared before super so binding can still be reached here.
        binding.editLogin.setInputFocusChangeListener(null)
        super.onDestroyView()
    }

    override fun reportScreenView() {
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.LoginInput)
    }

    fun setupViews() {
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        // When transparent auth is disabled, the number always goes to checkMsisdn. Otherwise the
        // number is first compared with the household number: a match closes the dialog without a
        // request, and anything else goes to checkDeviceMsisdn.
        binding.signInDefault.setOnClickListener {
            Timber.d("[onSignInClick]")
            AppUtils.hideSoftKeyboard(context, view)
            // The number is captured once so the comparison and the request use the same string.
            val login = login
            if (isDisableTransparentAuth) {
                viewModel.checkMsisdn(login)
            } else {
                val householdMsisdn: String? = viewModel.householdMsisdn
                // Both sides go through formatUniversal, so the two numbers match even if they
                // differ only in formatting. A null or empty household number skips the
                // comparison.
                if (!householdMsisdn.isNullOrEmpty() && login == MsisdnFormatter.formatUniversal(householdMsisdn)) {
                    Timber.d("Household has the same msisdn ($householdMsisdn) - do nothing!")
                    dismiss()
                } else {
                    viewModel.checkDeviceMsisdn(login)
                }
            }
        }
        binding.signInMobileId.apply {
            // Shown only while the Mobile ID A/B test is active, and never for Yota or when Mobile ID auth is disabled.
            gone(!abTest.isMobileIdButtonTestActive() || AppInstance.getFeatures().isYota || isDisableMobileIdAuth)
            setButtonTextDrawables(R.style.Decor_ButtonIcon_MobileId)
            // The result comes back through mobileIdMsisdnCheckStateEvent, not as a return value.
            setOnClickListener { viewModel.checkMobileIdMsisdn(login) }
        }

        binding.editLogin.apply {
            editText.imeOptions = EditorInfo.IME_ACTION_DONE
            editText.addTextChangedListener(object : EditMsisdnTextWatcher() {
                override fun afterTextChanged(e: Editable) {
                    // The super call runs first, so the length check reads the text after the base
                    // watcher's handling.
                    super.afterTextChanged(e)
                    val s = MsisdnFormatter.formatUniversal(editText.text.toString())
                    val isInvalid = s.length > 12 // TODO: Valid max length?
                    setInputError(isInvalid)
                    // Buttons are re-enabled or disabled on every edit, not only when the field
                    // loses focus.
                    updateUI()
                }
            })
            // Pre-fill the country code when an empty field gains focus
            setInputFocusChangeListener { _, hasFocus ->
                if (hasFocus && editText.length() == 0) {
                    // The insert is deferred until focus handling has finished. The emptiness
                    // check is repeated because the text may change before the posted block runs.
                    post {
                        if (editText.length() == 0) {
                            editText.setText("+7 ")
                            // The cursor is moved past the prefix so typing continues after it.
                            Selection.setSelection(editText.text, editText.length())
                        }
                    }
                }
            }
            // This limit is on raw characters in the field, so it counts spaces and signs as well
            // as digits.
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20)) // TODO: proper constant
            editText.inputType = InputType.TYPE_CLASS_PHONE or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        }

        // This first call sets button state for the initial text before any edit has happened.
        updateUI()

        // Prefill runs after the watcher is attached, so setText triggers the watcher and updateUI
        // enables the buttons for a valid number.
        if (isAllowPrefilledLogin) {
            val deviceMsisdn = viewModel.deviceMsisdn
            if (!deviceMsisdn.isNullOrEmpty()) {
                binding.editLogin.setText(deviceMsisdn)
            }
        }
    }

    fun setupViewModel() {
        // Each button has its own progress flag, so the two requests show progress independently.
        observeNotNull(viewModel.signInProgress) {
            binding.signInDefault.setShowProgress(it)
        }
        observeNotNull(viewModel.signInMobileIdProgress) {
            binding.signInMobileId.setShowProgress(it)
        }
        observeNotNull(viewModel.dismissEvent) {
            dismiss()
        }
        // Every non-null error shows the same fixed message; the error's content is not used.
        observeNotNull(viewModel.msisdnCheckError) {
            dialogManager.showError(context, "Ошибка при выполнении запроса.")
        }
        // Each state opens the next step with login read at the moment the event arrives. The
        // string tags name the shown fragments, and states not listed are ignored.
        observeNotNull(viewModel.msisdnCheckStateEvent) {
            when (it) {
                MsisdnState.REGISTERED -> {
                    Timber.d("[onRegistered]")
                    showDialog(PasswordLoginDialogFragment.newInstance(login, onboardingDeeplink), "password_input_login")
                }
                MsisdnState.REGISTERED_WITHOUT_PASSWORD -> {
                    Timber.d("[onRegisteredWithoutPassword]")
                    showDialog(PasswordSetDialogFragment.newInstance(login), "password_input_set")
                }
                MsisdnState.NOT_REGISTERED -> {
                    Timber.d("[onNotRegistered]")
                    // Outside release builds, once the SkipRegistrationEmailInput one-shot event
                    // has occurred, the email step is skipped and registration goes straight to
                    // password input.
                    if (!AppUtils.isReleaseBuild() && OneShotEventMobile.SkipRegistrationEmailInput.isOccurred()) {
                        showDialog(PasswordRegistrationDialogFragment.newInstance(login, onboardingDeeplink), "password_input_registration")
                    } else {
                        showDialog(EmailInputDialogFragment.newInstance(login, onboardingDeeplink), "email_input")
                    }
                }
                MsisdnState.NOT_REGISTERED_MEGAFON -> {
                    Timber.d("[onNotRegisteredMegafon]")
                    showDialog(PasswordRegistrationDialogFragment.newInstance(login, onboardingDeeplink), "password_input_registration")
                }
                else -> {
                }
            }
        }
        // The event is a pair: the first value picks the screen, and the second is passed on to
        // the email input or confirm-code dialog.
        observeNotNull(viewModel.shortMsisdnCheckStateEvent) {
            when (it.first) {
                ShortMsisdnCheckState.EmailInput -> {
                    showDialog(EmailInputDialogFragment.newInstance(login, true,
                            it.second, onboardingDeeplink), "email_input")
                }
                ShortMsisdnCheckState.ConfirmCode -> {
                    showDialog(ConfirmCodeDialogFragment.newInstance(it.second), "confirmation")
                }
                ShortMsisdnCheckState.PasswordLogin -> {
                    showDialog(PasswordLoginDialogFragment.newInstance(login, onboardingDeeplink), "password_input_login")
                }
                ShortMsisdnCheckState.PasswordSet -> {
                    Timber.d("[onRegisteredWithoutPassword]")
                    showDialog(PasswordSetDialogFragment.newInstance(login, null, onboardingDeeplink), "password_input_set")
                }
            }
        }
        // The event value is converted with toMobileIdAuthType: LOGIN selects the login analytics
        // action, and any other type selects registration. The same value is then passed to the
        // Mobile ID dialog.
        observeNotNull(viewModel.mobileIdMsisdnCheckStateEvent) { msisdn ->
            val action = if (msisdn.toMobileIdAuthType() == MobileIdAuthType.LOGIN) GAHelper.Action.MobileIdClickLogin else GAHelper.Action.MobileIdClickRegistration
            GAHelper.get().sendMobileIdEvent(action, msisdn)

            showDialog(MobileIdAuthDialogFragment.newInstance(login, msisdn, onboardingDeeplink), "mobile_id_auth")
        }
    }

    fun updateUI() {
        // Both buttons share one validity check, so neither can start a request with a number
        // MsisdnFormatter rejects.
        val validPhoneNumber = MsisdnFormatter.isValidPhoneNumber(login)
        binding.signInDefault.isEnabled = validPhoneNumber
        binding.signInMobileId.isEnabled = validPhoneNumber
    }

    companion object {

        @JvmStatic
        fun newInstance(args: Arguments = Arguments(), fromCard: Boolean? = null): LoginInputDialogFragment {
            return LoginInputDialogFragment().apply {
                withStyle(R.style.FunctionDialog_Left)
                arguments = bundleOf(
                        "allow_prefilled_login" to args.isAllowPrefilledLogin,
                        "disable_transparent_auth" to args.isDisableTransparentAuth,
                        "disable_mobile_id_auth" to args.isDisableMobileIdAuth,
                        "arg_onboarding_deeplink" to args.onboardingDeeplink,
                        "arg_from_card" to fromCard
                )
            }
        }
    }
}
