/*
 * Builds a BaseNotificationViewModel for Koin, resolving its single constructor argument from the
 * container by type.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.dialogs.notifications.base.BaseNotificationViewModel
import org.koin.core.definition.Definition

val BaseNotificationViewModelDefinition: Definition<BaseNotificationViewModel> = {
  BaseNotificationViewModel(
      get()
  )
}
