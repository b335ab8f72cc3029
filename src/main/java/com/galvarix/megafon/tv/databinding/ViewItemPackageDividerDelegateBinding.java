package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_package_divider_delegate: the views its users read, set once by the Impl.
 */
public abstract class ViewItemPackageDividerDelegateBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView btnShowAll;
    public final android.widget.TextView textTitle;

    public ViewItemPackageDividerDelegateBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView btnShowAll
        , android.widget.TextView textTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnShowAll = btnShowAll;
        this.textTitle = textTitle;
    }
}
