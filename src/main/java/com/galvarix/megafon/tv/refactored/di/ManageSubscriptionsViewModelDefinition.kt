/*
 * Builds a ManageSubscriptionsViewModel for Koin, resolving each of its three constructor
 * arguments by declared type with get().
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions.ManageSubscriptionsViewModel
import org.koin.core.definition.Definition

val ManageSubscriptionsViewModelDefinition: Definition<ManageSubscriptionsViewModel> = {
  ManageSubscriptionsViewModel(
      get(),
      get(),
      get()
  )
}
