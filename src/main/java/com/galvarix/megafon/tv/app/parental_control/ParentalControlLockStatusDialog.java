/*
 * Shows the current parental control lock and, when less than a day remains, a live countdown to
 * automatic unlock. It also offers an unlock by password and a jump to the kids section. A
 * java.util.Timer ticks each second on its own thread and posts updateLockTime to mHandler, so the
 * text view is only touched on the handler's thread. startCountdown and stopCountdown manage the
 * timer and the pending posts together, so at most one timer runs. Bus events close the dialog
 * when the lock ends and perform the unlock once the password dialog confirms.
 */
package com.galvarix.megafon.tv.app.parental_control;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.app.dialogs.BaseBindingFunctionDialog;
import com.galvarix.megafon.tv.app.dialogs.DialogFactory;
import com.galvarix.megafon.tv.databinding.FragmentParentalControlLockStatusBinding;
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager;
import com.galvarix.megafon.tv.model.entity.dialogs.GeneralDialogType;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity;
import com.galvarix.megafon.tv.refactored.ui.main.kids.KidsSectionFragment;
import com.squareup.otto.Subscribe;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.base.AbstractPeriod;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class ParentalControlLockStatusDialog extends BaseBindingFunctionDialog<FragmentParentalControlLockStatusBinding> {
    public Timer mTimer;
    public final BaseDialogFragment.OnDismissListener mReturnListener = dialog -> reportScreenView();
    public Handler mHandler = new Handler();
    /**
     * Prints hours, then minutes and seconds padded to two digits, keeping zero fields. For
     * example, 1 hour 5 minutes 3 seconds prints as 1:05:03.
     */
    public PeriodFormatter mFormatter = new PeriodFormatterBuilder()
                .printZeroAlways()
                .appendHours()
                .appendSeparator(":")
                .minimumPrintedDigits(2)
                .appendMinutes()
                .appendSeparator(":")
                .appendSeconds()
                .toFormatter();

    public static BaseDialogFragment newInstance() {
        return new ParentalControlLockStatusDialog().withStyle(R.style.Dialog_Fullscreen_Right);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parental_control_lock_status;
    }

    @Override
    public boolean isListeningBusEvents() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBinding().toolbar.setNavigationIcon(R.drawable.back_black);
        getBinding().toolbar.setNavigationContentDescription(R.string.home_action_content_description);
        getBinding().toolbar.setNavigationOnClickListener(v -> dismiss());

        getBinding().btnUnlock.setOnClickListener(v -> unlockNow());
        getBinding().btnOpenKidsSection.setOnClickListener(v -> openKidsSection());

        if (ParentalControlManager.get().isLocked()) {
            // With at least a day left the counter is hidden and no countdown starts. Tablets keep
            // the views' space with INVISIBLE and phones drop it with GONE; both lines give the
            // same result, the second written with its condition inverted.
            if (ParentalControlManager.get().getTimeUntilUnlock().getDays() > 0) {
                getBinding().textLockCounter.setVisibility(Config.isTablet() ? View.INVISIBLE : View.GONE);
                getBinding().textAutoUnlockHeader.setVisibility(!Config.isTablet() ? View.GONE : View.INVISIBLE);
            } else {
                getBinding().textLockCounter.setVisibility(View.VISIBLE);
                getBinding().textAutoUnlockHeader.setVisibility(View.VISIBLE);
                // onStart calls startCountdown again, which does no harm because startCountdown
                // first stops any running timer.
                startCountdown();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the countdown that onStop stopped, for the same locks that show the counter.
        if (ParentalControlManager.get().isLocked()
                && ParentalControlManager.get().getTimeUntilUnlock().getDays() <= 0) {
            startCountdown();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopCountdown();
    }

    public void unlockNow() {
        getDialogManager().showDialog(
                PasswordConfirmationDialog.newInstance("pc_unlock").withActionButtonText("Отключить"),
                "pc_unlock",
                mReturnListener
        );
    }

    public void openKidsSection() {
        // Opens the kids section in IndexActivity and closes this dialog.
        startActivity(IndexActivity.buildFragmentIntent(requireContext(), KidsSectionFragment.meta));
        dismiss();
    }

    public final void updateLockTime() {

        if (ParentalControlManager.get().isLocked()) {
            AbstractPeriod period = ParentalControlManager.get().getTimeUntilUnlock();
            getBinding().textLockCounter.setText(period.toString(mFormatter));
        } else {
            // Once the lock has ended, the ticking stops itself even if no state event arrives.
            stopCountdown();
        }
    }

    @Subscribe
    public void onLockStateChanged(ParentalControlManager.LockStateChangedEvent event) {
        // Lock events are ignored; only an unlock changes this screen.
        if (!event.isLocked()) {
            // Only a timer unlock shows the info popup; a password unlock gets no notice here.
            if (event.getReason() == ParentalControlManager.UnlockReason.TIMER_EXPIRED) {
                Popup popup = new Popup.Builder()
                        .withCode("custom_popup_code")
                        .withType(GeneralDialogType.info)
                        .withBody(R.string.pc_alert_unlocked_by_timer)
                        .closeButton(R.string.btn_caption_close)
                        .create();
                BaseDialogFragment parentDialog = DialogFactory.makePopupDialog(getContext(), popup, (Map) null);
                getDialogManager().showDialog(parentDialog, "unlock_alert");
            }

            // Shows zero time before dismissing.
            getBinding().textLockCounter.setText("0:00:00");
            dismiss();
        }
    }

    @Subscribe
    public void onActionConfirmed(PasswordConfirmationDialog.OnActionConfirmedEvent event) {
        // Matches the action name passed in unlockNow, since the config dialog also receives this
        // event type for its own action.
        if ("pc_unlock".equals(event.getAction().getName())) {
            ParentalControlManager.get().unlock(ParentalControlManager.UnlockReason.PASSWORD_ENTERED);
            GAHelper.get()
                    .buildAppEventHit(GAHelper.Action.ParentalControlUserUnlock)
                    .setLabel(GAHelper.makeTimestampLabel())
                    .send();
        }
    }

    /**
     * Kept in a single field so that stopCountdown can remove its pending posts from mHandler.
     */
    public final Runnable mUpdateTask = () -> updateLockTime();

    public final void startCountdown() {
        // Cancels any earlier timer first, so the calls from both onViewCreated and onStart never
        // leave two timers running.
        stopCountdown();

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(mUpdateTask);
            }
        }, 0, 1000);
    }

    public final void stopCountdown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Removes ticks already posted but not yet run, so no update lands after stopping, for
        // example after onStop.
        mHandler.removeCallbacks(mUpdateTask);
    }

    @Override
    public void reportScreenView() {
        if (ParentalControlManager.get().isLocked()) {
            // Picks the screen name by the same one-day threshold that controls the counter;
            // nothing is sent when unlocked.
            if (ParentalControlManager.get().getTimeUntilUnlock().getDays() > 0) {
                GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.ParentalControlLockPermanent);
            } else {
                GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.ParentalControlLockTimer);
            }
        }
    }
}
