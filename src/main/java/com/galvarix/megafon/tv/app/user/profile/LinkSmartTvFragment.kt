/*
 * Screen where the user types a four-digit code to link a smart TV. Typing re-runs validation,
 * which enables the action button only when the code is complete and, for guests, the offer is
 * accepted. The Done key and the button both go through onActionDone, which sends the code
 * directly for registered users. Guests with a phone number are registered in the background
 * first. A successful send shows the completion screen, and a failed send marks the input as wrong
 * and disables the button until the next edit.
 */
package com.galvarix.megafon.tv.app.user.profile

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.base.MobileBaseActivity
import com.galvarix.megafon.tv.refactored.ui.profile.base.ProfileBaseFragment
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler
import com.galvarix.megafon.tv.rest.bmp.BmpApiError
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient
import com.galvarix.megafon.tv.rest.bmp.request_body.SmartTvCodeData
import com.galvarix.megafon.tv.utils.MobileUIHelper
import com.galvarix.megafon.tv.databinding.FragmentLinkSmartTvBinding
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class LinkSmartTvFragment : ProfileBaseFragment<FragmentLinkSmartTvBinding>() {

    override val layoutId = R.layout.fragment_link_smart_tv

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Configure UI
            MobileUIHelper.setupDialogToolbar(toolbar, backButtonClickListener)
            with(codeEditText) {
                // Together with the numeric input type this limits entry to at most four digits,
                // the exact length isInputValid requires.
                filters = arrayOf(InputFilter.LengthFilter(4))
                inputType = InputType.TYPE_CLASS_NUMBER
                imeOptions = EditorInfo.IME_ACTION_DONE

                // Event listeners
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                    // Any edit clears a previous wrong-code error, then re-checks whether the
                    // button may be enabled.
                    override fun afterTextChanged(s: Editable) {
                        setInputError(false)
                        updateUI()
                    }
                })
                setOnEditorActionListener { _, actionId, _ ->
                    if (isActive && actionId == EditorInfo.IME_ACTION_DONE && btnAction.isEnabled) {
                        onActionDone()
                        true
                    } else {
                        false
                    }
                }
            }
            btnAction.setOnClickListener { onActionDone() }
            showTutorial.apply {
                gone(AppInstance.getFeatures().isYota)
                setOnClickListener { (activity as? MobileBaseActivity)?.startConnectionSmartPromo() }
            }
            groupOffer.apply {
                // Only guests see the offer checkbox, and it starts checked so a guest with a
                // complete code can continue without an extra tap.
                visible(UserProfileManager.get().isGuestUser)
                if (UserProfileManager.get().isGuestUser) {
                    isChecked = true
                    setOnCheckedChangeListener { _, _ -> updateUI() }
                }
            }
            updateUI()
        }
    }

    val codeEditText: EditText
        get() = binding.smartTvCode.editText

    /**
     * Registered users send the code at once. For a guest with a phone number it is sent only
     * after background registration succeeds and only if the offer is checked. Any other user type
     * does nothing.
     */
    fun onActionDone() {
        hideSoftKeyboard()
        when (UserProfileManager.get().userType) {
            UserType.REGISTERED_USER -> {
                sendSmartTvCode()
            }
            UserType.GUEST_WITH_MSISDN -> {
                if (binding.groupOffer.isChecked) {
                    showProgress(true)
                    AuthManager.get().performTransparentRegistration(object : AuthManager.TransparentRegistrationCallbacks {
                        override fun onRegistered() {
                            // After registration the user is no longer a guest, so the offer
                            // checkbox is hidden before the code is sent.
                            binding.groupOffer.gone()
                            sendSmartTvCode()
                        }

                        override fun processRegistrationError(error: BmpApiError): Boolean {
                            // Hides the progress indicator so the button can be used again after a
                            // failed registration.
                            showProgress(false)
                            return false
                        }
                    })
                }
            }
            else -> {
            }
        }
    }

    fun sendSmartTvCode() {
        showProgress(true)
        // The code is read from the field at send time. Either outcome is routed to onCodeSuccess
        // or onCodeError.
        BmpRestClient.getApi().sendSmartTvCode(SmartTvCodeData(code)).enqueue(object : BaseResultHandler<ResponseBody>() {
            override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                onCodeSuccess()
            }

            override fun onError(call: Call<ResponseBody>, apiError: BmpApiError) {
                onCodeError()
            }
        })
    }

    fun onCodeSuccess() {
        // Phones replace this screen with the completion fragment. Tablets close this screen and
        // show the completion fragment in a fullscreen dialog.
        if (!Config.isTablet()) {
            setContentFragment(LinkSmartTvCompletedFragment.newInstance(), false)
        } else {
            finish()
            dialogManager.showFragmentInDialog(LinkSmartTvCompletedFragment.newInstance(), null, R.style.ContainerDialog_Fullscreen)
        }
    }

    fun onCodeError() {
        showProgress(false)
        setInputError(true)
    }

    /**
     * Passing true shows the wrong-code hint and disables the button. Passing false clears the
     * error and sets the hint resource to 0 without touching the button, so updateUI decides its
     * state.
     */
    fun setInputError(error: Boolean) {
        binding.smartTvCode.apply {
            setInputError(error)
            setHint(if (error) R.string.auth_input_hint_wrong_smart_tv_code else 0)
            if (error) {
                markCorrectInput(false)
                binding.btnAction.isEnabled = false
            }
        }
    }

    val code: String get() = codeEditText.text.toString()

    val isInputValid: Boolean
        get() = code.length == 4

    /**
     * Non-guests always pass. A guest passes only as GUEST_WITH_MSISDN with the box checked, so
     * any other guest type keeps the button disabled even with four digits entered.
     */
    val isOfferAccepted: Boolean
        get() = !UserProfileManager.get().isGuestUser
                || UserProfileManager.get().userType === UserType.GUEST_WITH_MSISDN && binding.groupOffer.isChecked

    fun updateUI() {
        // For example, a registered user who has typed "12" sees a disabled button, and it becomes
        // enabled once two more digits are entered.
        binding.btnAction.isEnabled = isInputValid && isOfferAccepted
    }

    fun showProgress(show: Boolean) {
        binding.btnAction.setShowProgress(show)
    }

    override fun reportScreenView() {
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.Devices)
    }

    companion object {
        fun newInstance() = LinkSmartTvFragment()
    }
}
