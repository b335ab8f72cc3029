/*
 * Shows a full-screen status page for an active parental-control lock. It offers an unlock button
 * and a link to the kids section. When the lock has no whole days left, it starts a per-second
 * countdown in ParentalControlViewModel and re-reads the remaining time from
 * ParentalControlManager on every tick. Unlocking goes through PasswordConfirmationDialog, whose
 * fragment result carries a PendingAction back to the view model. The view model's unlock and
 * timer-expiry events then close this dialog or show an info popup.
 */
package com.galvarix.megafon.tv.refactored.ui.parental_control

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.dialogs.BaseBindingFunctionDialog
import com.galvarix.megafon.tv.app.dialogs.DialogFactory
import com.galvarix.megafon.tv.databinding.FragmentParentalControlLockStatusBinding
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager
import com.galvarix.megafon.tv.model.entity.dialogs.GeneralDialogType
import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.refactored.ui.main.kids.KidsSectionFragment
import com.galvarix.megafon.tv.refactored.ui.parental_control.actions.PendingAction
import com.galvarix.megafon.tv.refactored.ui.parental_control.password_confirm.PasswordConfirmationDialog
import org.joda.time.format.PeriodFormatter
import org.joda.time.format.PeriodFormatterBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel

class ParentalControlLockStatusDialog : BaseBindingFunctionDialog<FragmentParentalControlLockStatusBinding>() {
//region fields

    private val returnListener = BaseDialogFragment.OnDismissListener { reportScreenView() }

    /**
     * Koin supplies this instance scoped to this fragment, so the countdown lives and is disposed
     * with it.
     */
    val viewModel: ParentalControlViewModel by viewModel()
    /**
     * Built during construction; initFormatter reads no other state, so calling it from an
     * initializer works.
     */
    private val formatter: PeriodFormatter = initFormatter()

//endregion

//region overrides

    override fun getLayoutId(): Int = R.layout.fragment_parental_control_lock_status

    override fun isListeningBusEvents(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            setNavigationIcon(R.drawable.back_black)
            setNavigationOnClickListener {
                dismiss()
            }
        }

        binding.btnUnlock.setOnClickListener {
            unlockNow()
        }

        binding.btnOpenKidsSection.setOnClickListener {
            openKidsSection()
        }

        // When unlocked, nothing here runs, and the counter views keep their layout defaults.
        if (ParentalControlManager.get().isLocked) {
            val lockTimeDuration = ParentalControlManager.get().timeUntilUnlock
            // A positive days field means the lock counts as permanent, so the live counter is
            // hidden: INVISIBLE on tablets keeps its space, GONE on phones collapses it.
            if (lockTimeDuration.days > 0) {
                binding.textLockCounter.visibility = if (Config.isTablet()) View.INVISIBLE else View.GONE
                binding.textAutoUnlockHeader.visibility = if (Config.isTablet().not()) View.GONE else View.INVISIBLE
            } else {
                binding.textLockCounter.visible(true)
                binding.textAutoUnlockHeader.visible(true)
                // Only locks with zero days get a ticking countdown; the seconds total is derived
                // in the view model.
                viewModel.startResentCountdown(lockTimeDuration)
            }
        }

        // Only a PendingAction stored under "pending_action" is forwarded; a missing or
        // differently typed value is ignored by the safe cast.
        setFragmentResultListener("password_confirm_result") { _, bundle ->

            val action = bundle.getSerializable("pending_action") as? PendingAction
            action?.let {
                viewModel.onActionConfirmed(it)
            }
        }

        setupViewModel()
    }

//endregion

//region methods

    override fun reportScreenView() {
        // Nothing is reported when unlocked; otherwise the screen name follows the same days rule
        // used for the counter layout.
        if (ParentalControlManager.get().isLocked) {
            if (ParentalControlManager.get().timeUntilUnlock.days > 0) {
                GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.ParentalControlLockPermanent)
            } else {
                GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.ParentalControlLockTimer)
            }
        }
    }

    /**
     * Zero hours are still printed, and minimum digits apply only to minutes and seconds, so 0h 5m
     * 7s prints "0:05:07" and 12h 0m 9s prints "12:00:09".
     */
    fun initFormatter(): PeriodFormatter {
        return PeriodFormatterBuilder()
            .printZeroAlways()
            .appendHours()
            .appendSeparator(":")
            .minimumPrintedDigits(2)
            .appendMinutes()
            .appendSeparator(":")
            .appendSeconds().toFormatter()
    }

    /**
     * The tag "pc_unlock" is also the action name the view model's unlock branch matches;
     * returnListener re-sends the screen view once the password dialog closes.
     */
    fun unlockNow() {
        dialogManager.showDialog(PasswordConfirmationDialog.newInstance("pc_unlock")
            .withActionButtonText("Отключить"), "pc_unlock", returnListener)
    }

    fun openKidsSection() {
        // The kids section opens in IndexActivity, and this dialog is closed so it is not left
        // behind it.
        startActivity(IndexActivity.buildFragmentIntent(requireContext(), KidsSectionFragment.meta))
        dismiss()
    }

//endregion

//region view model

    fun setupViewModel() {
        with(viewModel) {
            // The view model posts here only on unlock, so the counter is zeroed and the status
            // page closed.
            observeNotNull(liveLockStateChanged) {
                binding.textLockCounter.text = "0:00:00"
                dismiss()
            }
            // A timer-driven unlock fires this as well as the unlock event, so the popup is shown
            // while this dialog dismisses.
            observeNotNull(liveLockTimerExpired) {
                val popup: Popup = Popup.Builder()
                    .withCode("custom_popup_code")
                    .withType(GeneralDialogType.info)
                    .withBody(R.string.pc_alert_unlocked_by_timer)
                    .closeButton(R.string.btn_caption_close).create()
                dialogManager.showDialog(DialogFactory.makePopupDialog(context, popup, null), "unlock_alert")
            }
            observeNotNull(liveResentCountdownSeconds) {
                // The tick value itself is not shown; remaining time is read fresh from the
                // manager each second, and ticks after unlock are skipped.
                if (it >= 0 && ParentalControlManager.get().isLocked) {
                    val lockTimeDuration = ParentalControlManager.get().timeUntilUnlock
                    binding.textLockCounter.text = lockTimeDuration.toString(formatter)
                }
            }
        }
    }

//endregion

//region companion instance

    companion object {
        @JvmStatic
        fun newInstance(): BaseDialogFragment {
            return ParentalControlLockStatusDialog()
                .withStyle(R.style.Dialog_Fullscreen_Right)
        }
    }

//endregion
}
