package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_stories_pager: the views its users read, set once by the Impl.
 */
public abstract class FragmentStoriesPagerBinding extends androidx.databinding.ViewDataBinding {


    public FragmentStoriesPagerBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
