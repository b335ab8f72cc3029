/*
 * Builds an AutoPaymentErrorViewModel for Koin, resolving its single constructor argument by type
 * through get().
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.checkout.autopayment.AutoPaymentErrorViewModel
import org.koin.core.definition.Definition

val AutoPaymentErrorViewModelDefinition: Definition<AutoPaymentErrorViewModel> = {
  AutoPaymentErrorViewModel(
      get()
  )
}
