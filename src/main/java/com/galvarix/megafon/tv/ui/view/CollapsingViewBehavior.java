/*
 * Shrinks a CoordinatorLayout child toward its vertical center as the AppBarLayout above it
 * scrolls away, and restores full size once enough of the bar is visible again. The coordinator
 * uses layoutDependsOn to bind the child to any AppBarLayout sibling, then calls
 * onDependentViewChanged on each move of that bar, which passes the work to
 * updateVisibilityForAppBarLayout.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.galvarix.megafon.tv.utils.Log;

/**
 * Scales the child view down as the AppBarLayout it depends on collapses.
 */
public class CollapsingViewBehavior extends CoordinatorLayout.Behavior<View> {
    
    public final String TAG = Log.tag(this);

    /**
     * CoordinatorLayout needs this (Context, AttributeSet) constructor to create the behavior when
     * it is named in a layout file.
     */
    public CollapsingViewBehavior(Context context, AttributeSet attrs) {}

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            updateVisibilityForAppBarLayout(parent, (AppBarLayout) dependency, child);
        }
        // Returns false because only the child's scale changes, never its position or size.
        return false;
    }

    public final boolean shouldUpdateVisibility(final View dependency, final View child) {
        return child.getVisibility() == View.VISIBLE;
    }

    public final boolean updateVisibilityForAppBarLayout(CoordinatorLayout parent,
            AppBarLayout appBarLayout, View child) {
        // Children that are INVISIBLE or GONE are left alone.
        if (!shouldUpdateVisibility(appBarLayout, child)) {
            return false;
        }

        final int appBarHeight = appBarLayout.getTotalScrollRange();
        // v is how many pixels of the bar's scrollable part are still on screen, since getTop goes
        // negative as the bar scrolls up.
        final int v = appBarLayout.getTop() + appBarHeight;

        // Once the visible app bar part is below half the child's height, scale the child proportionally
        if (v < child.getHeight() / 2) {
            // Example: scroll range 300, top -250 gives v 50; child height 200 gives a half of
            // 100, so s is 0.5.
            float s = (v * 1f) / (child.getHeight() / 2);
            child.setPivotY(child.getHeight() / 2);
            child.setScaleX(s);
            child.setScaleY(s);
        } else {
            // Resets only a scaled-down child, so a full-size child gets no repeated calls.
            if (child.getScaleX() < 1 || child.getScaleY() < 1) {
                child.setScaleX(1.0f);
                child.setScaleY(1.0f);
            }
        }

        return true;
    }
}
