package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.ScheduleDialogViewModel
import org.koin.core.definition.Definition

// parameters: channel id, program id
val ScheduleDialogViewModelDefinition: Definition<ScheduleDialogViewModel> = { parameters ->
  ScheduleDialogViewModel(
      parameters.component1(),
      parameters.component2(),
      get()
  )
}
