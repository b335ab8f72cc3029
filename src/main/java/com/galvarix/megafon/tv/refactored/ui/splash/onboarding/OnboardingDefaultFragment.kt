/*
 * Shows the fixed onboarding screen with a login button and a close button. onResume reports the
 * screen view and a variant label on each resume. onViewCreated applies window insets, wires both
 * buttons and marks the intro as shown. Both click handlers send a timestamped GAHelper event and
 * then call proceedToMainScreen, which starts IndexActivity and finishes the host activity.
 */
package com.galvarix.megafon.tv.refactored.ui.splash.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.Settings
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.databinding.FragmentOnboardingDefaultBinding
import com.galvarix.megafon.tv.misc.AuthType
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.refactored.extension.doOnApplyWindowInsets
import com.galvarix.megafon.tv.refactored.extension.updatePadding
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingFragment
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.settings.OneShotEvent

class OnboardingDefaultFragment : BaseBindingFragment<FragmentOnboardingDefaultBinding>() {

    override val layoutId: Int = R.layout.fragment_onboarding_default

    companion object {

        @JvmStatic
        fun newInstance(): OnboardingDefaultFragment = OnboardingDefaultFragment()
    }

    override fun onResume() {
        super.onResume()

        // Passes true where OnboardingCustomFragment passes false, separating this fixed screen
        // from the custom one.
        GAHelper.get().sendOnboardingScreenViewEvent(true)

        // Variant label depends on whether the user has a main bundle
        val variant = if (UserProfileManager.get().mainBundle != null) "test1.1" else "test1.2"
        GAHelper.get().sendOnboardingV2Showevent(variant)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Padding is derived from initialPadding each time, so repeated inset dispatches do not
        // accumulate.
        view.doOnApplyWindowInsets { _, insets, initialPadding ->
            binding.layoutContent.updatePadding(
                    top = initialPadding.top + insets.systemWindowInsetTop,
                    bottom = initialPadding.bottom + insets.systemWindowInsetBottom
            )

            return@doOnApplyWindowInsets insets
        }

        binding.btnLogin.setOnClickListener { onLoginClicked() }
        binding.btnClose.setOnClickListener { onCloseClicked() }

        Settings.get().setIntroWasShown()
    }

    fun onLoginClicked() {

        GAHelper.get()
                .buildAppEventHit(GAHelper.Action.OnboardingAuthStandard)
                .setLabel(GAHelper.makeTimestampLabel())
                .send()

        // Only a PURE_GUEST user is sent through the login flow. Every other user type goes
        // straight to the main screen, despite tapping login.
        proceedToMainScreen(withLoginRedirect = UserProfileManager.get().userType == UserType.PURE_GUEST)
    }

    fun onCloseClicked() {

        GAHelper.get()
                .buildAppEventHit(GAHelper.Action.OnboardingCloseStandard)
                .setLabel(GAHelper.makeTimestampLabel())
                .send()

        // Only the close path records the dismissal event; login does not.
        OneShotEvent.OnboardingIntroDismissed.setOccurred()
        proceedToMainScreen(false)
    }

    /**
     * Finishing the host activity right after starting IndexActivity removes the onboarding
     * screen, so Back from IndexActivity does not return to it.
     */
    fun proceedToMainScreen(withLoginRedirect: Boolean) {

        val intent: Intent =
            if (withLoginRedirect) IndexActivity.buildAuthIntent(requireContext(), AuthType.Login)
            else IndexActivity.buildIntent(requireContext())

        startActivity(intent)
        requireActivity().finish()
    }

}
