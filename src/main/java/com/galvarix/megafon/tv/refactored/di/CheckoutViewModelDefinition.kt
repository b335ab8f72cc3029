/*
 * Builds a CheckoutViewModel for Koin, where each get() resolves one of its three constructor
 * arguments by type.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.checkout.CheckoutViewModel
import org.koin.core.definition.Definition

val CheckoutViewModelDefinition: Definition<CheckoutViewModel> = {
  CheckoutViewModel(
      get(),
      get(),
      get()
  )
}
