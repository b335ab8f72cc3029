/*
 * Exposes the checkbox, title text and subtitle text of a debug setting row as public final
 * fields. Each is set once from the views a subclass passes in.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class WidgetCheckboxDebugSettingBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.CheckBox checkbox;
    @NonNull
    public final android.widget.TextView textSubtitle;
    @NonNull
    public final android.widget.TextView textTitle;

    /**
     * Argument order is checkbox, then subtitle, then title, and a subclass must pass its views in
     * this order.
     */
    public WidgetCheckboxDebugSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox checkbox
        , android.widget.TextView textSubtitle
        , android.widget.TextView textTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkbox = checkbox;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
    }
}
