package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_award: the views its users read, set once by the Impl.
 */
public abstract class ViewItemAwardBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView textType;
    public final android.widget.TextView textValue;

    public ViewItemAwardBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView textType
        , android.widget.TextView textValue
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textType = textType;
        this.textValue = textValue;
    }
}
