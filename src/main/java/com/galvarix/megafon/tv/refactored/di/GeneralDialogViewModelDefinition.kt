/*
 * Builds a GeneralDialogViewModel for Koin, where each of the five get() calls resolves one
 * constructor argument by that parameter's declared type.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.app.dialogs.general_dialog.GeneralDialogViewModel
import org.koin.core.definition.Definition

val GeneralDialogViewModelDefinition: Definition<GeneralDialogViewModel> = {
  GeneralDialogViewModel(
      get(),
      get(),
      get(),
      get(),
      get()
  )
}
