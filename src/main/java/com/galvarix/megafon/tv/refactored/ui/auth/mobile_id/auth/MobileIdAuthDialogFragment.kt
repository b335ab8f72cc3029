/*
 * Runs the Mobile ID login or registration dialog on top of MobileIdAuthViewModel. On view
 * creation it hands the fragment's login and msisdn state to the view model. It then reacts to the
 * view model's two one-shot events: success opens the Mobile ID check dialog, and error closes
 * this dialog. It also turns the agreement texts into links and sends an open event to analytics.
 * newInstance puts the login, msisdn state and onboarding deeplink into the arguments.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.auth

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.databinding.DialogMobileIdAuthBinding
import com.galvarix.megafon.tv.model.entity.user.MobileIdAuthType
import com.galvarix.megafon.tv.refactored.domain.interactor.CheckMsisdnUseCase
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.BaseMobileIdDialogFragment
import com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.check.MobileIdCheckDialogFragment
import com.galvarix.megafon.tv.ui.CustomURLSpan
import com.galvarix.megafon.tv.utils.MsisdnFormatter
import com.galvarix.megafon.tv.utils.UIUtils
import com.galvarix.megafon.tv.utils.extension.model.toMobileIdAuthType
import org.koin.androidx.viewmodel.ext.android.viewModel

class MobileIdAuthDialogFragment : BaseMobileIdDialogFragment<DialogMobileIdAuthBinding>() {

    val viewModel: MobileIdAuthViewModel by viewModel()

    override val layoutId = R.layout.dialog_mobile_id_auth

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.vm = viewModel
        // The layout switches to registration mode only when the msisdn state maps to REGISTER.
        binding.isRegistration = msisdnState.toMobileIdAuthType() == MobileIdAuthType.REGISTER

        // Both lateinit fields in the view model must be set here, before any proceedAuth call, or
        // reading them throws.
        viewModel.login = login
        viewModel.msisdnState = msisdnState

        // The check dialog receives the values stored in the view model, plus this fragment's
        // onboarding deeplink.
        observeNotNull(viewModel.mobileIdCheckSuccess) {
            showDialog(
                    MobileIdCheckDialogFragment.newInstance(viewModel.login, viewModel.msisdnState, onboardingDeeplink),
                    "mobile_id_check"
            )
        }

        observeNotNull(viewModel.mobileIdCheckError) {
            // A null or empty device msisdn counts as no match. Otherwise the device number is
            // formatted and compared with the login. The sign-in entry dialog is reopened only
            // when they differ.
            val isMobileIdAuthenticatedNumber = viewModel.deviceMsisdn
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { MsisdnFormatter.formatUniversal(it) == viewModel.login }
                    ?: false
            if (!isMobileIdAuthenticatedNumber) {
                showSignInEntryDialog(true)
            }
            // Close current dialog in all cases
            dismiss()
        }

        with(binding) {
            toolbar.setNavigationOnClickListener { dismiss() }
            // textAgreeEula gets two calls, one for the offer phrase and one for the
            // privacy-policy phrase, so both become links in the same text.
            setEulaSpan(textAgreeEula, R.string.auth_check_description_link_offer, Config.EULA_URL)
            setEulaSpan(
                    textAgreeEula,
                    R.string.auth_check_description_link_privacy_policy,
                    getString(R.string.megatv_service_privacy_policy_url)
            )
            setEulaSpan(eulaMobileId, R.string.auth_mobile_id_eula_link, getString(R.string.auth_mobile_id_eula_link_url))
        }

        // LOGIN sends MobileIdLogin, and every other auth type sends MobileIdRegistration.
        GAHelper.get().sendMobileIdEvent(
                if (msisdnState.toMobileIdAuthType() == MobileIdAuthType.LOGIN) GAHelper.Action.MobileIdLogin
                else GAHelper.Action.MobileIdRegistration,
                msisdnState
        )
    }

    /**
     * Links the phrase given by entryRes inside the view's current text, using a CustomURLSpan
     * that opens spanUrl.
     */
    fun setEulaSpan(textView: TextView, entryRes: Int, spanUrl: String) {
        UIUtils.setLinkSpan(textView, textView.text, getString(entryRes), CustomURLSpan(spanUrl))
    }

    companion object {
        fun newInstance(
            login: String,
            msisdnState: CheckMsisdnUseCase.MsisdnState,
            onboardingDeeplink: String?
        ): MobileIdAuthDialogFragment = MobileIdAuthDialogFragment().apply {
            withStyle(R.style.FunctionDialog_Left)
            arguments = bundleOf(
                "login" to login,
                "msisdn_state" to msisdnState,
                "onboarding_deeplink" to onboardingDeeplink
            )
        }
    }
}
