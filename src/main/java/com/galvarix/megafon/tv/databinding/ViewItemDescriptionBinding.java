package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_description: the views its users read, set once by the Impl.
 */
public abstract class ViewItemDescriptionBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView textContentDescription;

    public ViewItemDescriptionBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView textContentDescription
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textContentDescription = textContentDescription;
    }
}
