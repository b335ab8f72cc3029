/*
 * Shared base for purchase confirmation screens that show a countdown until the confirmation code
 * expires. onCreate restores the order from the JSON argument and creates the timer and a
 * main-thread handler. onResume goes straight to the overdue state if the code has already
 * expired, otherwise it resets the UI. Subclasses call resetTimer with their countdown view; a
 * background Timer posts a CountdownTask to the main thread every second. onPause stops the timer
 * and drops any queued tasks. The current order always comes from getOrder, which prefers the
 * purchase manager's live order over the local copy.
 */
package com.galvarix.megafon.tv.app.payment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.model.entity.purchases.Order;
import com.galvarix.megafon.tv.utils.CustomTypefaceSpan;
import com.galvarix.megafon.tv.utils.JsonUtils;
import com.galvarix.megafon.tv.utils.MsisdnFormatter;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public abstract class BasePurchaseConfirmationFragment<T extends ViewDataBinding> extends PaymentBaseFragment<T> {

    public static final int COLOR_RED = Color.parseColor("#FF3333");
    public static final int COLOR_GRAY = Color.parseColor("#333333");

    public Order mLocalManagedOrder;
    public Timer mTimer;
    public Handler mUiThreadHandler;
    public boolean isCancelled;

    /**
     * Stores the order as JSON under "orderData", the same key onCreate reads back. It changes the
     * given bundle in place and returns it so calls can be chained.
     */
    public static Bundle addOrderArg(Bundle arguments, Order order) {
        arguments.putString("orderData", JsonUtils.toJson(order));
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCancelled = false;
        // The arguments must have been built with addOrderArg, because this copy is the fallback
        // used by getOrder.
        mLocalManagedOrder = JsonUtils.fromJson(getArguments().getString("orderData"), Order.class);
        // A timer exists from the start so stopTimer has something to cancel; resetTimer later
        // replaces it with a new one.
        mTimer = new Timer();
        mUiThreadHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the code expired while the screen was paused, the countdown is not restarted and the
        // screen goes straight to the overdue state.
        if (getOrder().getCodeExpirationTime().isBeforeNow()) {
            setOverdue();
        } else {
            resetUI();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
        // Drops CountdownTask runnables that were already posted but have not run yet, so none of
        // them touch views after the pause.
        mUiThreadHandler.removeCallbacksAndMessages(null);
    }

    public abstract void resetUI();

    public abstract void setOverdue();

    /**
     * Updates both the manager's order and the local copy, so the new expiration applies whichever
     * source getOrder returns.
     */
    public void resetExpirationTime() {
        getOrder().setHardcodedExpirationTime();
        mLocalManagedOrder.setHardcodedExpirationTime();
    }

    /**
     * Uses the order from the ownership status when both the status and its order are non-null;
     * otherwise returns the copy parsed from the arguments.
     */
    public final Order getOrder() {
        if (getPurchaseManager().getOwnershipStatus() != null && getPurchaseManager().getOwnershipStatus().getOrder() != null) {
            return getPurchaseManager().getOwnershipStatus().getOrder();
        }
        return mLocalManagedOrder;
    }

    public Spannable headerMessage() {
        String msisdn = MsisdnFormatter.format(getOrder().getMsisdn());
        String message = getResources().getString(R.string.pay_confirmation_sms_sent_msg);
        // The start index is taken before the replacement because the phone number begins where
        // the placeholder was. The string resource must contain "%1$s" for this span range to be
        // valid.
        int msisdnStartIndex = message.indexOf("%1$s");
        message = message.replace("%1$s", msisdn);
        Spannable spannable = new SpannableString(message);
        // The span covers only the inserted number and uses the bold digit font when the Yota
        // feature is on, otherwise the medium font.
        spannable.setSpan(new CustomTypefaceSpan(getContext(), AppInstance.getFeatures().isYota()
                        ? R.font.yota_digit_bold : R.font.megafon_app_medium), msisdnStartIndex, msisdnStartIndex + msisdn.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public Spannable timeIsOverMessage() {
        SpannableString str = new SpannableString(getString(R.string.time_is_over));
        str.setSpan(new ForegroundColorSpan(COLOR_RED), 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return str;
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why resetTimer creates a new one.
     * purge removes the cancelled tasks from its queue.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }
    }

    /**
     * The task runs on the Timer's background thread right away and then every 1000 ms. It only
     * posts to the main-thread handler, because the TextView may be changed only on the UI thread.
     */
    public void resetTimer(TextView tvCountDown) {
        stopTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mUiThreadHandler.post(new CountdownTask(tvCountDown));
            }
        }, 0, 1000);
    }

    public class CountdownTask implements Runnable {

        /**
         * A weak reference, so queued tasks do not keep the view alive after it has gone.
         */
        public WeakReference<TextView> mTimerViewRef;

        public CountdownTask(TextView tvCountDown) {
            mTimerViewRef = new WeakReference<>(tvCountDown);
        }

        @Override
        public void run() {
            if (getOrder().getCodeExpirationTime().isAfterNow()) {
                TextView tvCountDown = mTimerViewRef.get();
                if (tvCountDown != null) {
                    // The time left is measured against the current order on every tick. For
                    // example, 125 seconds left gives 2 minutes and 125 % 60 = 5 seconds, shown as
                    // "02:05".
                    Duration duration = new Duration(DateTime.now(), getOrder().getCodeExpirationTime());
                    tvCountDown.setText(String.format(Locale.getDefault(), "%02d:%02d", duration.getStandardMinutes(),
                            duration.getStandardSeconds() % 60));
                }
            } else {
                // resetTimer's schedule does not stop once the time has passed, so this runs again
                // on every later tick until the timer is stopped.
                setOverdue();
            }
        }
    }

    @Override
    public void reportScreenView() {
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.ConfirmationCodeInput);
    }
}
