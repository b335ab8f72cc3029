/*
 * Lets the user choose how long to lock parental control on a stepped slider (one, three or six
 * hours, or with no end) and then applies the lock. Slider moves go through setupForMode, which
 * keeps mSelectedMode and the hint texts in step. The choice is saved as the default when the view
 * is destroyed and restored the next time the dialog opens. Timed locks apply at once, while the
 * permanent lock waits for a password confirmation that comes back as a bus event.
 */
package com.galvarix.megafon.tv.app.parental_control;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.Settings;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.app.dialogs.BaseBindingFunctionDialog;
import com.galvarix.megafon.tv.databinding.FragmentParentalControlConfigBinding;
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.squareup.otto.Subscribe;

public class ParentalControlConfigDialog extends BaseBindingFunctionDialog<FragmentParentalControlConfigBinding> {
    public enum LockMode {
        PC_LOCK_ONE_HOUR(1),
        PC_LOCK_THREE_HOURS(3),
        PC_LOCK_SIX_HOURS(6),
        /**
         * The permanent mode never takes the timed path, so its -1 is never passed to lockHours.
         */
        PC_LOCK_PERMANENT(-1);

        public int hours;

        LockMode(int hours) {
            this.hours = hours;
        }

        /**
         * valueOf throws on a null or unknown name, so a missing or unrecognised stored preference
         * falls back to the one hour mode.
         */
        public static LockMode getByName(String name) {
            try {
                return LockMode.valueOf(name);
            } catch (Exception e) {
                return PC_LOCK_ONE_HOUR;
            }
        }
    };

    /**
     * Starts as null, so the first setupForMode call always applies its mode.
     */
    public LockMode mSelectedMode;

    /**
     * Sends this screen's view event again when a child dialog opened from here is dismissed and
     * the user is back on this screen.
     */
    public final BaseDialogFragment.OnDismissListener mReturnListener = dialog -> reportScreenView();

    public static BaseDialogFragment newInstance() {
        return new ParentalControlConfigDialog().withStyle(R.style.FunctionDialog_Right);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parental_control_config;
    }

    public final LockMode getDefaultLockMode() {
        return LockMode.getByName(Settings.get().getPreference("default_pc_mode"));
    }

    /**
     * The null check covers a view destroyed before setupForMode ever ran.
     */
    public final void saveDefaultLockMode(LockMode mode) {
        if (mode != null) {
            Settings.get().setPreference("default_pc_mode", mode.name());
        }
    }

    @Override
    public boolean isListeningBusEvents() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBinding().toolbar.setNavigationIcon(Config.isTablet() ? R.drawable.ico_close_gray : R.drawable.back_black);
        getBinding().toolbar.setNavigationContentDescription(Config.isTablet() ? R.string.btn_caption_close : R.string.home_action_content_description);
        getBinding().toolbar.setNavigationOnClickListener(v -> dismiss());
        getBinding().toolbar.inflateMenu(R.menu.menu_help);
        getBinding().toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menuHelp) {
                getDialogManager().showDialog(ParentalControlDescriptionDialog.newInstance(), "pc_description", mReturnListener);
                return true;
            }
            return false;
        });

        getBinding().btnEnablePc.setOnClickListener(v -> onEnablePcClicked());
        getBinding().btnForgotPassword.setOnClickListener(v -> onForgotPasswordClicked());

        LockMode defaultMode = getDefaultLockMode();
        // Applied before the slider is set, so any progress callback that setProgress fires maps
        // to the same mode and returns early.
        setupForMode(defaultMode);

        // The max must be set before the progress. With the default max of 100, a stored permanent
        // mode at 300 would be clamped. Four modes give a range of 0 to 300, with 100 units per
        // mode.
        getBinding().seekBar.setMax((LockMode.values().length - 1) * 100);
        getBinding().seekBar.setProgress(defaultMode.ordinal() * 100);
        getBinding().seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LockMode newMode = getModeForProgress(progress);
                setupForMode(newMode);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the thumb snaps to its mode's exact position. For example, a release
                // at 240 maps to index 2 (six hours) and the thumb moves to 200.
                seekBar.setProgress(getModeForProgress(seekBar.getProgress()).ordinal() * 100);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Persists the mode last shown on the slider, whether or not a lock was applied.
        saveDefaultLockMode(mSelectedMode);
    }

    public void onEnablePcClicked() {
        String sliderLabel;
        // The permanent lock is not applied here. It happens in onActionConfirmed, once the
        // password dialog posts its event for this action name.
        if (mSelectedMode == LockMode.PC_LOCK_PERMANENT) {
            getDialogManager().showDialog(
                    PasswordConfirmationDialog.newInstance("pc_lock_permanent").withActionButtonText("Включить"),
                    "confirm_lock",
                    mReturnListener
            );

            sliderLabel = "Бессрочный";
        } else {
            // Timed modes lock for their hour count at once and close the dialog with no password
            // step.
            ParentalControlManager.get().lockHours(mSelectedMode.hours);
            dismiss();

            sliderLabel = String.valueOf(mSelectedMode.hours);
        }

        GAHelper.get()
                .buildAppEventHit(GAHelper.Action.TapPCLock)
                .setLabel(sliderLabel)
                .send();
    }

    public void onForgotPasswordClicked() {
        GAHelper.get()
                .buildAppEventHit(GAHelper.Action.TapForgotPassword)
                .setLabel(GAHelper.makeTimestampLabel())
                .send();
        getNavigationController().openPasswordReset();
    }

    @Subscribe
    public void onActionConfirmed(PasswordConfirmationDialog.OnActionConfirmedEvent event) {
        // Filters by the action name given to the password dialog, because the lock status dialog
        // receives the same event type for its own unlock action.
        if ("pc_lock_permanent".equals(event.getAction().getName())) {
            ParentalControlManager.get().lock();
            dismiss();
        }
    }

    // Each mode occupies 100 progress units; rounds to the nearest mode
    public final LockMode getModeForProgress(int progress) {
        // Adding 50 makes the integer division round to the nearest mode. For example, 149 gives
        // 199/100 = 1 (three hours), 150 gives 2 (six hours), and 300 gives index 3 (permanent).
        return LockMode.values()[(progress + 50) / 100];
    }

    public final void setupForMode(LockMode mode) {
       // Skips repeated progress callbacks within one mode, so the texts are rewritten only when
       // the mode changes.
       if (mode == mSelectedMode) {
            return;
        }
        mSelectedMode = mode;

        switch (mode) {
            case PC_LOCK_ONE_HOUR:
                getBinding().textUnlockModeHint.setText(R.string.pc_lock_1_message);
                break;
            case PC_LOCK_THREE_HOURS:
                getBinding().textUnlockModeHint.setText(R.string.pc_lock_3_message);
                break;
            case PC_LOCK_SIX_HOURS:
                getBinding().textUnlockModeHint.setText(R.string.pc_lock_6_message);
                break;
            case PC_LOCK_PERMANENT:
                getBinding().textUnlockModeHint.setText(R.string.pc_lock_inf_message);
                break;
        }

        boolean permanentMode = mode == LockMode.PC_LOCK_PERMANENT;
        // INVISIBLE keeps the timer description's space so the layout does not shift. The forgot
        // password button shows only for the permanent mode.
        getBinding().textTimerUnlockDescription.setVisibility(permanentMode ? View.INVISIBLE : View.VISIBLE);
        getBinding().textUnlockModeHint.setActivated(permanentMode);
        getBinding().btnForgotPassword.setVisibility(permanentMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void reportScreenView() {
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.ParentalControlConfig);
    }
}
