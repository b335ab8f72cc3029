/*
 * Holds final, public references to the eleven views of a promo period steps layout: three dots,
 * three lines, three FrameLayout sections and two text views. The constructor forwards the binding
 * component, root view and observed-field count to ViewDataBinding, then stores each view it is
 * given, so callers read these fields instead of searching the tree by id.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

public abstract class ViewPromoPeriodStepsBinding extends androidx.databinding.ViewDataBinding {
    public ViewPromoPeriodStepsBinding(Object bindingComponent, View root, int localFieldCount
        , android.view.View dot1
        , android.view.View dot2
        , android.view.View dot3
        , android.view.View line1
        , android.view.View line2
        , android.view.View line3
        , android.widget.FrameLayout section1
        , android.widget.FrameLayout section2
        , android.widget.FrameLayout section3
        , android.widget.TextView textDays
        , android.widget.TextView textStart
    ) {
        super(bindingComponent, root, localFieldCount);
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.dot3 = dot3;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.section1 = section1;
        this.section2 = section2;
        this.section3 = section3;
        this.textDays = textDays;
        this.textStart = textStart;
    }
    /**
     * Set once in the constructor; the caller decides which view fills each of these fields.
     */
    public final android.view.View dot1;
    public final android.view.View dot2;
    public final android.view.View dot3;
    public final android.view.View line1;
    public final android.view.View line2;
    public final android.view.View line3;
    public final android.widget.FrameLayout section1;
    public final android.widget.FrameLayout section2;
    public final android.widget.FrameLayout section3;
    public final android.widget.TextView textDays;
    public final android.widget.TextView textStart;
}
