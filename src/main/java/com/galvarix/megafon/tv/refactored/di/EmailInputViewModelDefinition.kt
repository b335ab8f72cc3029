/*
 * Builds an EmailInputViewModel for Koin, filling its single constructor argument by type through
 * get().
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.auth.email.EmailInputViewModel
import org.koin.core.definition.Definition

val EmailInputViewModelDefinition: Definition<EmailInputViewModel> = {
  EmailInputViewModel(
      get()
  )
}
