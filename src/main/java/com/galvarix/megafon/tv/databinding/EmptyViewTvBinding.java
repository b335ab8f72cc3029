package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for empty_view_tv: the views its users read, set once by the Impl.
 */
public abstract class EmptyViewTvBinding extends androidx.databinding.ViewDataBinding {


    public EmptyViewTvBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
