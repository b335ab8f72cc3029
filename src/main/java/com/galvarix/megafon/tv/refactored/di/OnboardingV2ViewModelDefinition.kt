/*
 * Builds the onboarding view model from two caller-supplied parameters, plus the user profile
 * manager and GAHelper taken from the Koin scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.OnboardingBundleInfo
import com.galvarix.megafon.tv.refactored.ui.splash.onboarding.OnboardingV2ViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OnboardingV2ViewModelDefinition : Function2<Scope, DefinitionParameters, OnboardingV2ViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OnboardingV2ViewModel {
        val info = parameters.component1<OnboardingBundleInfo>()
        // Parameters are read by position: the bundle info first, then the deep link String.
        // Swapping them at the call site makes these casts fail.
        val deepLink = parameters.component2<String>()
        return OnboardingV2ViewModel(scope.get<UserProfileManager>(), scope.get<GAHelper>(), info, deepLink)
    }
}
