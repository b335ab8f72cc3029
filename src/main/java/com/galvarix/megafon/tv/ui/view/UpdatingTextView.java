/*
 * Text view that refreshes itself on a timer through an external callback. The runnable calls the
 * callback with mData and then reposts itself every mUpdateIntervalMillis for as long as a
 * callback is set. Attaching to a window or becoming visible resumes the loop with an immediate
 * update. Detaching or becoming hidden removes the pending run.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galvarix.megafon.tv.utils.Log;

public class UpdatingTextView extends CustomTextView {

    public static final String TAG = Log.tag(UpdatingTextView.class);

    /**
     * 60 000 ms. A new value takes effect only at the next repost.
     */
    public long mUpdateIntervalMillis = 1 * 60 * 1000; // 1 minute in millis

    public UpdateCallback mUpdateCallback;
    public Object mData;

    public UpdatingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            // With a null callback the runnable neither updates nor reposts, so setting the
            // callback to null ends the loop.
            if (mUpdateCallback != null) {
                mUpdateCallback.onUpdate(UpdatingTextView.this, mData);
                postDelayed(this, mUpdateIntervalMillis);
            }
        }
    };

    public final void pauseUpdate() {
        removeCallbacks(mUpdateRunnable);
    }

    public final void resumeUpdate() {
        // Without a callback this does nothing. A callback assigned later only starts updating on
        // the next resumeUpdate, attach or visibility change. Removing pending runs first keeps a
        // single chain, so the update rate never doubles.
        if (mUpdateCallback != null) {
            // remove just for a case
            removeCallbacks(mUpdateRunnable);
            // update immediately
            post(mUpdateRunnable);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This fires for visibility changes of this view or of an ancestor. Any state other than
        // VISIBLE, including INVISIBLE, pauses updates.
        if (visibility == VISIBLE) {
            resumeUpdate();
        } else {
            pauseUpdate();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        resumeUpdate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseUpdate();
    }

    public interface UpdateCallback {
        void onUpdate(UpdatingTextView view, Object data);
    }

}
