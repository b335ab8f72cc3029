/*
 * Reports a view's width and height once, after the next global layout pass of another view's
 * tree, and then unregisters itself. The observed view and the measured view may differ, so a
 * caller can wait on a container's layout and then read a child's size.
 */
package com.galvarix.megafon.tv.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public class OneTimeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnMeasureCallback {
        void onViewMeasured(View measuredView, int width, int height);
    }

    public static void addToView(View observingView, View measureView, OnMeasureCallback callback) {
        ViewTreeObserver viewTreeObserver = observingView.getViewTreeObserver();
        // A dead observer can't take listeners, and in that case the callback never fires.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(
                    new OneTimeLayoutListener(observingView, measureView, callback));
        }
    }

    public final View mObservingView;
    public final View mMeasureView;
    public final OnMeasureCallback mCallback;

    public OneTimeLayoutListener(View observingView, View measureView, OnMeasureCallback callback) {
        mObservingView = observingView;
        mMeasureView = measureView;
        mCallback = callback;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        int height = mMeasureView.getHeight();
        int width = mMeasureView.getWidth();

        if (null != mCallback) {
            mCallback.onViewMeasured(mMeasureView, width, height);
        }

        // listen only once
        mObservingView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
