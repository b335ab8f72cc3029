package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for layout_button_timer: the views its users read, set once by the Impl.
 */
public abstract class ButtonTimerLayoutBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView timer;

    public ButtonTimerLayoutBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView timer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timer = timer;
    }
}
