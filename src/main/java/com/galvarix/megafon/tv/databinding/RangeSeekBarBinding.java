package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for range_seek_bar: the views its users read, set once by the Impl.
 */
public abstract class RangeSeekBarBinding extends androidx.databinding.ViewDataBinding {


    public RangeSeekBarBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
