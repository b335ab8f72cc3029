/*
 * Shows an onboarding screen built from the Onboarding passed in the arguments: its title,
 * description, a background image loaded with Picasso, and one view per described button. A button
 * of type button_x reveals the close control. Every other button becomes a ButtonWithProgress
 * appended to layoutButtons. Each tap sends a GAHelper event and passes the button to
 * moveDeepLink. That method starts IndexActivity, with or without an auth step and link, then
 * finishes the host activity. The fragment must be created through newInstance, because
 * isRegistered reads its flag from the arguments unconditionally.
 */
package com.galvarix.megafon.tv.refactored.ui.splash.onboarding

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.Settings
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.databinding.FragmentOnboardingCustomBinding
import com.galvarix.megafon.tv.misc.AuthType
import com.galvarix.megafon.tv.model.entity.GeneralButton.Action
import com.galvarix.megafon.tv.model.entity.GeneralButton.Type
import com.galvarix.megafon.tv.model.entity.Onboarding
import com.galvarix.megafon.tv.model.entity.dialogs.DialogButton
import com.galvarix.megafon.tv.refactored.extension.doOnApplyWindowInsets
import com.galvarix.megafon.tv.refactored.extension.setMarginTop
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.extension.updatePadding
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingFragment
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.settings.OneShotEvent
import com.galvarix.megafon.tv.ui.view.ButtonWithProgress
import com.squareup.picasso.Picasso

class OnboardingCustomFragment : BaseBindingFragment<FragmentOnboardingCustomBinding>() {

    /**
     * Evaluated once on first access. It is null when there are no arguments or the stored value
     * is not an Onboarding, and then onViewCreated fills in nothing from it.
     */
    val onboardingData by lazy { arguments?.get(KEY_ONBOARDING) as? Onboarding }
    /**
     * Throws if the arguments are missing or hold no value under this key, since both the `!!` and
     * the cast to a non-null Boolean fail.
     */
    val isRegistered by lazy { arguments!!.get(KEY_IS_REGISTERED) as Boolean }

    override val layoutId: Int = R.layout.fragment_onboarding_custom

    companion object {
        private const val KEY_ONBOARDING = "bundle_onboarding"
        private const val KEY_IS_REGISTERED = "bundle_is_registered"

        @JvmStatic
        fun newInstance(onboarding: Onboarding, isRegistered: Boolean): OnboardingCustomFragment {
            val fragment = OnboardingCustomFragment()
            val args = Bundle()
            args.putSerializable(KEY_ONBOARDING, onboarding)
            args.putBoolean(KEY_IS_REGISTERED, isRegistered)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        // Passes false where OnboardingDefaultFragment passes true. The event is sent on every
        // resume, not only the first.
        GAHelper.get().sendOnboardingScreenViewEvent(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onboardingData?.let {
            it.title?.apply { binding.textTitle.text = this }
            it.description?.apply { binding.textDescription.text = this }
            it.onboardingImage?.apply {
                Picasso.with(context).load(this).into(binding.imageBackground)
            }
            // Buttons are handled in list order. If several button_x entries exist, each replaces
            // the close listener, so the last one wins.
            it.meta?.buttons?.forEach { button ->
                if (button.type == Type.button_x) {
                    binding.buttonClose.apply {
                        visible()
                        setOnClickListener {
                            GAHelper.get().sendOnboardingCloseButtonEvent(button.link)
                            // The dismissal is recorded only for the close control, before
                            // navigation leaves the screen.
                            OneShotEvent.OnboardingIntroDismissed.setOccurred()
                            moveDeepLink(button)
                        }
                    }
                } else {
                    with(ButtonWithProgress(requireContext())) {
                        setButton(button)
                        setMaxLines(2)
                        setEllipsize(TextUtils.TruncateAt.END)
                        setButtonTextAppearance(R.style.TextAppearance_Button_Onboarding)
                        setOnClickListener {
                            // Only the analytics event depends on registration here. The
                            // navigation difference is handled inside moveDeepLink.
                            if (isRegistered) {
                                GAHelper.get().sendOnboardingAutoLoginEvent(button.text, button.link)
                            } else {
                                GAHelper.get().sendOnboardingButtonEvent(button.text, button.link)
                            }
                            moveDeepLink(button)
                        }
                        if (button.type == Type.highlighted_text) {
                            setBackgroundResource(R.drawable.selectable_item_background_contrast)
                        }
                        // Each button spans the container's full width and is 48dp tall.
                        binding.layoutButtons.addView(this, ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 48.toPx))
                        // Checked after addView. If the container started empty, the first button
                        // sees a count of 1 and gets no margin, and the second and later ones get
                        // a 6dp top gap.
                        if (binding.layoutButtons.childCount > 1) {
                            this.setMarginTop(6.toPx)
                        }
                    }
                }
            }
        }

        // Padding is computed from initialPadding rather than the current padding, so repeated
        // inset dispatches do not stack the system bar sizes.
        view.doOnApplyWindowInsets { _, insets, initialPadding ->
            binding.layoutContent.updatePadding(
                    top = initialPadding.top + insets.systemWindowInsetTop,
                    bottom = initialPadding.bottom + insets.systemWindowInsetBottom
            )

            return@doOnApplyWindowInsets insets
        }

        // Runs on every view creation, even when onboardingData is null and nothing was shown.
        Settings.get().setIntroWasShown()
    }

    /**
     * Picks one of three IndexActivity launches and always finishes the host activity afterwards.
     * For example, a follow_link button with link "x" and isRegistered false opens the login auth
     * flow carrying "x".
     */
    fun moveDeepLink(button: DialogButton) {

        // Type is checked before action, so a button_x entry goes to the main screen whatever
        // action or link it carries.
        if (button.type == Type.button_x) {
            startActivity(IndexActivity.buildIntent(requireContext()))
            requireActivity().finish()
            return
        }

        // A null or empty link falls through to the plain login path below, even for follow_link.
        if (button.action == Action.follow_link && !button.link.isNullOrEmpty()) {
            if (isRegistered) {
                startActivity(IndexActivity.buildIntent(requireContext(), button.link))
            } else {
                // The button text is stored in GAHelper before the auth flow starts, and only on
                // the unregistered path.
                GAHelper.get().setOnboardingTextButton(button.text)
                startActivity(IndexActivity.buildAuthIntent(requireContext(), AuthType.Login, button.link))
            }
            requireActivity().finish()
            return
        }

        // Fallback for any other action, or for a follow_link button without a link: it opens
        // login with no link.
        startActivity(IndexActivity.buildAuthIntent(requireContext(), AuthType.Login))
        requireActivity().finish()
    }

}
