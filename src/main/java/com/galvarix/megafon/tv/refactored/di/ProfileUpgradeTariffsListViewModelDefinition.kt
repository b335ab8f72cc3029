/*
 * Builds a ProfileUpgradeTariffsListViewModel for Koin, resolving its single constructor argument
 * from the container by its declared type.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.profile.tariffs_list.list.ProfileUpgradeTariffsListViewModel
import org.koin.core.definition.Definition

val ProfileUpgradeTariffsListViewModelDefinition: Definition<ProfileUpgradeTariffsListViewModel> = {
  ProfileUpgradeTariffsListViewModel(
      get()
  )
}
