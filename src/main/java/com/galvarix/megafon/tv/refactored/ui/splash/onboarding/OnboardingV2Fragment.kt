/*
 * Renders an onboarding screen whose title, button text, disclaimer, spacer and feature list all
 * come from OnboardingV2ViewModel LiveData. The fragment only displays these values and forwards
 * clicks. newInstance stores the bundle info and the deeplink as a String. Both are read lazily
 * and passed to the view model's constructor through Koin parametersOf. Close and login clicks go
 * to the view model, which answers through loginWithDeeplink or proceedWithDeeplink. Either one
 * starts IndexActivity and finishes the host activity.
 */
package com.galvarix.megafon.tv.refactored.ui.splash.onboarding

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.Settings
import com.galvarix.megafon.tv.databinding.FragmentOnboardingV2Binding
import com.galvarix.megafon.tv.misc.AuthType
import com.galvarix.megafon.tv.model.entity.OnboardingBundleInfo
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.doOnApplyWindowInsets
import com.galvarix.megafon.tv.refactored.extension.observe
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.updatePadding
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingFragment
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OnboardingV2Fragment : BaseBindingFragment<FragmentOnboardingV2Binding>() {

    override val layoutId: Int = R.layout.fragment_onboarding_v2

    /**
     * Lazy, so arguments are read on first view model access; the safe cast gives null when the
     * key is absent or holds another type.
     */
    private val bundleInfo by lazy {
        arguments?.get("bundleInfo") as? OnboardingBundleInfo
    }

    /**
     * newInstance turns the Uri into a String, so the view model receives String? rather than Uri.
     */
    val deeplinkUri by lazy {
        arguments?.get("deeplink") as? String
    }

    private val viewModel: OnboardingV2ViewModel by viewModel {
        parametersOf(bundleInfo, deeplinkUri)
    }

    val adapter = BaseAdapter(OnboardingFeatureDelegateAdapter())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupViewModel()
        // Padding is the initial padding plus system insets, e.g. top 16 plus a 24 inset gives 40.
        view.doOnApplyWindowInsets { _, windowInsets, initialPadding ->
            view.updatePadding(
                top = initialPadding.top + windowInsets.systemWindowInsetTop,
                bottom = initialPadding.bottom + windowInsets.systemWindowInsetBottom
            )
            // The insets are returned unconsumed so child views still receive them.
            windowInsets
        }

        // Runs on every view creation, not just the first display.
        Settings.get().setIntroWasShown()
    }

    override fun onResume() {
        super.onResume()
        // Placed in onResume, so the show is reported again each time the fragment resumes.
        viewModel.reportOnboardingShow()
    }

    private fun setupViews() = with(binding) {
        featuresList.adapter = adapter
        buttonClose.setOnClickListener { viewModel.close() }
        btnLogin.setOnClickListener { viewModel.onButtonClicked() }
    }

    private fun setupViewModel() {
        with(binding) {
            with(viewModel) {
                // Null values are skipped here, while the two navigation streams below use plain
                // observe.
                observeNotNull(liveTitle) { title.text = it }

                observeNotNull(liveButtonTitle) { btnLogin.text = it }

                observeNotNull(liveShowDisclaimer) { textDisclaimer.visible(it) }

                observeNotNull(liveFeatures) { adapter.swap(it) }

                observeNotNull(livePictureExtraSpace) { extraSpace.visible(it) }

                observe(loginWithDeeplink) {
                    startActivity(IndexActivity.buildAuthIntent(requireContext(), AuthType.Login, it))
                    // Finishing the activity keeps Back from returning to onboarding.
                    requireActivity().finish()
                }

                observe(proceedWithDeeplink) {
                    startActivity(IndexActivity.buildIntent(requireContext(), it))
                    requireActivity().finish()
                }
            }
        }
    }

    companion object {

        /**
         * Both parameters may be null, giving null arguments that the lazy readers turn into null.
         */
        fun newInstance(bundleInfo: OnboardingBundleInfo?, deeplinkUri: Uri?): OnboardingV2Fragment {
            return OnboardingV2Fragment().apply {
                arguments = bundleOf(
                    "bundleInfo" to bundleInfo,
                    "deeplink" to deeplinkUri?.toString()
                )
            }
        }
    }
}
