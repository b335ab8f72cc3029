/*
 * Builds a ProfileUpgradeTariffsSliderViewModel for Koin, resolving its single constructor
 * argument from the container by its declared type.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.profile.tariffs_list.slider.ProfileUpgradeTariffsSliderViewModel
import org.koin.core.definition.Definition

val ProfileUpgradeTariffsSliderViewModelDefinition: Definition<ProfileUpgradeTariffsSliderViewModel> = {
  ProfileUpgradeTariffsSliderViewModel(
      get()
  )
}
