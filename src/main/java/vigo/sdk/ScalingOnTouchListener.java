/*
 * Gives a view a pressed effect: on touch down it animates to 98% width and 92% height over 80 ms,
 * and on release or cancel it animates back to full size.
 */
package vigo.sdk;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class ScalingOnTouchListener implements View.OnTouchListener {

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        if (v != null && event != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    animateScale(v, 0.98f, 0.92f, 80L);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animateScale(v, 1.0f, 1.0f, 80L);
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click and touch handling
        // still runs.
        return false;
    }

    public final void animateScale(View view, final float toX, final float toY, final long duration) {
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(view, "scaleX", toX).setDuration(duration);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(view, "scaleY", toY).setDuration(duration);

        AnimatorSet set = new AnimatorSet();
        // Both axes play together in one set, so they shrink and restore in step.
        set.play(scaleXAnimation).with(scaleYAnimation);
        set.start();
    }
}
