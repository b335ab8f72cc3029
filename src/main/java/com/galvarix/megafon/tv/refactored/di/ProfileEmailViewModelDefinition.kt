/*
 * Builds a ProfileEmailViewModel for Koin, resolving each of its three constructor arguments from
 * the container by type.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.profile.email.ProfileEmailViewModel
import org.koin.core.definition.Definition

val ProfileEmailViewModelDefinition: Definition<ProfileEmailViewModel> = {
  ProfileEmailViewModel(
      get(),
      get(),
      get()
  )
}
