/*
 * Builds the personal offer view model from the offer interactor, the profile manager and an
 * analytics tracker, all resolved from Koin.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.PersonalOfferViewModel

import org.koin.core.definition.Definition

val PersonalOfferViewModelDefinition: Definition<PersonalOfferViewModel> = {
    PersonalOfferViewModel(
            offerInteractor = get(),
            profileManager = get(),
            googleAnalytics = get()
    )
}
