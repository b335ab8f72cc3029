package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_paging_content_index: the views its users read, set once by the Impl.
 */
public abstract class FragmentPagingContentIndexBinding extends androidx.databinding.ViewDataBinding {


    public FragmentPagingContentIndexBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
