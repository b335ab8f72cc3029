/*
 * Exposes the four views of a filter show button (collapse and expand icons and two title texts)
 * as final fields, which the two Impl classes fill from their bindings arrays.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ContentFiltersShowButtonBinding extends ViewDataBinding {
    public final ImageView btnCollapse;
    public final ImageView btnExpand;
    public final TextView textTitleRegular;
    public final TextView textTitleThin;

    /**
     * Arguments follow field order, not slot order; both Impl classes pass slot 3 first and slot 0
     * last.
     */
    public ContentFiltersShowButtonBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView btnCollapse, ImageView btnExpand,
            TextView textTitleRegular, TextView textTitleThin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCollapse = btnCollapse;
        this.btnExpand = btnExpand;
        this.textTitleRegular = textTitleRegular;
        this.textTitleThin = textTitleThin;
    }
}
