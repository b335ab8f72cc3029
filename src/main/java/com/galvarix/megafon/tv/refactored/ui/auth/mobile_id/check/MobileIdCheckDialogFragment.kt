/*
 * Shows the waiting step of a Mobile ID sign-in. It hands its login and number state to
 * MobileIdCheckViewModel, starts the view model's polling timer and turns the view model's
 * one-shot events into navigation. Success closes this dialog together with the "login_input" and
 * "mobile_id_auth" dialogs, and an email event replaces this dialog with an email input dialog.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.check

import android.os.Bundle
import android.view.View
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.DialogMobileIdCheckBinding
import com.galvarix.megafon.tv.refactored.domain.interactor.CheckMsisdnUseCase
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.ui.auth.email.EmailInputDialogFragment
import com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.BaseMobileIdDialogFragment
import com.galvarix.megafon.tv.utils.MsisdnFormatter
import org.koin.androidx.viewmodel.ext.android.viewModel

class MobileIdCheckDialogFragment : BaseMobileIdDialogFragment<DialogMobileIdCheckBinding>() {

    val viewModel: MobileIdCheckViewModel by viewModel()

    override val layoutId: Int = R.layout.dialog_mobile_id_check

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model and this fragment are both bound, so layout expressions can read the
        // state and call back into the dialog.
        binding.vm = viewModel
        binding.view = this
        viewModel.apply {
            // login and msisdnState must be copied before startTimer runs, because the first tick
            // runs a check that reads msisdnState, and an unset lateinit property would throw.
            login = this@MobileIdCheckDialogFragment.login
            msisdnState = this@MobileIdCheckDialogFragment.msisdnState
            observeNotNull(successCheckEvent) {
                // The deep link is opened before any dialog is dismissed, and a null
                // onboardingDeeplink skips this step.
                onboardingDeeplink?.also { navigationController.checkAndOpenDeepLink(it) }
                dialogManager.dismissDialog("login_input")
                dialogManager.dismissDialog("mobile_id_auth")
                dismiss()
            }
            observeNotNull(emailInputEvent) {
                showDialog(EmailInputDialogFragment.newInstance(this.login, true, onboardingDeeplink), "email_input")
                this@MobileIdCheckDialogFragment.dismiss()
            }
            startTimer()
        }
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        binding.subtitle.text = getString(R.string.auth_mobile_id_check_subtitle, MsisdnFormatter.format(login))
    }

    fun signInByPassword() {
        // The sign-in entry dialog is reopened only when the login is not this device's number
        val sameNumber = viewModel.deviceMsisdn?.takeIf { it.isNotEmpty() }?.let { MsisdnFormatter.formatUniversal(it) == login } ?: false
        if (!sameNumber) {
            showSignInEntryDialog()
        }
        dialogManager.dismissDialog("mobile_id_auth")
        dismiss()
    }

    companion object {

        fun newInstance(login: String,
                        msisdnState: CheckMsisdnUseCase.MsisdnState,
                        onboardingDeeplink: String?): MobileIdCheckDialogFragment {
            return MobileIdCheckDialogFragment().apply {
                withStyle(R.style.FunctionDialog_Left)
                arguments = bundleOf(
                        "login" to login,
                        "msisdn_state" to msisdnState,
                        "onboarding_deeplink" to onboardingDeeplink)
            }
        }
    }
}
