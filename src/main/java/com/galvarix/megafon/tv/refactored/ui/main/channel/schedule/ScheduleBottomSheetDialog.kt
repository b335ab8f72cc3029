/*
 * Shows one channel's schedule in a bottom sheet. The channel id and an optional programme id
 * travel in the fragment arguments, and newInstance fills them in. They are read lazily and handed
 * to the Koin-built view model. Once the view exists, the view model's schedule stream fills the
 * schedule view. Tapping a different programme opens its details through the host activity, and
 * every tap closes the sheet.
 */
package com.galvarix.megafon.tv.refactored.ui.main.channel.schedule

import android.os.Bundle
import android.view.View

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.EntryPoint
import com.galvarix.megafon.tv.analytics.ItemPosition
import com.galvarix.megafon.tv.analytics.ScreenFunnel
import com.galvarix.megafon.tv.app.INavigationController
import com.galvarix.megafon.tv.databinding.DialogScheduleBinding
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingBottomSheetDialogFragment

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ScheduleBottomSheetDialog :
    BaseBindingBottomSheetDialogFragment<DialogScheduleBinding>() {
    companion object {
        val TAG = ScheduleBottomSheetDialog::class.java.simpleName
        fun newInstance(channelId: String, programId: String?): ScheduleBottomSheetDialog {
            val dialog = ScheduleBottomSheetDialog()
            dialog.arguments = bundleOf(
                "channel_id" to channelId,
                "program_id" to programId
            )
            return dialog
        }
    }

    /**
     * The `!!` throws if the dialog was built without arguments. The first read comes through the
     * view model delegate, so use newInstance.
     */
    val channel: String by lazy { arguments!!.get("channel_id") as String }
    /**
     * This is null when the key is missing or holds a non-String value.
     */
    val programId: String? by lazy { arguments?.get("program_id") as? String }
    val viewModel: ScheduleDialogViewModel by viewModel {
        parametersOf(channel, programId)
    }

    override fun getTheme() = R.style.ScheduleDialog
    override val layoutId: Int = R.layout.dialog_schedule

    /**
     * The activity is cast on every access, so a host that does not implement
     * INavigationController throws here.
     */
    val navigationController: INavigationController get() = activity as INavigationController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupViewModel()
    }

    fun setupLayout() {
        // The lambda's viewModel parameter shadows the dialog's property. So viewModel.programId
        // below is the tapped item's, while the bare programId is the dialog's own.
        binding.viewSchedule.setOnProgramSelected { viewModel, index ->
            if (viewModel.programId != programId) {
                navigationController.openContentDetails(
                    viewModel.programId,
                    ContentKind.Programme,
                    ActionContext(
                        ScreenFunnel.ChannelSchedule(viewModel.channelName),
                        itemPos = ItemPosition(null, index),
                        entryPoint = EntryPoint.TvSchedule
                    )
                )
            }
            // This runs whether or not navigation happened, so tapping the programme already open
            // just closes the sheet.
            dismiss()
        }
    }

    fun setupViewModel() {
        // Each schedule the view model posts is pushed to the view again.
        observeNotNull(viewModel.liveSchedule) { binding.viewSchedule.update(it) }
    }
}
