/*
 * Supplies Koin with an OnboardingTariffViewModel built only from container-resolved dependencies,
 * so callers pass no parameters.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.utils.ResourceProvider
import com.galvarix.megafon.tv.refactored.ui.splash.onboarding.tariff.OnboardingTariffViewModel

import org.koin.core.definition.Definition

/**
 * Each creation looks up ContentRepository and ResourceProvider in the current scope.
 */
val OnboardingTariffDefinition: Definition<OnboardingTariffViewModel> = {
    OnboardingTariffViewModel(
        get<ContentRepository>(),
        get<ResourceProvider>()
    )
}
