/*
 * A popup hint that closes itself after a delay of 3000 ms by default (0 disables it) or through
 * an optional close button. Every show override calls `onShow`, which restarts the timer.
 * `setContentView` looks up the close button and text view by platform ids. The `Handler` is bound
 * to the thread that constructs the window, so construction needs a thread with a Looper, and the
 * timer runs on that thread.
 */
package com.galvarix.megafon.tv.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

public class HintWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    public Context mContext;
    public View mCloseBtn;
    public TextView mTextView;
    public Handler mHandler = new Handler();
    public long mAutoCloseDelay = 3000L;

    /**
     * The delay and `isShowing` are checked again because the delay may be set to 0, or the window
     * dismissed, after the runnable was posted.
     */
    public Runnable mCloseRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAutoCloseDelay != 0 && isShowing()) {
                tryDismiss();
            }
        }
    };

    public HintWindow(Context context) {
        super(context);

        mContext = context;

        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that touches outside the
        // popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);

        onShow();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);

        onShow();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);

        onShow();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        onShow();
    }

    /**
     * Goes through `setContentView`, so the close button and text view are looked up from the
     * inflated layout.
     */
    public void setLayout(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(layoutId, null);
        setContentView(view);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);

        // The fields are reset first so that views from previous content are not kept when the new
        // content lacks them.
        mCloseBtn = null;
        mTextView = null;
        if (contentView != null) {
            mCloseBtn = contentView.findViewById(android.R.id.closeButton);
            mTextView = contentView.findViewById(android.R.id.text1);
        }

        if (mCloseBtn != null) {
            mCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Takes effect immediately while showing: any pending close is cancelled and the timer
     * restarts from now, and 0 cancels auto-close.
     */
    public void setAutoCloseDelay(long millis) {
        mAutoCloseDelay = millis;
        mHandler.removeCallbacks(mCloseRunnable);
        if (isShowing() && mAutoCloseDelay != 0) {
            mHandler.postDelayed(mCloseRunnable, mAutoCloseDelay);
        }
    }

    public void onShow() {
        // Removing the pending close before posting keeps at most one timer queued when the window
        // is shown again.
        mHandler.removeCallbacks(mCloseRunnable);
        if (mAutoCloseDelay != 0) {
            mHandler.postDelayed(mCloseRunnable, mAutoCloseDelay);
        }
    }

    public final void tryDismiss() {
        // Any exception from `dismiss` is ignored, so the timer callback never throws.
        try {
            dismiss();
        } catch (Exception ignore) {}
    }

    @Override
    public void onDismiss() {
        // Cancels a pending auto-close so it does not fire after the window has been dismissed.
        if (mHandler != null) {
            mHandler.removeCallbacks(mCloseRunnable);
        }
    }
}
