/*
 * Builds a SearchPreviewViewModel for Koin, where each of the five get() calls takes its type from
 * the constructor parameter in that position.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.search.preview.SearchPreviewViewModel
import org.koin.core.definition.Definition

val SearchPreviewViewModelDefinition: Definition<SearchPreviewViewModel> = {
  SearchPreviewViewModel(
      get(),
      get(),
      get(),
      get(),
      get()
  )
}
