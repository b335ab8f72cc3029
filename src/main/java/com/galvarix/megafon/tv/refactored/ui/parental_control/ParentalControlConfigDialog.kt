/*
 * Lets the user pick a parental-control lock mode on a seek bar and then turn the lock on.
 * setupForMode records the chosen mode in selectedMode and updates the hint texts and the
 * forgot-password button, and the seek bar calls it on each progress change. Timed modes lock at
 * once through ParentalControlManager and close the dialog. The permanent mode first opens
 * PasswordConfirmationDialog, whose result comes back as a PendingAction passed to the view model,
 * and the dialog closes when liveActionConfirmed emits. The selected mode is saved as the default
 * when the view is destroyed.
 */
package com.galvarix.megafon.tv.refactored.ui.parental_control

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar

import androidx.fragment.app.setFragmentResultListener
import org.koin.androidx.viewmodel.ext.android.getViewModel

import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.dialogs.BaseBindingFunctionDialog
import com.galvarix.megafon.tv.databinding.FragmentParentalControlConfigBinding
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment
import com.galvarix.megafon.tv.refactored.ui.parental_control.actions.PendingAction
import com.galvarix.megafon.tv.refactored.ui.parental_control.models.LockMode
import com.galvarix.megafon.tv.refactored.ui.parental_control.password_confirm.PasswordConfirmationDialog

open class ParentalControlConfigDialog : BaseBindingFunctionDialog<FragmentParentalControlConfigBinding>() {

    companion object {
        fun newInstance(): BaseDialogFragment {
            return ParentalControlConfigDialog().withStyle(R.style.FunctionDialog_Right)
        }
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so viewModel must only be touched from the main
     * thread, where the lifecycle and listener callbacks here run.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<ParentalControlViewModel>() }

    override val layoutId: Int = R.layout.fragment_parental_control_config
    override val isListeningBusEvents: Boolean = true
    /**
     * Passed with each child dialog shown here, so closing the help or password dialog sends this
     * screen's view event again.
     */
    private val returnListener: BaseDialogFragment.OnDismissListener = BaseDialogFragment.OnDismissListener { reportScreenView() }
    /**
     * Stays null until the first setupForMode call in onViewCreated, so the repeat check there
     * never skips that first call.
     */
    private var selectedMode: LockMode? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding.toolbar
        toolbar.setNavigationIcon(if (Config.isTablet()) R.drawable.ico_close_gray else R.drawable.back_black)
        toolbar.setNavigationOnClickListener { dismiss() }
        toolbar.inflateMenu(R.menu.menu_help)
        // Only the help item is handled; returning false leaves any other item to the toolbar's
        // default handling.
        toolbar.setOnMenuItemClickListener { menuItem: MenuItem ->
            if (menuItem.itemId == R.id.menuHelp) {
                dialogManager.showDialog(ParentalControlDescriptionDialog.newInstance(), "pc_description", returnListener)
                return@setOnMenuItemClickListener true
            } else {
                return@setOnMenuItemClickListener false
            }
        }

        binding.btnEnablePc.setOnClickListener { onEnablePcClicked() }
        binding.btnForgotPassword.setOnClickListener { onForgotPasswordClicked() }

        setupViewModel()
        val defaultMode = viewModel.defaultLockMode
        setupForMode(defaultMode)

        // Each lock mode occupies 100 progress units on the seek bar
        val seekBar = binding.seekBar
        // LockMode has exactly four values, since the when in setupForMode lists four with no
        // else, so max is 300 and a mode with ordinal 2 starts at 200.
        seekBar.max = (LockMode.values().size - 1) * 100
        seekBar.progress = defaultMode.ordinal * 100
        // The listener is attached only after max and progress are set, so that setup fires no
        // callbacks.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // Fires at each step while dragging; setupForMode skips repeats, so the texts change
            // only when getModeForProgress returns a different mode.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = setupForMode(viewModel.getModeForProgress(progress))
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // On release the thumb snaps to the start of the range of the mode mapped from
                // where it stopped; this fires onProgressChanged again, which the repeat check
                // ignores.
                seekBar.progress = viewModel.getModeForProgress(seekBar.progress).ordinal * 100
            }
        })

        // Receives the outcome of PasswordConfirmationDialog; a bundle with no PendingAction under
        // "pending_action" is ignored.
        setFragmentResultListener("password_confirm_result") { _, bundle ->
            (bundle.getSerializable("pending_action") as? PendingAction)
                ?.let(viewModel::onActionConfirmed)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Saved on each view teardown, whether or not the lock was turned on, so the next open
        // starts at the last mode shown.
        viewModel.saveDefaultLockMode(selectedMode)
    }

    override fun reportScreenView() {
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.ParentalControlConfig)
    }

    private fun onEnablePcClicked() {
        // The label stays null when no mode is selected, and then no lock is set and no dialog is
        // opened.
        val label = selectedMode?.let {
            if (it == LockMode.PC_LOCK_PERMANENT) {
                // The permanent lock is not applied here; it waits for the password confirmation
                // result handled in onViewCreated.
                dialogManager.showDialog(PasswordConfirmationDialog.newInstance("pc_lock_permanent").withActionButtonText("Включить"), "confirm_lock", returnListener)
                "Бессрочный"
            } else {
                // The same hours value, as text, becomes the analytics label.
                ParentalControlManager.get().lockHours(it.hours)
                dismiss()
                it.hours.toString()
            }
        }

        GAHelper.get().buildAppEventHit(GAHelper.Action.TapPCLock).setLabel(label).send()
    }

    private fun onForgotPasswordClicked() {
        GAHelper.get().buildAppEventHit(GAHelper.Action.TapForgotPassword).setLabel(GAHelper.makeTimestampLabel()).send()
        navigationController.openPasswordReset()
    }

    private fun setupViewModel() {
        // Closes the dialog after a confirmed action, such as the permanent lock after password
        // confirmation.
        observeNotNull(viewModel.liveActionConfirmed) {
            dismiss()
        }
    }

    private fun setupForMode(mode: LockMode) {
        // Drag callbacks report the same mode many times in a row, and this check skips those
        // repeated updates.
        if (mode == selectedMode) return
        selectedMode = mode

        binding.textUnlockModeHint.setText(when (mode) {
            LockMode.PC_LOCK_ONE_HOUR -> R.string.pc_lock_1_message
            LockMode.PC_LOCK_THREE_HOURS -> R.string.pc_lock_3_message
            LockMode.PC_LOCK_SIX_HOURS -> R.string.pc_lock_6_message
            LockMode.PC_LOCK_PERMANENT -> R.string.pc_lock_inf_message
        })

        // Only the permanent mode hides the timer description, activates the hint and shows the
        // forgot-password button.
        val isUnlimited = mode == LockMode.PC_LOCK_PERMANENT
        binding.textTimerUnlockDescription.invisible(isUnlimited)
        binding.textUnlockModeHint.isActivated = isUnlimited
        binding.btnForgotPassword.visible(isUnlimited)
    }
}
