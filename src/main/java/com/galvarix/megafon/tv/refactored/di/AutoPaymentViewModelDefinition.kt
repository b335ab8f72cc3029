/*
 * Builds an AutoPaymentViewModel for Koin, with each of its two constructor arguments resolved by
 * type through get().
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.checkout.autopayment.AutoPaymentViewModel
import org.koin.core.definition.Definition

val AutoPaymentViewModelDefinition: Definition<AutoPaymentViewModel> = {
  AutoPaymentViewModel(
      get(),
      get()
  )
}
