/*
 * Builds the splash screen view model from eight Koin-resolved dependencies: the launch
 * application manager, content, offline and DRM interactors, threads, the A/B test and analytics.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.splash.SplashActivityViewModel

import org.koin.core.definition.Definition

val SplashActivityViewModelDefinition: Definition<SplashActivityViewModel> = {
    SplashActivityViewModel(
            launchApplicationManager = get(),
            contentRepository = get(),
            offlineInteractor = get(),
            drmInteractor = get(),
            executionThread = get(),
            postExecutionThread = get(),
            abTest = get(),
            firebaseAnalytics = get()
    )
}
