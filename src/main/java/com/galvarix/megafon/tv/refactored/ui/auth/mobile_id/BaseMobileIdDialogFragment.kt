/*
 * Base for mobile-ID dialogs that, after a mobile-ID attempt, move the user on to the dialog that
 * fits their number's state. Login, msisdn state and an optional onboarding deeplink are read
 * lazily from the fragment arguments. showSignInEntryDialog maps the state to a password-login,
 * password-set, email-input or password-registration dialog, each shown under its own tag. When
 * asked to, it passes a mobile-ID error subtitle to that dialog and sends an analytics event.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.mobile_id

import androidx.databinding.ViewDataBinding
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.dialogs.BaseBindingFunctionDialog
import com.galvarix.megafon.tv.refactored.domain.interactor.CheckMsisdnUseCase
import com.galvarix.megafon.tv.refactored.ui.auth.email.EmailInputDialogFragment
import com.galvarix.megafon.tv.refactored.ui.auth.password.login.PasswordLoginDialogFragment
import com.galvarix.megafon.tv.refactored.ui.auth.password.registration.PasswordRegistrationDialogFragment
import com.galvarix.megafon.tv.refactored.ui.auth.password.set.PasswordSetDialogFragment

abstract class BaseMobileIdDialogFragment<T : ViewDataBinding> : BaseBindingFunctionDialog<T>() {

    override val isListeningBusEvents = false

    /**
     * Because of arguments!! and the hard casts, login and msisdn_state must be in the arguments.
     * A missing bundle or key, or a wrong type, throws on first access.
     */
    val login: String by lazy { arguments!!["login"] as String }
    val msisdnState: CheckMsisdnUseCase.MsisdnState by lazy {
        arguments!!["msisdn_state"] as CheckMsisdnUseCase.MsisdnState
    }
    /**
     * Unlike the two values above, a missing bundle, a missing key or a non-String value gives
     * null.
     */
    val onboardingDeeplink: String? by lazy {
        arguments?.get("onboarding_deeplink") as? String
    }

    fun showSignInEntryDialog(showMobileIdError: Boolean = false) {
        when (msisdnState) {
            CheckMsisdnUseCase.MsisdnState.REGISTERED -> {
                // takeIf keeps the subtitle only when showMobileIdError is true, and otherwise
                // passes null, so the next dialog shows no error text.
                val errorMessage = getString(R.string.auth_mobile_id_error_password_login_subtitle)
                    .takeIf { showMobileIdError }
                showDialog(
                    PasswordLoginDialogFragment.newInstance(login, errorMessage, onboardingDeeplink),
                    "password_input_login"
                )
            }
            CheckMsisdnUseCase.MsisdnState.REGISTERED_WITHOUT_PASSWORD -> {
                val errorMessage = getString(R.string.auth_mobile_id_error_password_set_subtitle)
                    .takeIf { showMobileIdError }
                showDialog(
                    PasswordSetDialogFragment.newInstance(login, errorMessage, onboardingDeeplink),
                    "password_input_set"
                )
            }
            CheckMsisdnUseCase.MsisdnState.NOT_REGISTERED -> {
                val errorMessage = getString(R.string.auth_mobile_id_error_email_input_subtitle)
                    .takeIf { showMobileIdError }
                showDialog(
                    EmailInputDialogFragment.newInstance(login, errorMessage, onboardingDeeplink),
                    "email_input"
                )
            }
            CheckMsisdnUseCase.MsisdnState.NOT_REGISTERED_MEGAFON -> {
                val errorMessage = getString(R.string.auth_mobile_id_error_password_registration_subtitle)
                    .takeIf { showMobileIdError }
                showDialog(
                    PasswordRegistrationDialogFragment.newInstance(login, errorMessage, onboardingDeeplink),
                    "password_input_registration"
                )
            }
            else -> Unit
        }
        // The event is sent after the dialog is shown and carries msisdnState, whichever branch
        // was taken.
        if (showMobileIdError) GAHelper.get().sendMobileIdEvent(GAHelper.Action.MobileIdError, msisdnState)
    }

    companion object

}
