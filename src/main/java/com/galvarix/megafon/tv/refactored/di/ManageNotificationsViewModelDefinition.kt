/*
 * Builds a ManageNotificationsViewModel for Koin, resolving each of its three constructor
 * arguments by declared type with get().
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.profile.manage_notifications.ManageNotificationsViewModel
import org.koin.core.definition.Definition

val ManageNotificationsViewModelDefinition: Definition<ManageNotificationsViewModel> = {
  ManageNotificationsViewModel(
      get(),
      get(),
      get()
  )
}
